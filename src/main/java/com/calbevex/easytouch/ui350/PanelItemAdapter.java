/*
 * Feeds a list of MainPanelBean items to one grid in GuideMainPanelSelectActivity. Each cell is
 * inflated from item_panel_select and filled by looking up the icon and label for the bean's type.
 * PanelItemClickListener reads the beans back through getItemAtPosition, and PanelRefreshAdapter
 * builds on this class.
 */
package com.calbevex.easytouch.ui350;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.xbd.dfmc.R;

import java.util.ArrayList;

/**
 * One grid of the slot chooser: icon and label of each type.
 */
class PanelItemAdapter extends BaseAdapter {
	final GuideMainPanelSelectActivity activity;
	/**
	 * The list is held by reference, so changes to it show up after the adapter is told to redraw.
	 */
	final ArrayList<MainPanelBean> items;

	PanelItemAdapter(GuideMainPanelSelectActivity activity, ArrayList<MainPanelBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is, and only its icon and label are overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_panel_select, parent, false);
		}
		int type = items.get(position).type;
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(MainPanelBean.getIcon(activity, type));
		((TextView) convertView.findViewById(R.id.label)).setText(MainPanelBean.getLabel(activity, type));
		return convertView;
	}
}
