// Stand-in for the outside analytics SDK's counter class: it sends nothing anywhere, it only writes the event to the log.
package com.tracker.agent;

import android.content.Context;
import android.util.Log;

public final class Analytics {
	public static void logEvent(Context context, String event, String label, int count) {
		Log.d("Analytics", event + " " + label + " " + count);
	}

	public static void logClick(Context context, String label) {
		logEvent(context, "click", label, 1);
	}
}
