/*
 * Manages the set of packages whose messages the floating button tracks, stored through
 * BadgeStateManager. The list starts with an add row: tapping it queries launcher activities and
 * offers their labels in a dialog, and the chosen app's package joins the set. Every change reads
 * the stored set, edits it, writes it back and notifies the adapter, which then re-reads the set
 * itself. Back leaves edit mode first and closes the screen only on a second press.
 */
package com.calbevex.easytouch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

import java.util.List;
import java.util.Set;

/**
 * The apps whose messages are shown on the floating button. Row 0 adds an app; a long press turns
 * on edit mode, where a row's delete mark removes that app.
 */
public class AddAppNotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener, View.OnClickListener {
	/**
	 * Mirrors the adapter's edit mode so that Back knows to leave it instead of closing.
	 */
	boolean editMode;
	AppNotificationAdapter adapter;
	/**
	 * Kept from the last add tap so the dialog's chosen index maps back to the app it labelled.
	 */
	private List<ResolveInfo> launchableApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_app_notification);
		adapter = new AppNotificationAdapter(this);
		ListView listView = findViewById(R.id.lv_notification_apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AppItemLongClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			PackageManager pm = getPackageManager();
			// Queried afresh on every tap, so newly installed apps appear.
			launchableApps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
			CharSequence[] labels = new CharSequence[launchableApps.size()];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = launchableApps.get(i).loadLabel(pm);
			}
			new AlertDialog.Builder(this).setTitle(R.string.add_app).setItems(labels, this).show();
		}
	}

	// The delete mark of a row in edit mode (a row tap would also follow the long press that starts it).
	@Override
	public void onClick(View v) {
		Set<String> packages = BadgeStateManager.getTrackedPackages(this);
		// The delete mark's tag holds its row's package, set by the adapter when the row is bound.
		packages.remove(v.getTag());
		BadgeStateManager.setTrackedPackages(this, packages);
		// Edit mode ends by itself once the last app is removed, since no delete marks would
		// remain.
		editMode = !packages.isEmpty();
		adapter.setEditMode(editMode);
		adapter.notifyDataSetChanged();
	}

	// An app was picked in the add dialog.
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Set<String> packages = BadgeStateManager.getTrackedPackages(this);
		// which indexes launchableApps in the same order the labels were built. Picking an app
		// that is already tracked changes nothing, because a Set holds each package once.
		packages.add(launchableApps.get(which).activityInfo.packageName);
		BadgeStateManager.setTrackedPackages(this, packages);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (editMode) {
			editMode = false;
			adapter.setEditMode(false);
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}
}
