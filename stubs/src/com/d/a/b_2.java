// Stand-in for the outside crash-report SDK: a caught exception is written to the log, not sent.
package com.d.a;

import android.content.Context;
import android.util.Log;

public final class b_2 {
	public static void a(Context context, Throwable t) {
		Log.e("ErrorReport", "caught", t);
	}
}
