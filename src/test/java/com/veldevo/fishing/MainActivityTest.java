/*
 * Checks that starting MainActivity makes RootView the content's first child and creates each
 * helper, with Unity ads for the ad helper. It also checks that a pause and then a resume log
 * deactivation and then activation, each with the configured app id.
 */
package com.veldevo.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.facebook.appevents.AppEventsLogger;
import com.veldevo.fishing.ads.AndroidUnityAds;
import com.veldevo.fishing.facebook.FacebookConfig;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {
	@Test
	public void startShowsRootViewJoinsThePartsAndLogsAppEvents() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.getRootView(), content.getChildAt(0));
		assertNotNull(activity.getFacebookUtil());
		assertNotNull(activity.getTwitterUtil());
		assertTrue(activity.getAds() instanceof AndroidUnityAds);

		// Clears the event recorded by setup's own resume, so only the pause and resume pair is
		// compared.
		AppEventsLogger.EVENTS.clear();
		controller.pause().resume();
		assertEquals(Arrays.asList("fb_mobile_deactivate_app " + FacebookConfig.applicationID,
				"fb_mobile_activate_app " + FacebookConfig.applicationID), AppEventsLogger.EVENTS);
	}
}
