package com.veldevo.fishing.ads;

import android.app.Activity;
import android.content.Context;

/**
 * A rewarded-video ad backend as MainActivity drives it.
 */
public interface AndroidAdsInterface {
	/**
	 * MainActivity calls it once in onCreate, before the lifecycle calls.
	 */
	void init(Activity activity);

	void onResume(Context context);

	void onPause(Context context);

	void onDestroy(Context context);

	void showVideo(Activity activity, int category);
}
