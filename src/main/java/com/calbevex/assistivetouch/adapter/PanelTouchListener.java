/*
 * Tells taps from long presses on one slot by hand. A down posts this object as a delayed
 * Runnable, and moving past the touch slop or a cancel removes it. An up with neither a long press
 * nor movement counts as a tap. A long press opens edit mode on the slot's panel. A tap opens the
 * slot chooser in edit mode, flips pages from the empty centre slot, or passes the type to the
 * service's action.
 */
package com.calbevex.assistivetouch.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.ui.ViewPager;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;

/**
 * A slot of a panel page: a tap runs its action (or opens the chooser in edit mode), a long press
 * enters edit mode. It returns false so the pager can still take swipes.
 */
final class PanelTouchListener implements View.OnTouchListener, Runnable {
	final MainPanelAdapter adapter;
	final int type;
	final ViewPager viewPager;
	final View view;
	float downX, downY;
	/**
	 * run() sets longPressed so the up that follows is not also taken as a tap; moved marks a drag
	 * or a cancel.
	 */
	boolean longPressed, moved;

	PanelTouchListener(MainPanelAdapter adapter, int type, ViewPager viewPager, View view) {
		this.adapter = adapter;
		this.type = type;
		this.viewPager = viewPager;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = e.getX();
				downY = e.getY();
				longPressed = false;
				moved = false;
				// In edit mode no long press is armed, so a still press always ends as a tap.
				if (!adapter.editMode) {
					v.postDelayed(this, ViewConfiguration.getLongPressTimeout());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
					moved = true;
					v.removeCallbacks(this);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				moved = true;
				v.removeCallbacks(this);
				break;
			case MotionEvent.ACTION_UP:
				v.removeCallbacks(this);
				if (!longPressed && !moved) {
					onTap();
				}
				break;
		}
		return false;
	}

	private int panel() {
		return adapter.service.panelItems.get(view.getId()).panelIndex;
	}

	// Long press: edit mode on this slot's own panel.
	@Override
	public void run() {
		longPressed = true;
		int panel = panel();
		adapter.service.setMainPanelEditing(true);
		// Page number equals panel index here, so a slot of panel 1 opens page 1.
		viewPager.setCurrentItem(panel, false);
	}

	private void onTap() {
		MainPanelBean bean = (MainPanelBean) view.getTag();
		if (adapter.editMode) {
			Intent it = new Intent(adapter.service, GuideMainPanelSelectActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("main_panel_bean", bean);
			it.putExtra("panel", panel());
			it.putExtra("from_where", 1);
			adapter.service.startActivity(it);
		} else if (type == 0 || (type == 100 && (bean.packageName == null || bean.packageName.length() == 0))) {
			// The empty centre slot turns to the other page.
			if (bean.index == 8 && adapter.getCount() > 1) {
				// One minus the current page flips 0 to 1 and 1 to 0.
				viewPager.setCurrentItem(1 - viewPager.getCurrentItem(), true);
			}
		} else {
			adapter.service.performPanelAction(type, view);
		}
	}
}
