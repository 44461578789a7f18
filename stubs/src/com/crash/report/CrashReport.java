// Stand-in for the outside crash-report SDK: a caught exception is written to the log, not sent.
package com.crash.report;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
	public static void reportException(Context context, Throwable t) {
		Log.e("ErrorReport", "caught", t);
	}
}
