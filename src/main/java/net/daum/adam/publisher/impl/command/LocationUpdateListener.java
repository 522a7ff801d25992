/*
 * Feeds location updates to the owning AdCommandTask. Each new fix is stored on the task, and its
 * latitude and longitude are passed to the task's locationReporter.
 */
package net.daum.adam.publisher.impl.command;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import net.daum.adam.publisher.impl.AdLogger;

final class LocationUpdateListener implements LocationListener {
	final AdCommandTask owner;

	LocationUpdateListener(AdCommandTask owner) {
		this.owner = owner;
	}

	public final void onLocationChanged(Location location) {
		this.owner.location = location;
			AdLogger.log("AdCommandTask", "GPS UPDATED");
			this.owner.locationReporter.setLocation(this.owner.location.getLatitude(),
					this.owner.location.getLongitude());

	}

	public final void onProviderDisabled(String provider) {
		AdLogger.log("AdCommandTask", "[LocationListener] " + provider + " 사용 불가");
	}

	public final void onProviderEnabled(String provider) {
		AdLogger.log("AdCommandTask", "[LocationListener] " + provider + " 사용 가능");
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {

		// Out-of-service and temporarily-unavailable statuses stop location updates. Other
		// statuses are ignored, and provider enable or disable events are only logged.
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
		case LocationProvider.TEMPORARILY_UNAVAILABLE: {
			this.owner.stopLocationUpdates();

			break;
		}
		}

	}
}
