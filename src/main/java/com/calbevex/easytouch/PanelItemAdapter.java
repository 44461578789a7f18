/*
 * Feeds the chooser grid one cell per SettingItem in list order, and the position doubles as the
 * id. Cells are inflated once and then reused through convertView, so getView must set both icon
 * and label on every call.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.bean.SettingItem;
import com.xbd.dfmc.R;

import java.util.ArrayList;

/**
 * The switch chooser's grid; switch type n is drawn as panel type 1000 + n.
 */
final class PanelItemAdapter extends BaseAdapter {
	final SwitchPanelItemSelectActivity dialog;
	final ArrayList<SettingItem> items;

	PanelItemAdapter(SwitchPanelItemSelectActivity dialog, ArrayList<SettingItem> items) {
		this.dialog = dialog;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context ctx = dialog.getContext();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_panel_select, parent, false);
		}
		// Switch type 2 is looked up as 1002, the number PanelClickListener also passes to
		// performPanelAction when that switch is tapped.
		int type = 1000 + items.get(position).type;
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(MainPanelBean.getIcon(ctx, type));
		((TextView) convertView.findViewById(R.id.label)).setText(MainPanelBean.getLabel(ctx, type));
		return convertView;
	}
}
