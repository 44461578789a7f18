/*
 * Feeds the grid of AppLauncherSelectActivity straight from the activity's sorted apps list, so
 * grid positions match what onItemClick reads. Row views are inflated once and reused, while icon
 * and label load from the PackageManager on every bind.
 */
package com.calbevex.easytouch;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xbd.dfmc.R;

final class AppListAdapter extends BaseAdapter {
	final AppLauncherSelectActivity activity;

	AppListAdapter(AppLauncherSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids because the list has no stable ids of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_panel_select, parent, false);
		}
		PackageManager pm = activity.getPackageManager();
		ResolveInfo ri = activity.apps.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(ri.loadIcon(pm));
		((TextView) convertView.findViewById(R.id.label)).setText(ri.loadLabel(pm));
		return convertView;
	}
}
