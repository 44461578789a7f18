// Stand-in for the outside analytics SDK's event class: it sends nothing anywhere, it only writes the event to the log.
package com.tracker.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AnalyticsEvents {
	public static void logEvent(Context context, String event, Map<String, String> params) {
		Log.d("Analytics", event + " " + params);
	}
}
