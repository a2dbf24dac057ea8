package com.facebook;

/** Stand-in for the Facebook SDK's Graph response; the app only logs it. */
public class GraphResponse {
}
