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
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_panel_select, parent, false);
		}
		int type = items.get(i).type;
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(MainPanelBean.getIcon(activity, type));
		((TextView) convertView.findViewById(R.id.label)).setText(MainPanelBean.getLabel(activity, type));
		return convertView;
	}
}
