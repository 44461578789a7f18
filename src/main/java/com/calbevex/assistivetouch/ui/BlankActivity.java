/*
 * Opens an empty activity in a task of its own and can close it again at once; start is the entry
 * point and passes the choice through the "finish_at_once" extra.
 */
package com.calbevex.assistivetouch.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A translucent activity with no content that can finish as soon as it is created.
 */
public class BlankActivity extends Activity {
	public static void start(Context ctx, boolean finishAtOnce) {
		Intent intent = new Intent(ctx, BlankActivity.class);
		// A task of its own, so the app's own task (main screen) is not brought to the front with it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("finish_at_once", finishAtOnce);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as false, so an activity started in any other way stays open.
		if (getIntent().getBooleanExtra("finish_at_once", false)) {
			finish();
			// Calling this right after finish with 0 and 0 means closing shows no animation, just
			// as opening does with NO_ANIMATION.
			overridePendingTransition(0, 0);
		}
	}
}
