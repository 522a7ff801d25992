/*
 * Robolectric tests of the ad views on the main screen and of the animation setup of the Daum
 * AdView. In the default locale, the AdMob view gets a request and stays visible, while the Daum
 * view is paused and hidden. With Korean resources, the roles swap and the Daum view refreshes
 * every 60. Destroying the activity must destroy both views.
 */
package com.jalnonor.lagfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.a.a;
import net.daum.adam.publisher.impl.a.b;
import net.daum.adam.publisher.impl.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void mainScreenLoadsAdMobPausesAdamOutsideKoreanAndDestroysBoth() {
		// setup() takes the activity through create, start and resume, so the ad views are already
		// configured when the fields are read.
		final ActivityController<jalnonor> controller = Robolectric.buildActivity(jalnonor.class).setup();
		final AdView adam = controller.get().daumAdView;
		final com.google.ads.AdView adMob = controller.get().adMobView;
		assertNotNull(adMob.request);
		assertTrue(adam.paused);
		assertEquals(View.GONE, adam.getVisibility());
		assertEquals(View.VISIBLE, adMob.getVisibility());
		// The destroyed flags are only checked after the controller's destroy, so the activity's
		// teardown must reach both ad views.
		controller.destroy();
		assertTrue(adam.destroyed);
		assertTrue(adMob.destroyed);
	}

	@Test
	@Config(qualifiers = "ko")
	public void adamReplacesAdMobInKorean() {
		final jalnonor activity = Robolectric.buildActivity(jalnonor.class).setup().get();
		assertEquals(View.VISIBLE, activity.daumAdView.getVisibility());
		assertEquals(View.GONE, activity.adMobView.getVisibility());
		assertNull(activity.adMobView.request);
		assertEquals(60, activity.daumAdView.interval);

		// The failure listener is called directly with an error message, and the Daum view must
		// still be visible afterwards. The message must end a line logged under the app's tag.
		new AdFailedListener(activity).a(new a_2(), "no ad");
		assertEquals(View.VISIBLE, activity.daumAdView.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("jalnonor lagfix").stream().anyMatch(log -> log.msg.endsWith(": no ad")));
	}

	@Test
	public void animationsForEachType() {
		final AdView view = new AdView(RuntimeEnvironment.getApplication(), null);
		// For NONE, both animations must be null. Every other type expects 500 ms in and out
		// animations that are not filled after. Only the FLIP types expect an in-animation of
		// class b.
		for (AdView.AnimationType type : AdView.AnimationType.values()) {
			new a(view, null).a(type);
			if (type == AdView.AnimationType.NONE) {
				assertNull(view.inAnimation);
				assertNull(view.outAnimation);
			} else {
				assertEquals(500, view.inAnimation.getDuration());
				assertEquals(500, view.outAnimation.getDuration());
				assertEquals(type.name().startsWith("FLIP"), view.inAnimation instanceof b);
				assertFalse(view.inAnimation.getFillAfter());
			}
		}
	}
}
