package net.daum.adam.publisher.impl.mraid;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for the Ad@m library's playVideo command: opens the "url" property in a video player.
 */
final class PlayVideoCommand extends MraidCommand {
	PlayVideoCommand(Map properties, MraidView adView) {
		super(properties, adView);
	}

	@Override
	final void execute() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(getString("url")), "video/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.getContext().startActivity(intent);
	}
}
