/*
 * Starts first-run setup by sending TutorialService the "create_and_init_database_data" action.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.content.Intent;

import com.calbevex.easytouch.TutorialService;
import com.calbevex.easytouch.ui350.SetupCallback;

/**
 * First-run setup: TutorialService fills the database on its worker thread.
 */
public final class SetupTask {
	private final Context context;

	public SetupTask(Context context) {
		this.context = context;
	}

	public void execute(SetupCallback callback) {
		Intent intent = new Intent(context, TutorialService.class);
		intent.putExtra("action", "create_and_init_database_data");
		context.startService(intent);
		// The callback runs as soon as startService returns, before the service has done any work,
		// so it must not count on the data being there.
		callback.onSetupDone();
	}
}
