package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the callback registered for its request code. */
public class CallbackManager {
	public interface Callback {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Callback> mCallbacks = new HashMap<Integer, Callback>();

	public void registerCallback(int requestCode, Callback callback) {
		mCallbacks.put(requestCode, callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback = mCallbacks.get(requestCode);
		if (callback != null) {
			callback.onActivityResult(resultCode, data);
		}
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
