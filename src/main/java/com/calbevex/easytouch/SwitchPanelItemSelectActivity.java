/*
 * A dialog in a system window that lists every SettingItem type in a grid so one can be chosen for
 * a switch panel slot. showDialog saves the panel type and the current item in static fields that
 * the instance reads later, so only one set of values is held at any time. While shown, it listens
 * for the close-system-dialogs broadcast. For panel type 1 it sends a broadcast on start that
 * hides the floating button, and on stop it sends openPanelHideButtonAction with the lay_setting
 * id.
 */
package com.calbevex.easytouch;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.assistivetouch.task.DisplayHelper;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.util.ResourceUtils;
import com.xbd.dfmc.R;

import java.util.ArrayList;

public class SwitchPanelItemSelectActivity extends Dialog implements
		android.view.View.OnClickListener {

	private static final String TAG = SwitchPanelItemSelectActivity.class
			.getSimpleName();

	private static int panelType = 0;
	static SettingItem selectedItem;
	private GridView gridView;
	private ImageView closeButton;
	DisplayHelper helper;
	boolean selectionMade = false;
	BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
	Context context;

	/**
	 * The static fields must be set before show(), because show() first triggers onCreate and
	 * onStart, and onStart reads panelType.
	 */
	public static void showDialog(Context context, int type,
			SettingItem selectedItem_) {
		SwitchPanelItemSelectActivity dialog = new SwitchPanelItemSelectActivity(
				context);
		panelType = type;
		selectedItem = selectedItem_;

		dialog.show();
	}

	private SwitchPanelItemSelectActivity(Context context) {
		super(
				context,
				ResourceUtils.getResourceId(context,
						"style", "NoticeDialog"));
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses an error-type system window when AppSettings asks for one and an alert window
		// otherwise, so the dialog can appear above other apps.
		if (AppSettings.needsSystemErrorWindow()) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		setContentView(R.layout.activity_panel_item_select);
		setCanceledOnTouchOutside(true);

		gridView = findViewById(R.id.lv_setting);
		gridView.setOnItemClickListener(new PanelItemClickListener(this));

		closeButton = findViewById(R.id.bt_setting_panel_close);
		closeButton.setOnClickListener(this);

		int[] types = SettingItem.TYPES;
		ArrayList<SettingItem> items = new ArrayList<>();

		// Creates one new item for each entry in SettingItem.TYPES, with only its type set.
		for (int i = 0; i < types.length; i++) {
			SettingItem item = new SettingItem();
			item.type = types[i];
			items.add(item);
		}
		PanelItemAdapter adapter = new PanelItemAdapter(this,
				items);

		gridView.setAdapter(adapter);

		helper = new DisplayHelper(this.context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter systemDialogFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// The receiver is registered on the stored context rather than on the dialog and is
		// unregistered in onStop, so start and stop must stay paired.
		context.registerReceiver(closeDialogReceiver, systemDialogFilter);

		if (SwitchPanelItemSelectActivity.panelType == 1) {
			Intent hideButtonIntent = new Intent();
			hideButtonIntent
					.setAction(EasyTouchService.HIDE_FLOATBUTTON_ACTION);
			hideButtonIntent.putExtra("quickhide", true);
			context.sendBroadcast(hideButtonIntent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		context.unregisterReceiver(closeDialogReceiver);

		if (SwitchPanelItemSelectActivity.panelType == 1) {
			Intent hideButtonIntent = new Intent(
					EasyTouchService.openPanelHideButtonAction);
			hideButtonIntent.putExtra("panel_id", R.id.lay_setting);
			context.sendBroadcast(hideButtonIntent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_panel_close:
			dismiss();
			break;
		}
	}

}
