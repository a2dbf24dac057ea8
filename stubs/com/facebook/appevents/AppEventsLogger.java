package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's app event logger: records each event with its app id instead of sending it. */
public class AppEventsLogger {
	public static final List<String> EVENTS = new ArrayList<String>();

	public static void activateApp(Context context, String applicationId) {
		EVENTS.add("fb_mobile_activate_app " + applicationId);
	}

	public static void deactivateApp(Context context, String applicationId) {
		EVENTS.add("fb_mobile_deactivate_app " + applicationId);
	}
}
