/*
 * show registers a receiver for the two step-complete broadcasts, adds this view as a top bar when
 * overlays are allowed, and starts step 1. The receiver moves the guide to step 2 or ends it, and
 * Skip ends it at once. finishGuide is the only exit: it unregisters, removes the bar, stores
 * boot_guide_shown and calls back. The registered and added flags make each undo happen at most
 * once.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * The first-run guide: step 1 is the settings screen, step 2 the slot chooser. A bar with a Skip
 * button stays on top while it runs (when the overlay permission allows it).
 */
public class BootGuideView extends FrameLayout implements View.OnClickListener {
	public static boolean isGuiding = false;

	private final BootGuideCallback callback;
	private final BroadcastReceiver receiver = new BootGuideReceiver(this);
	private boolean registered;
	private boolean added;

	BootGuideView(Context context, BootGuideCallback callback) {
		super(context);
		this.callback = callback;
		LayoutInflater.from(context).inflate(R.layout.view_boot_guide, this, true);
		findViewById(R.id.btn_boot_guide_skip).setOnClickListener(this);
	}

	public static void show(Context context, BootGuideCallback callback) {
		BootGuideView view = new BootGuideView(context, callback);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calbevex.easytouch.guide.setting.complete");
		filter.addAction("com.calbevex.easytouch.guide.edit.notify.complete");
		// The receiver is registered on this context, and unregister later uses getContext(),
		// which returns the same context passed to the constructor.
		context.registerReceiver(view.receiver, filter);
		view.registered = true;
		if (DeviceHelper.hasFloatWindowPermission(context)) {
			// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let keys and touches outside the bar
			// reach the guide screens beneath it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					EasyTouchService.windowType(),
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP;
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
			view.added = true;
		}
		Intent intent = new Intent(context, GuideSettingAcitivity.class);
		intent.putExtra("from_where", 1);
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// Step 1 is done: the slot chooser points at a slot.
	void showSecondStep() {
		Intent intent = new Intent(getContext(), GuideMainPanelSelectActivity.class);
		intent.putExtra("from_where", 2);
		// Step 2 gets a newly constructed MainPanelBean as the slot to fill.
		intent.putExtra("main_panel_bean", new MainPanelBean());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Unregister first, so that closing step 1 does not start step 2.
		unregister();
		getContext().sendBroadcast(new Intent("com.calbevex.easytouch.guide.activity.close"));
		getContext().sendBroadcast(new Intent("com.calbevex.easytouch.guide.close"));
		finishGuide();
	}

	void finishGuide() {
		unregister();
		if (added) {
			// added is cleared before removeView, so the window is removed only once even if
			// finishGuide runs twice.
			added = false;
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
		}
		PreferenceHelper.putBoolean("boot_guide_shown", true);
		callback.onGuideFinished();
	}

	private void unregister() {
		// Skip reaches this twice, once from onClick and once from finishGuide; the flag turns the
		// second call into a no-op.
		if (registered) {
			registered = false;
			getContext().unregisterReceiver(receiver);
		}
	}
}
