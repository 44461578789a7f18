// Stand-in for the outside analytics SDK's error report: the message is written to the log, not sent.
package com.e.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {
	public static void b(Context context, String message) {
		Log.e("ErrorReport", String.valueOf(message));
	}
}
