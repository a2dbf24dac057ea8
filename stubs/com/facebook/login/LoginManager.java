package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt). Login starts a
 * login screen for a result; the result, RESULT_OK with the account's Graph fields as JSON in the
 * "account" extra, makes the current AccessToken and then the current Profile (none for an account
 * without a name, as a failed profile fetch).
 */
public class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final String EXTRA_ACCOUNT = "account";
	private static final int REQUEST_CODE = 0xface;
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
				if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else if (resultCode != Activity.RESULT_OK || account == null) {
					callback.onError(new FacebookException("login returned no account"));
				} else {
					try {
						JSONObject fields = new JSONObject(account);
						AccessToken token = new AccessToken(fields);
						AccessToken.setCurrentAccessToken(token);
						callback.onSuccess(new LoginResult(token));
						// Set at once here, after onSuccess; the SDK fetches the profile in the
						// background.
						if (fields.has("name")) {
							Profile.setCurrentProfile(new Profile(fields));
						}
					} catch (JSONException e) {
						callback.onError(new FacebookException(e.getMessage()));
					}
				}
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
