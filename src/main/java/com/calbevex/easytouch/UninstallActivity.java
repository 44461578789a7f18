/*
 * Helps the user uninstall the app. It first removes the lock-screen device-admin grant, because
 * Android blocks uninstalling an app whose admin is active. Then it opens this app's details page
 * in system settings. If removing the admin fails, it shows a hint and opens security settings
 * instead, where the admin can be turned off by hand. Creating the activity runs the static
 * routine and closes at once. The click handler repeats that routine for the uninstall button, and
 * any other view hides the entry point for good.
 */
package com.calbevex.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calbevex.assistivetouch.broadcastreceiver.LockScreenAdmin;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.intents.IntentFactory;
import com.xbd.dfmc.R;

public class UninstallActivity extends BaseActivity implements
		OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The activity shows no screen of its own: it does the work and finishes straight
            // away.
            removeAdminAndOpenSettings(UninstallActivity.this.getApplicationContext());
            finish();
		}

	/**
	 * Works from any context. Every intent gets NEW_TASK because an application or service context
	 * has no task to start an activity in.
	 */
	public static void removeAdminAndOpenSettings(Context context) {
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// If no admin is active, only the else branch runs, which goes straight to the app details
		// page.
		if (devicePolicyManager.isAdminActive(new ComponentName(context,
                LockScreenAdmin.class))) {
			try {
				devicePolicyManager
						.removeActiveAdmin(new ComponentName(context,
                                LockScreenAdmin.class));
				Intent gotoSettingAppDetail = IntentFactory
						.getAppDetailsIntent(context.getPackageName());
				gotoSettingAppDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(gotoSettingAppDetail);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.choose_device_manager), Toast.LENGTH_LONG).show();
				Intent gotoSecuritySetting = new Intent(
						Settings.ACTION_SECURITY_SETTINGS);
				gotoSecuritySetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(gotoSecuritySetting);
			}
		} else {
			Intent gotoSettingAppDetail = IntentFactory
					.getAppDetailsIntent(context.getPackageName());
			gotoSettingAppDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(gotoSettingAppDetail);

		}
	}

	@Override
	public void onClick(View v) {
		// This branch does the same steps as removeAdminAndOpenSettings, using the application
		// context.
		if (v.getId() == R.id.btn_uninstall) {
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getApplicationContext()
                            .getSystemService(Context.DEVICE_POLICY_SERVICE);
                    if (devicePolicyManager.isAdminActive(new ComponentName(
                            getApplicationContext(), LockScreenAdmin.class))) {
                        try {
                            devicePolicyManager
                                    .removeActiveAdmin(new ComponentName(
                                            getApplicationContext(),
                                            LockScreenAdmin.class));

                            Intent gotoSettingAppDetail = IntentFactory
                                    .getAppDetailsIntent(getApplicationContext().getPackageName());
                            gotoSettingAppDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(gotoSettingAppDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.choose_device_manager),
                                    Toast.LENGTH_LONG).show();
                            Intent gotoSecuritySetting = new Intent(
                                    Settings.ACTION_SECURITY_SETTINGS);
                            gotoSecuritySetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(gotoSecuritySetting);
                        }
                    } else {
                        Intent gotoSettingAppDetail = IntentFactory
                                .getAppDetailsIntent(getApplicationContext().getPackageName());
                        gotoSettingAppDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(gotoSettingAppDetail);
                    }
			}else {
                // Any other clicked view means the user declined. The "showUninstall" flag is
                // saved synchronously with commit, and this activity component is disabled so it
                // cannot be launched again. DONT_KILL_APP keeps the running process alive.
                Context context = getApplicationContext();
                SharedPreferences preferences = context
                        .getSharedPreferences("DeviceSetting", Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putBoolean("showUninstall", false);
                editor.commit();
                getPackageManager().setComponentEnabledSetting(new ComponentName(context,UninstallActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
			// Both branches close the activity after acting.
			finish();
	}

}
