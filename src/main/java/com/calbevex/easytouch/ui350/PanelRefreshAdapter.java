/*
 * A PanelItemAdapter that draws the cell at GUIDE_POSITION as selected and pressed.
 * RefreshRunnable picks the item at the same index.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.view.ViewGroup;

import com.calbevex.assistivetouch.bean.MainPanelBean;

import java.util.ArrayList;

/**
 * The guide's grid: the cell the guide points at (second row, three quarters across) is marked.
 */
final class PanelRefreshAdapter extends PanelItemAdapter {
	static final int GUIDE_POSITION = 7;

	PanelRefreshAdapter(GuideMainPanelSelectActivity activity, ArrayList<MainPanelBean> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// Both states are set for every position, including to false, because a recycled view that
		// was once the marked cell would otherwise stay marked.
		v.setSelected(position == GUIDE_POSITION);
		v.setPressed(position == GUIDE_POSITION);
		return v;
	}
}
