package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph "me" request: answers, on the main thread, the requested
 * "fields" that the token's account has; no object when there is no token.
 */
public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken mToken;
	private final GraphJSONObjectCallback mCallback;
	private Bundle mParameters = new Bundle();

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		mToken = token;
		mCallback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject object = null;
				if (mToken != null) {
					object = new JSONObject();
					for (String field : mParameters.getString("fields", "").split(",")) {
						try {
							object.putOpt(field, mToken.account.opt(field));
						} catch (JSONException e) {
							throw new IllegalStateException(e);
						}
					}
				}
				// Always empty here; the SDK's response carries the reply or an error.
				mCallback.onCompleted(object, new GraphResponse());
			}
		});
	}
}
