/*
 * Handles the tweet composer's result broadcasts. It first hides the progress shown by
 * TwitterUtil.ComposeTweet, then reads the active session's user id. Success, failure and cancel
 * are reported to onSnsPost under code 3 with results 0, -1 and 1. Any other action only dismisses
 * the progress.
 */
package com.veldevo.fishing.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldevo.fishing.MainActivity;
import com.veldevo.fishing.PlatformWrapper;
import com.veldevo.fishing.UpdateTask;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterResultReceiver extends BroadcastReceiver
{
	private static final String TAG = "TwitterResultReceiver";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		MainActivity.dismissProgress();
		TwitterSession twitterSession =
				TwitterCore.getInstance().getSessionManager().getActiveSession();
		final String userId = String.valueOf(twitterSession.getUserId());

		if("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction()))
		{
			// Only the success report is queued through UpdateTask; failure and cancel call
			// PlatformWrapper directly.
			UpdateTask.AddTask(new Runnable() {
				@Override
				public void run() {
					// 成功
					PlatformWrapper.onSnsPost(3, 0, userId);
				}
			});
		}
		else if("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction()))
		{
			// 失敗
			PlatformWrapper.onSnsPost(3, -1, userId);
		}
		else if("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction()))
		{
			// キャンセル
			PlatformWrapper.onSnsPost(3, 1, userId);
		}
	}
}
