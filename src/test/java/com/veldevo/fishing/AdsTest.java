/*
 * Checks how rewarded-video outcomes reach the game's listener: a shown video reports showing and
 * then a reward, and the ad service's finish states and a never-initialised service map to
 * rewarded, not rewarded or an error.
 */
package com.veldevo.fishing;

import static org.junit.Assert.assertEquals;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.veldevo.fishing.ads.AndroidUnityAds;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends AppTestBase {
	@Test
	public void showVideoReportsShowingThenReward() {
		activity.getAds().showVideo(activity, 0);
		assertEquals(Arrays.asList("onAdsShowing", "onAdsFinished true"), calls);
	}

	@Test
	public void skipNoRewardErrorRewardNotReadyError() {
		// With a null activity nothing reaches the listener; the expected list starts with the
		// skip's result.
		activity.getAds().showVideo(null, 0);
		IUnityAdsListener listener = ReflectionHelpers.getField(activity.getAds(), "mUnityAdsListener");
		// SKIPPED reports no reward, while ERROR still reports rewarded true.
		listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);

		// A process in which the ad service was never initialized.
		ReflectionHelpers.setStaticField(UnityAds.class, "sListener", null);
		// With the service listener cleared, a fresh instance reports onAdsError.
		new AndroidUnityAds().showVideo(activity, 0);
		assertEquals(Arrays.asList("onAdsFinished false", "onAdsFinished true", "onAdsError"), calls);
	}
}
