/*
 * Runs Facebook login for the game and hands the user's profile to PlatformWrapper as JSON, posted
 * through UpdateTask. The constructor initializes the SDK and installs trackers that keep the
 * access token and profile current. showFacebookLogin logs out to reset state, then starts a login
 * whose success either delivers the cached profile at once or waits for the profile tracker. A
 * five-second timer reports onSnsFailed if no profile arrives in that time. Three flags shared by
 * the login callback, the tracker and the timer make sure a profile is delivered at most once per
 * login round. getProfile separately asks the Graph API for extra fields and reports them the same
 * way.
 */
package com.veldevo.fishing.facebook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.veldevo.fishing.BsLog;
import com.veldevo.fishing.MainActivity;
import com.veldevo.fishing.PlatformWrapper;
import com.veldevo.fishing.UpdateTask;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookUtil
{
	private final MainActivity mainActivity;
	private CallbackManager callbackManager = null;
	/**
	 * Set only as the last step of the constructor; showFacebookLogin, the event-log methods and
	 * IsLogined check it.
	 */
	private boolean created = false;
	/**
	 * Kept current by accessTokenTracker and read by IsLogined and getProfile.
	 */
	private AccessToken accessToken = null;
	private AccessTokenTracker accessTokenTracker = null;
	private ProfileTracker profileTracker = null;
	private Profile m_currentProfile = null;
	/**
	 * Login-round state, cleared by FacebookLogOut. It is set true only in the login onSuccess
	 * callback, so the tracker ignores profile changes that come outside a login.
	 */
	private boolean m_loginSuccessed = false;
	/**
	 * Set once a profile has gone to the game, which stops both the tracker and the timeout from
	 * reporting again.
	 */
	private boolean m_profileReceived = false;
	/**
	 * Set when the five-second timeout fires; after that the tracker ignores any late profile.
	 */
	private boolean m_profileGetTimeUp = false;
	public FacebookUtil(MainActivity activity)
	{
		mainActivity = activity;
		FacebookSdk.sdkInitialize(mainActivity);

		this.accessTokenTracker = new AccessTokenTracker()
		{
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
			{
				// Follows token changes after construction, so IsLogined reflects later logins and
				// logouts.
				accessToken = currentAccessToken;
			}
		};

		// The tracker only reports changes, so the token cached before construction is read here.
		accessToken = AccessToken.getCurrentAccessToken();


		this.profileTracker = new ProfileTracker()
		{
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
			{
				//プロフィールが変更されたら呼びだしたいメソッド
				if (BsLog.isEnable())
					BsLog.logi("info", "onCurrentProfileChanged called");

				// ログイン成功＆ProfileGet待ち状態＆時間切れでなければ、受け取った結果を処理
				if (currentProfile != null && m_loginSuccessed && !m_profileReceived && !m_profileGetTimeUp)
				{
					m_currentProfile = currentProfile;
					onProfileReceived(m_currentProfile);
					// onProfileReceived already sets this flag; setting it again here has no
					// further effect.
					m_profileReceived = true;
				}
			}
		};

		created = true;
	}

	public void showFacebookLogin()
	{
		if (!created)
		{
			if (BsLog.isEnable())
				Log.e("error", "FacebookUtil showFacebookLogin not created yet!!");
			return;
		}
		// Logging out first clears the three round flags, so the new login starts with no profile
		// received and no timeout.
		FacebookLogOut();
		CreateProfile();
	}

	/**
	 * Does not block. It schedules a one-shot timeout on the main thread, where the profile tracker
	 * and the login callback run, and returns at once; the InterruptedException is never thrown.
	 */
	public void waitReceivingProfileTimer() throws InterruptedException
	{
		// 5秒後にタイムアップ
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (BsLog.isEnable())
					BsLog.logi("info", "waitReceivingProfileTimer timer called 5 seconds");

				// タイムアップになった＋まだProfileが受け取られていなければ何もせずにエラーを作成
				m_profileGetTimeUp = true;
				// Example: login succeeds at 0 s and the profile arrives at 3 s, so
				// m_profileReceived is true and the timeout at 5 s does nothing. If the profile
				// comes at 6 s instead, the game gets onSnsFailed at 5 s and the tracker then
				// ignores the profile because m_profileGetTimeUp is true.
				if (!m_profileReceived)
				{
					UpdateTask.AddTask(new Runnable() {
						@Override
						public void run() {
							PlatformWrapper.onSnsFailed();
						}
					});
				}
			}
		};

		if (BsLog.isEnable())
			BsLog.logi("info", "waitReceivingProfileTimer called");

		Handler timer = new Handler(Looper.getMainLooper());

		System.out.println("main start：" + new Date());
		// TimeUnit converts 5 seconds to 5000 ms. postDelayed returns at once, so the two printed
		// times are almost equal.
		timer.postDelayed(task, TimeUnit.SECONDS.toMillis(5));
		System.out.println("main end  ：" + new Date());
	}

	// Profileが受け取られたら呼びだされる
	private void onProfileReceived(Profile profile)
	{
		if (BsLog.isEnable())
			BsLog.logi("info", "onProfileReceived called");

		// Setting the flag here covers the direct path from onSuccess. The tracker then skips this
		// round, and the timer skips its failure report.
		m_profileReceived = true;

		String userID = profile.getId();
		String userName = profile.getName();
		String userFName = profile.getFirstName();
		String userLName = profile.getLastName();
		// icon_url is the URI of an 80 by 80 profile picture.
		Uri imageUri = profile.getProfilePictureUri(80, 80);

		final JSONObject jsonObject = new JSONObject();
		Log.i("info", "FacebookUtil snsLoginChange onSuccess profile=" + profile + ", userID=" + userID + ", userName=" + userName);

		try{
			jsonObject.put("sns_data", userID);
			jsonObject.put("full_name", userName);
			jsonObject.put("first_name", userFName);
			jsonObject.put("last_name", userLName);
			jsonObject.put("icon_url", imageUri);

			// The result is queued with UpdateTask instead of being reported directly, under the
			// same code 2 that getProfile uses.
			UpdateTask.AddTask(new Runnable() {
				@Override
				public void run() {
					PlatformWrapper.onSnsLogin(2, jsonObject.toString());
				}
			});

		}catch(Exception e){
			// If building the JSON throws, neither a login result nor a failure reaches the game.
			e.printStackTrace();
		}
	}

	public void ActivateEventLog(Context context)
	{
		if (!created)
		{
			return;
		}
		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(context, FacebookConfig.applicationID);
	}

	public void deActivateEventLog(Context context)
	{
		if (!created)
		{
			return;
		}
		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(context, FacebookConfig.applicationID);
	}

	public boolean IsLogined()
	{
		return created && accessToken != null;
	}

	public CallbackManager GetCallbackManager()
	{
		// Created lazily, and CreateProfile uses the same instance, so the caller gets the manager
		// that the login callback is registered on.
		if (callbackManager == null)
		{
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}

	public void FacebookLogOut()
	{
		LoginManager.getInstance().logOut();
		m_loginSuccessed = false;
		m_profileReceived = false;
		m_profileGetTimeUp = false;
	}

	private void CreateProfile()
	{
		if (callbackManager == null)
			callbackManager = CallbackManager.Factory.create();
		try
        {
			// The login is requested before the callback is registered. The result comes back
			// later through the callback manager, by which time the callback is in place.
			LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile"));

			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
			{
				@Override
				public void onSuccess(LoginResult loginResult)
				{
					if (BsLog.isEnable())
						Log.i("info", "FacebookUtil snsLoginChange onSuccess loginResult");

	                m_loginSuccessed = true;
	                Profile profile = Profile.getCurrentProfile();
                    // The profile may already be cached by the SDK. If not, the tracker delivers
                    // it, and the five-second timer bounds the wait.
                    if (profile != null)
                    {
                        onProfileReceived(profile);
                    }
                    else
                    {
                        try {
                            waitReceivingProfileTimer();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
				}

				@Override
				public void onCancel()
				{
					// Cancel and error both report onSnsFailed directly rather than through
					// UpdateTask.
					PlatformWrapper.onSnsFailed();
					Log.e("error", "showFacebookLogin onCancel");
				}

				@Override
				public void onError(FacebookException exception)
				{
					Log.e("error", "showFacebookLogin onError error=" + exception);
					PlatformWrapper.onSnsFailed();
				}
			});
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * The caller supplies the JSON object to fill and, in key, the value sent as the Graph
	 * "fields" parameter. Birthday, gender and location are added, as empty strings when absent,
	 * and the whole object is then reported with onSnsLogin.
	 */
	public void getProfile(final JSONObject jsonObject, final String key)
	{
		if (BsLog.isEnable())
			Log.i("info", "FacebookUtil getProfile onCompleted Get Object"+jsonObject);

		// 情報の取得
		GraphRequest request = GraphRequest.newMeRequest(
				accessToken,
				new GraphRequest.GraphJSONObjectCallback()
				{
					@Override
					public void onCompleted(JSONObject object, GraphResponse response)
					{
						String locationName ="";

						if (BsLog.isEnable())
							Log.i("info", "FacebookUtil getProfile onCompleted Get Object "+object);
						if (BsLog.isEnable())
							Log.i("info", "FacebookUtil getProfile onCompleted Get response "+response);

						if (object != null)
						{
							// Each field has its own try, so a failure on one field leaves the
							// others intact.
							try
							{
								String birthday ="";
								// 変数に保存していく
								if (!object.isNull("birthday"))
								{
									birthday = object.getString("birthday");
									if (BsLog.isEnable())
										Log.i("info", "FacebookUtil getProfile onCompleted birthday="+birthday);
								}
								jsonObject.put("birthday", birthday);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}


							try
							{
								String gender="";
								if (!object.isNull("gender"))
								{
									gender = object.getString("gender");
									if (BsLog.isEnable())
										Log.i("info", "FacebookUtil getProfile onCompleted gender="+gender);
								}
								jsonObject.put("gender", gender);

							}
							catch(Exception e)
							{
								e.printStackTrace();
							}


							try
							{
								if (!object.isNull("location"))
								{
									// The second element of the location array is used. If reading
									// it throws, the put below is skipped and the object gets no
									// location key at all.
									JSONArray array = object.getJSONArray("location");
									locationName = array.getString(1);
									if (BsLog.isEnable())
										Log.i("info", "FacebookUtil getProfile onCompleted locationName="+locationName);
								}
								jsonObject.put("location", locationName);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}

						// This runs even when object is null, so the caller still gets onSnsLogin
						// with whatever the passed object already held.
						UpdateTask.AddTask(new Runnable() {
							@Override
							public void run()
							{
								PlatformWrapper.onSnsLogin(2, jsonObject.toString());
							}
						});
					}
				});
		// 取得対象の情報クエリを指定
		Bundle parameters = new Bundle();
		parameters.putString("fields", key);
        request.setParameters(parameters);
        // The request runs asynchronously; onCompleted fills jsonObject later.
        request.executeAsync();
	}
}
