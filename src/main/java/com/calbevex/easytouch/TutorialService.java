/*
 * Background worker for one-off jobs, chosen by the "action" string extra; a missing intent or an
 * unknown action does nothing. One job waits for the floating-window permission, then restarts the
 * app at its splash screen. The other sets up the database once and imports the default data into
 * it, guarded by a preference flag.
 */
package com.calbevex.easytouch;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.calbevex.assistivetouch.db.DatabaseImporter;
import com.calbevex.assistivetouch.db.DatabaseInitializer;
import com.calbevex.assistivetouch.db.defaults.DefaultDataSource;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

/**
 * IntentService runs each request on its own worker thread, one at a time, so the polling loop and
 * Thread.sleep do not block the UI.
 */
public class TutorialService extends IntentService {

    public TutorialService() {
        super("TutorialService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("check_floatwindow".equals(action)) {
                int i = 0;
                // Polls up to 101 times, 1200 ms apart, so the wait is at most about two minutes.
                // It stops early as soon as the overlay permission is granted, or on an interrupt.
                while (i <= 100) {
                    if (DeviceHelper.hasFloatWindowPermission(getApplicationContext())) {
                        Intent toMainActi = new Intent(this,
                                MainSplashActivity.class);
                        // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK,
                        // only available from Honeycomb on, drops the old activity stack so the
                        // splash screen starts fresh.
                        toMainActi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            toMainActi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        startActivity(toMainActi);
                        break;
                    } else {
                        try {
                            Thread.sleep(1200);
                            // an attempt only counts when the wait was not interrupted
                            i++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } else if ("create_and_init_database_data".equals(action)) {
                // The flag is set only after both the initialize and import steps return. If
                // either one throws, the flag stays false and the next request runs both again.
                if (!PreferenceHelper.getBoolean("isInitData", false)) {
                    new DatabaseInitializer(getApplicationContext())
                            .initialize();
                    new DatabaseImporter(getApplicationContext())
                            .importData(DefaultDataSource.load(getApplication()));
                    PreferenceHelper.putBoolean("isInitData", true);
                }
            }
        }
    }
}
