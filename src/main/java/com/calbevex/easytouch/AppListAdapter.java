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
	public Object getItem(int i) {
		return activity.apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_panel_select, parent, false);
		}
		PackageManager pm = activity.getPackageManager();
		ResolveInfo ri = activity.apps.get(i);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(ri.loadIcon(pm));
		((TextView) convertView.findViewById(R.id.label)).setText(ri.loadLabel(pm));
		return convertView;
	}
}
