/*
 * Handles Twitter login, profile lookup, logout and tweet composing through the Twitter SDK.
 * onLogin authorizes, stores the session as active, and then verifies credentials so that
 * m_userCallback can pass the user to createProfile. createProfile builds the profile JSON and
 * posts it through UpdateTask. The shared m_isUpdate flag picks the report: onLogin clears it, so
 * the game gets onSnsLogin, and GetUser sets it, so the game gets onSnsGetProfile. The activity
 * must forward onActivityResult for authorization to complete. ComposeTweet captures the screen
 * and opens the composer, whose outcome reaches TwitterResultReceiver.
 */
package com.veldevo.fishing.twitter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.veldevo.fishing.BsLog;
import com.veldevo.fishing.MainActivity;
import com.veldevo.fishing.PlatformWrapper;
import com.veldevo.fishing.RootView;
import com.veldevo.fishing.UpdateTask;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;

import org.json.JSONObject;

public class TwitterUtil
{
	private final String TAG = "TwitterUtil";

	/**
	 * Created on the first onLogin; before that, onActivityResult ignores every result.
	 */
	private TwitterAuthClient m_client;

	private final MainActivity m_mainActivity;
	/**
	 * Read inside the task that createProfile queues, so it reflects the latest onLogin or GetUser
	 * call at the time the task runs.
	 */
	private boolean m_isUpdate;

    private static final String SECRET = "YOUR_TWITTER_API_SECRET";
    private static final String API_KEY = "YOUR_TWITTER_API_KEY";

	public TwitterUtil(MainActivity activity)
	{
		m_mainActivity = activity;

        Twitter.initialize(new TwitterConfig.Builder(m_mainActivity)
                .twitterAuthConfig(new TwitterAuthConfig(API_KEY, SECRET))
                .logger(new DefaultLogger(Log.DEBUG))
                .debug(false)
                .build());
	}

	public void onLogin()
	{
		if (m_client == null)
		{
			m_client = new TwitterAuthClient();
		}

		// Cleared before authorizing, so the resulting profile is reported as a login.
		m_isUpdate = false;
		m_client.authorize(m_mainActivity, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				// 認証成功
				TwitterSession session = result.data;
				// Making the session active lets isLogin, onLogout, ComposeTweet and
				// TwitterResultReceiver find it.
				TwitterCore.getInstance().getSessionManager().setActiveSession(session);

				TwitterApiClient twitterApiClient = new TwitterApiClient(session);
				AccountService accountService = twitterApiClient.getAccountService();
				accountService.verifyCredentials(true, true, true).enqueue(m_userCallback);
			}

			@Override
			public void failure(TwitterException e) {
				// 認証失敗
				BsLog.loge(TAG, e.getMessage());
				e.printStackTrace();
				PlatformWrapper.onSnsFailed();
			}
		});
	}

	public void GetUser(String userId)
	{
		SessionManager<TwitterSession> session_manager =
				TwitterCore.getInstance().getSessionManager();
		try {
			// userId is the numeric user id as text. A non-numeric value is only logged, and the
			// game is not notified.
			long tid = Long.valueOf(userId);
			// Example: "12345" becomes 12345L and looks up a stored session; "abc" throws
			// NumberFormatException, which is logged below.
			TwitterSession twitterSession = session_manager.getSession(tid);
			if (twitterSession != null)
			{
				m_isUpdate = true;
				TwitterApiClient api_client = new TwitterApiClient(twitterSession);
				api_client.getAccountService()
						.verifyCredentials(true, true, true)
						.enqueue(m_userCallback);
			}
			else
			{
				// With no stored session, nothing is reported to the game.
				BsLog.logd(TAG, "not found session id=" + userId);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			BsLog.logd(TAG, "failed convert long");
		}
	}

	public void onLogout()
	{
		SessionManager<TwitterSession> session_manager =
					TwitterCore.getInstance().getSessionManager();
		TwitterSession twitterSession = session_manager.getActiveSession();
		if (twitterSession != null)
		{
			session_manager.clearActiveSession();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only results that carry the auth client's request code are forwarded; all others are
		// ignored here.
		if (m_client != null && m_client.getRequestCode() == requestCode)
		{
			m_client.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean isLogin()
	{
		TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
		return activeSession != null;
	}

	/**
	 * Shared by onLogin and GetUser; a failure in either path reports onSnsFailed.
	 */
	private Callback<User> m_userCallback = new Callback<User>() {
		@Override
		public void success(Result<User> result) {
			// ログインユーザのデータを取得
			createProfile(result.data);
		}

		@Override
		public void failure(TwitterException e) {
			// ユーザデータ取得失敗
			BsLog.loge(TAG, e.getMessage());
			e.printStackTrace();
			PlatformWrapper.onSnsFailed();
		}
	};

	private void createProfile(User user)
	{
		final JSONObject jsonObject = new JSONObject();
		// If a put throws, the JSON posted below is missing the remaining fields but is still
		// sent.
		try {
			jsonObject.put("id_str", user.idStr);
			jsonObject.put("screen_name", user.screenName);
			jsonObject.put("name", user.name);
			jsonObject.put("friends_count", user.friendsCount);
			jsonObject.put("followers_count", user.followersCount);
			jsonObject.put("profile_image_url", user.profileImageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		UpdateTask.AddTask(new Runnable() {
			@Override
			public void run()
			{
				if (m_isUpdate)
					PlatformWrapper.onSnsGetProfile(3, jsonObject.toString());
				else
					PlatformWrapper.onSnsLogin(3, jsonObject.toString());
			}
		});
	}

	public void ComposeTweet(final String text)
	{
		// GLSurfaceViewのスクリーンキャプチャ実行
		m_mainActivity.getRootView().queueEvent(new Runnable() {
			@Override
			public void run() {
				m_mainActivity.getRootView().requestCapture(new RootView.OnCaptureListener() {
					public void onCapture(String fileName) {
                        Uri imgUri = getUriFromBitmap(fileName);
						TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
						// With no active session, no composer opens, no progress shows, and no
						// result is reported.
						if (session != null) {
							Intent intent = new ComposerActivity.Builder(m_mainActivity)
                                    .session(session)
									.text(text)
									.image(imgUri)
									.createIntent();
							m_mainActivity.startActivity(intent);
							// TwitterResultReceiver dismisses this progress when the composer
							// broadcasts its result.
							MainActivity.showProgress("確認中...");
						}
					}
				});
			}
		});
	}

	public Uri getUriFromBitmap(String filename)
	{
		// The file name is taken relative to the app's cache directory and turned into a file URI
		// for the composer image.
		File file = new File(m_mainActivity.getCacheDir(), filename);
		return Uri.fromFile(file);
	}
}
