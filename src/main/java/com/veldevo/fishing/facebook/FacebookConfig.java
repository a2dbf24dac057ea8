/*
 * App id that FacebookUtil passes to AppEventsLogger activate and deactivate.
 */
package com.veldevo.fishing.facebook;

public class FacebookConfig {
	public static String applicationID = "YOUR_FACEBOOK_APP_ID";
}
