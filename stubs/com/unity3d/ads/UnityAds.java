package com.unity3d.ads;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): no network and no video. Once
 * initialized, the project's placements are ready, and an ad shown plays to its end, as for a
 * viewer who watched the whole ad.
 */
public final class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	/** The placements set up for the game on the ad service. */
	private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo");

	private static IUnityAdsListener sListener = null;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		sListener = listener;
		// Ready fires during this call, not after ads load as in Unity Ads.
		for (String placementId : PLACEMENTS) {
			listener.onUnityAdsReady(placementId);
		}
	}

	public static boolean isReady(String placementId) {
		return sListener != null && PLACEMENTS.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		sListener.onUnityAdsStart(placementId);
		sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
