/*
 * Builds a pair of animations for an AdView from an AnimationType and hands them to the view, the
 * first through its a method and the second through its b method. Flip types create instances of
 * class b centred on the view, while slide and fade load platform animation resources. The
 * listener given at construction is attached to the first animation only.
 */
package net.daum.adam.publisher.impl.a;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import net.daum.adam.publisher.AdView;

public final class a {
	private final AdView adView;
	private Animation.AnimationListener listener;

	public a(AdView adView, Animation.AnimationListener listener) {
		this.adView = adView;
		this.listener = listener;
	}
	
	/**
	 * For NONE no branch matches, so both variables stay null and null is passed to the view.
	 */
	public final void a(AdView.AnimationType animationType) {
		Animation inAnim = null;
		Animation outAnim = null;
		if (animationType == AdView.AnimationType.FLIP_HORIZONTAL) {
			// Pivot arguments are the view's centre: a 320x50 view gives 160.0 and 25.0.
			inAnim = new b(0.0F, 90.0F, adView.getWidth() / 2.0F, adView.getHeight() / 2.0F);
			outAnim = new b(270.0F, 360.0F, adView.getWidth() / 2.0F, adView.getHeight() / 2.0F);
		} else if (animationType == AdView.AnimationType.FLIP_VERTICAL) {
			// Same arguments as the horizontal case, plus a trailing true.
			inAnim = new b(0.0F, 90.0F, adView.getWidth() / 2.0F, adView.getHeight() / 2.0F, true);
			outAnim = new b(270.0F, 360.0F, adView.getWidth() / 2.0F, adView.getHeight() / 2.0F, true);
		} else if (animationType == AdView.AnimationType.SLIDE) {
			inAnim = AnimationUtils.loadAnimation(adView.getContext(), android.R.anim.slide_out_right);
			outAnim = AnimationUtils.loadAnimation(adView.getContext(), android.R.anim.slide_in_left);
		} else if (animationType == AdView.AnimationType.FADE) {
			inAnim = AnimationUtils.loadAnimation(adView.getContext(), android.R.anim.fade_out);
			outAnim = AnimationUtils.loadAnimation(adView.getContext(), android.R.anim.fade_in);
		}
		
		// Skipped for NONE, whose animations are null, so no setter runs on null.
		if (animationType != AdView.AnimationType.NONE) {
			// Both last 500 ms and do not keep their end state; the first accelerates and the
			// second decelerates.
			inAnim.setAnimationListener(listener);
			inAnim.setDuration(500L);
			inAnim.setFillAfter(false);
			inAnim.setInterpolator(new AccelerateInterpolator());
			outAnim.setDuration(500L);
			outAnim.setFillAfter(false);
			outAnim.setInterpolator(new DecelerateInterpolator());
		}
		// Called even for NONE, passing null to both view methods.
		adView.a(inAnim);
		adView.b(outAnim);
	}
}
