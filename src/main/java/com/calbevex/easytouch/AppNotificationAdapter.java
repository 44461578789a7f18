/*
 * Backs the tracked-app list of AddAppNotificationActivity. notifyDataSetChanged is overridden to
 * copy and sort the tracked set before each redraw, so callers only write the set and then notify.
 * Row 0 stands for the add action and its item is null; row n shows package n-1. Every row's
 * delete mark reports to the activity, carrying its package as the tag.
 */
package com.calbevex.easytouch;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.xbd.dfmc.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Row 0 is "Add app", the rows after it the tracked packages, read afresh on each change.
 */
final class AppNotificationAdapter extends BaseAdapter {
	final AddAppNotificationActivity activity;
	private ArrayList<String> packages = new ArrayList<String>();
	private boolean editMode;

	AppNotificationAdapter(AddAppNotificationActivity activity) {
		this.activity = activity;
		// Takes the first snapshot; without this call the list would hold only the add row.
		notifyDataSetChanged();
	}

	void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public void notifyDataSetChanged() {
		packages = new ArrayList<String>(BadgeStateManager.getTrackedPackages(activity));
		// Sorting by package name gives the rows a fixed order between refreshes.
		Collections.sort(packages);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row for the add action, so an empty set still shows one row.
		return packages.size() + 1;
	}

	@Override
	public String getItem(int position) {
		return position == 0 ? null : packages.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(activity, R.layout.item_app_notification, null);
		ImageView icon = row.findViewById(R.id.icon);
		TextView label = row.findViewById(R.id.label);
		String pkg = getItem(position);
		View delete = row.findViewById(R.id.btn_delete);
		// The add row never shows a delete mark, even in edit mode.
		delete.setVisibility(editMode && pkg != null ? View.VISIBLE : View.GONE);
		// The tag is set on every bind, so a recycled row never keeps a stale package; on the add
		// row it becomes null.
		delete.setTag(pkg);
		delete.setOnClickListener(activity);
		if (pkg == null) {
			icon.setImageResource(R.drawable.selector_ic_favor_null);
			label.setText(R.string.add_app);
			return row;
		}
		PackageManager pm = activity.getPackageManager();
		try {
			icon.setImageDrawable(pm.getApplicationIcon(pkg));
			label.setText(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
		} catch (PackageManager.NameNotFoundException e) {
			icon.setImageDrawable(null);
			label.setText(pkg);
		}
		return row;
	}
}
