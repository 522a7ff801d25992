package net.daum.adam.publisher.impl.command;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import net.daum.adam.publisher.AdView;

/**
 * Stand-in for the Ad@m library's command task (the Ad@m ad service is not rebuilt): it holds
 * what the command classes of this project use, the ad view, the handler, the agree thread, the
 * agreed flag and the location updates.
 */
public final class AdCommandTask {
	/** The newest location, handed on to a reporter. */
	static final class LocationReporter {
		double latitude;
		double longitude;

		void setLocation(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	/** When the agree dialog was shown; 0 when none is. */
	static long dialogShownAt = 0;
	/** How many command requests have failed. */
	static int failedCommands = 0;

	final AdView adView;
	final Handler handler = new AdCommandHandler(this);
	final LocationReporter locationReporter = new LocationReporter();
	Thread agreeThread;
	Location location;
	boolean agreed;
	LocationUpdateListener locationListener;

	public AdCommandTask(AdView adView) {
		this.adView = adView;
	}

	static void onCommandFailed() {
		failedCommands++;
	}

	private LocationManager locationManager() {
		return (LocationManager) adView.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	void startLocationUpdates() {
		locationListener = new LocationUpdateListener(this);
		locationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, locationListener);
	}

	boolean hasLocationPermission() {
		final Context context = adView.getContext();
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	void setAgreed(boolean agreed) {
		this.agreed = agreed;
	}

	void stopLocationUpdates() {
		if (locationListener != null) {
			locationManager().removeUpdates(locationListener);
			locationListener = null;
		}
	}
}
