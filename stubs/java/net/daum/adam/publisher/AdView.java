package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import net.daum.adam.publisher.impl.a_2;

/**
 * Stand-in for the Ad@m banner view (the Ad@m ad service is not rebuilt). Having no ad server, a
 * request shows a blank ad and reports it loaded. It requests when attached to a window and on
 * reload(), unless paused.
 */
public class AdView extends View {
	public enum AnimationType {
		FLIP_HORIZONTAL, FLIP_VERTICAL, SLIDE, FADE, NONE
	}

	public interface OnAdLoadedListener {
		void a();
	}

	public interface OnAdFailedListener {
		void a(a_2 error, String message);
	}

	private OnAdLoadedListener loadedListener;
	/** request interval in seconds */
	public int interval;
	public boolean paused;
	public boolean destroyed;
	public Animation inAnimation;
	public Animation outAnimation;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Every request here reports loaded, so a failure listener is never called. */
	public void a(OnAdFailedListener listener) {
	}

	public void a(OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	public void a(int seconds) {
		interval = seconds;
	}

	public void a(Animation animation) {
		inAnimation = animation;
	}

	public void b(Animation animation) {
		outAnimation = animation;
	}

	/** pauses: no more requests */
	public void k() {
		paused = true;
	}

	/** destroys the view */
	public void f() {
		k();
		destroyed = true;
	}

	public void reload() {
		if (!paused && loadedListener != null) {
			loadedListener.a();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		reload();
	}
}
