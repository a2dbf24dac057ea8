/*
 * Relays platform results to the game as static calls on whatever thread the caller uses; nothing
 * is queued. Each forwarder reads the single volatile listener once into a local, then checks and
 * calls that same value, so a listener replaced or cleared on another thread between the check and
 * the call is not a problem. Passing null to setListener makes later results dropped.
 */
package com.veldevo.fishing;

/**
 * Hands every platform result to the game through the listener that the game registers; with no
 * listener the result is dropped. Platform ids: 2 is Facebook, 3 is Twitter.
 */
public class PlatformWrapper {
	public interface Listener {
		void onAdsShowing();
		void onAdsError();
		void onAdsFinished(boolean rewarded);
		void onSnsFailed();
		void onSnsLogin(int platform, String json);
		void onSnsGetProfile(int platform, String json);
		void onSnsPost(int platform, int result, String userId);
	}

	/**
	 * Only one listener is held; setListener replaces the previous one.
	 */
	private static volatile Listener sListener = null;

	public static void setListener(Listener listener) {
		sListener = listener;
	}

	public static void onAdsShowing() {
		Listener listener = sListener;
		if (listener != null) listener.onAdsShowing();
	}

	public static void onAdsError() {
		Listener listener = sListener;
		if (listener != null) listener.onAdsError();
	}

	public static void onAdsFinished(boolean rewarded) {
		Listener listener = sListener;
		if (listener != null) listener.onAdsFinished(rewarded);
	}

	public static void onSnsFailed() {
		Listener listener = sListener;
		if (listener != null) listener.onSnsFailed();
	}

	public static void onSnsLogin(int platform, String json) {
		Listener listener = sListener;
		if (listener != null) listener.onSnsLogin(platform, json);
	}

	public static void onSnsGetProfile(int platform, String json) {
		Listener listener = sListener;
		if (listener != null) listener.onSnsGetProfile(platform, json);
	}

	public static void onSnsPost(int platform, int result, String userId) {
		Listener listener = sListener;
		if (listener != null) listener.onSnsPost(platform, result, userId);
	}
}
