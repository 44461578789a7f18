/*
 * Shows a guide that sends the user to the system's notification-listener settings or, on the
 * alternate path, to the accessibility settings, and has a second button that opens the app list.
 * showGuide and showAlternateGuide both go through open, which shows the dialog and stores guide
 * state 0 in BadgeStateManager so the guide is no longer owed. onCreate picks the text and,
 * outside an activity, a system window type. onClick builds the matching intent, starts it in a
 * new task and always dismisses the dialog.
 */
package com.calbevex.assistivetouch.messagenotification.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.util.ResourceUtils;
import com.calbevex.easytouch.AddAppNotificationActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

/**
 * Asks for the access that lets messages appear on the floating button, and leads to the list of
 * apps whose messages are shown.
 */
public class GuideNotificationSettingDialog extends Dialog implements View.OnClickListener {
	private final Context context;
	// True: the accessibility path of older systems instead of notification access.
	private final boolean alternate;

	private GuideNotificationSettingDialog(Context context, boolean alternate) {
		// The dialog style is looked up by name at run time through ResourceUtils, not through a
		// generated R field.
		super(context, ResourceUtils.getResourceId(context, "style", "NoticeDialog"));
		this.context = context;
		this.alternate = alternate;
	}

	public static void showGuide(Context ctx) {
		open(ctx, false);
	}

	public static void showAlternateGuide(Context ctx) {
		open(ctx, true);
	}

	private static void open(Context ctx, boolean alternate) {
		new GuideNotificationSettingDialog(ctx, alternate).show();
		// The state is stored right after show, whether or not the user goes on to do anything in
		// the dialog.
		BadgeStateManager.setGuideState(ctx, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown from the service too, so it needs a system window there.
		if (!(context instanceof Activity)) {
			// A service context has no activity window token for a plain dialog; the type from
			// EasyTouchService gives the dialog a window of its own.
			getWindow().setType(EasyTouchService.windowType());
		}
		setContentView(R.layout.dialog_guide_notification);
		((TextView) findViewById(R.id.tv_guide_text)).setText(alternate ? R.string.guide_notification_alternate : R.string.guide_notification);
		findViewById(R.id.btn_guide_ok).setOnClickListener(this);
		findViewById(R.id.btn_guide_apps).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Any click other than the apps button, which here can only be the OK button, opens the
		// settings screen for this dialog's path.
		if (v.getId() == R.id.btn_guide_apps) {
			intent = new Intent(context, AddAppNotificationActivity.class);
		} else if (alternate) {
			intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		} else {
			intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		}
		// NEW_TASK is required because context may be a service or another non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A device without the target settings screen throws here; the error is caught and logged
		// so the dialog still closes.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismiss();
	}
}
