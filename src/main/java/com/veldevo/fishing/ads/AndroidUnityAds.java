/*
 * Connects the game's rewarded-video requests to the Unity Ads SDK. init creates the listener and
 * initializes the SDK with the game id, and showVideo shows the "rewardedVideo" placement. The
 * game is told whether the ad is showing or unavailable, and the listener later reports whether
 * the video finished. The resume, pause and destroy hooks do nothing for this network.
 */
package com.veldevo.fishing.ads;

import android.app.Activity;
import android.content.Context;

import com.veldevo.fishing.BsLog;
import com.veldevo.fishing.PlatformWrapper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AndroidUnityAds implements AndroidAdsInterface {
    public static final String TAG = "AndroidUnityAds";

    /**
     * Game id given to UnityAds.initialize together with the listener built in setupUnityAds.
     */
    private static final String UNITYADS_GAME_ID = "YOUR_UNITY_ADS_GAME_ID";
    private UnityAdsListener mUnityAdsListener = null;

    @Override
    public void init(Activity activity) {
        // A null activity returns before setup, so the SDK is not initialized and
        // mUnityAdsListener stays null.
        if (activity == null) {
            return;
        }
        this.setupUnityAds(activity);
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
    }

    @Override
    public void showVideo(Activity activity, int category) {
        if (activity == null) {
            return;
        }
        this.showUnityAds(activity);
    }

    private void setupUnityAds(Activity activity) {
        this.mUnityAdsListener = new UnityAdsListener();
        UnityAds.initialize(activity, UNITYADS_GAME_ID, this.mUnityAdsListener);
    }

    private void showUnityAds(Activity activity) {
        // The same placement name is checked and shown. When it is not ready, the game gets
        // onAdsError and no ad opens. Otherwise onAdsShowing is sent before show is called.
        if (UnityAds.isReady("rewardedVideo")) {
            PlatformWrapper.onAdsShowing();
            UnityAds.show(activity, "rewardedVideo");
        } else {
            PlatformWrapper.onAdsError();
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        public void onUnityAdsReady(String placementId) {
            if (BsLog.isEnable()) {
                BsLog.logi(TAG, "UnityAdsListener.onUnityAdsReady called. s=" + placementId);
            }
        }

        public void onUnityAdsStart(String placementId) {
            if (BsLog.isEnable()) {
                BsLog.logi(TAG, "UnityAdsListener.onUnityAdsStart called. s=" + placementId);
            }
        }

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (BsLog.isEnable()) {
                BsLog.logi(TAG, "UnityAdsListener.onUnityAdsFinish called. s=" + placementId);
            }

            // Only SKIPPED reports false. Every other finish state, including COMPLETED and ERROR,
            // reports true to onAdsFinished.
            if (finishState != UnityAds.FinishState.SKIPPED) {
                PlatformWrapper.onAdsFinished(true);
            } else {
                PlatformWrapper.onAdsFinished(false);
            }
        }

        /**
         * SDK errors are only logged, so the game is not notified from this callback.
         */
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            if (BsLog.isEnable()) {
                BsLog.loge(TAG, "UnityAdsListener.onUnityAdsError called. s=" + message);
            }
        }
    }
}
