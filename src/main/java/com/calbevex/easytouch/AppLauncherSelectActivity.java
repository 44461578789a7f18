/*
 * Lets the user pick an app for one panel slot. start packs the slot index (as a string), the
 * slot's MainPanelBean and the panel number into the intent, and onCreate reads them back and
 * lists launcher activities sorted by label in a grid. A pick stores the package and activity
 * under the key "panel_index", saves the bean as an app shortcut and broadcasts
 * ACTION_MAIN_PANEL_UPDATE so the running service redraws. onStop always broadcasts a force-show
 * so the floating button comes back.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.update.PanelDataStore;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps; the chosen one becomes the app shortcut (type 100) of the slot.
 */
public class AppLauncherSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	String index;
	MainPanelBean bean;
	int panel;
	List<ResolveInfo> apps;

	public static void start(Context c, String index, MainPanelBean bean, int panel) {
		Intent it = new Intent(c, AppLauncherSelectActivity.class);
		it.putExtra("index", index);
		it.putExtra("main_panel_bean", bean);
		it.putExtra("panel", panel);
		// A context that is not an activity, such as the service, can only start an activity in a
		// new task.
		if (!(c instanceof Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_launcher_select);
		index = getIntent().getStringExtra("index");
		bean = (MainPanelBean) getIntent().getSerializableExtra("main_panel_bean");
		// Panel 0 is used when the extra is missing.
		panel = getIntent().getIntExtra("panel", 0);

		PackageManager pm = getPackageManager();
		apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
		// Sorting by display name fixes the order that both AppListAdapter and onItemClick index
		// into.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		GridView grid = findViewById(R.id.gv_app_list);
		grid.setAdapter(new AppListAdapter(this));
		grid.setOnItemClickListener(this);
		findViewById(R.id.bt_app_select_close).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo ai = apps.get(position).activityInfo;
		// The key joins panel and slot: panel 2 with slot "3" gives "2_3", the form
		// refreshFavorViews reads back for favourites.
		PanelDataStore.updateItem(panel + "_" + index, ai.packageName, ai.name);
		bean.index = Integer.parseInt(index);
		bean.type = 100;
		PanelDataStore.saveItem(panel, bean);
		// This action string equals SETTING_ICON_CHANGE_ACTION, which the service's receiver is
		// registered for.
		sendBroadcast(new Intent(EasyTouchService.ACTION_MAIN_PANEL_UPDATE));
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	// The chooser handed over without a close report: the service shows the button again.
	@Override
	protected void onStop() {
		super.onStop();
		// onStop follows both a pick and a close, so this broadcast goes out either way.
		sendBroadcast(new Intent(EasyTouchService.ACTION_FORCE_SHOW).putExtra("force_show", 2));
	}
}
