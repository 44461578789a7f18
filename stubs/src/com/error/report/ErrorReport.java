// Stand-in for the outside error-report SDK: the message is written to the log, not sent.
package com.error.report;

import android.content.Context;
import android.util.Log;

public final class ErrorReport {
	public static void reportError(Context context, String message) {
		Log.e("ErrorReport", String.valueOf(message));
	}
}
