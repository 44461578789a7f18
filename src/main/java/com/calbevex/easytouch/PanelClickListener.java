/*
 * Turns panel input into service calls and holds no state of its own. onClick tests fixed ids
 * before tags, so a listed id wins over any tag. The tag then decides what the cell is:
 * MainPanelBean for a favourite slot, SettingItem for a switch, and String for a numbered action.
 */
package com.calbevex.easytouch;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * Taps and long presses on the panel's own pages (not the pager's pages), and Back.
 */
final class PanelClickListener implements View.OnClickListener, View.OnLongClickListener, View.OnKeyListener {
	final EasyTouchService service;

	PanelClickListener(EasyTouchService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Object tag = v.getTag();
		if (id == R.id.lay_panel_window) {
			// Outside the panel box.
			service.hidePanel();
		} else if (id == R.id.btn_back) {
			// backPages maps each page to the page Back leads to; a page with no entry goes to the
			// main custom page.
			service.switchPanel(service.currentLayoutId, service.backPages.get(service.currentLayoutId, R.id.lay_main_custom));
		} else if (id == R.id.btn_favor_done) {
			service.refreshFavorViews(false);
		} else if (id == R.id.btn_setting_done) {
			service.setSettingPanelEditing(false);
		} else if (id == R.id.btn_noback_root_ok) {
			service.hidePanel();
		} else if (id == R.id.cb_root_never) {
			// Checked means never show again, so the stored flag is the inverse of the box.
			PreferenceHelper.putBoolean("show_root_datail_explain", !((CompoundButton) v).isChecked());
		} else if (id == R.id.btn_delete) {
			// The delete button sits inside the favourite's cell, so the bean is read from the
			// parent view's tag, not from the button.
			service.clearFavor((MainPanelBean) ((View) v.getParent()).getTag());
		} else if (tag instanceof MainPanelBean) {
			// A favourite: an empty slot picks an app, a set one starts it.
			MainPanelBean bean = (MainPanelBean) tag;
			if (bean.type != 100) {
				AppLauncherSelectActivity.start(service, String.valueOf(bean.index), bean, 2);
				service.hidePanel();
			} else if (!service.isFavorEditing()) {
				service.performPanelAction(100, v);
			}
		} else if (tag instanceof SettingItem) {
			SettingItem item = (SettingItem) tag;
			if (service.settingEditMode) {
				SwitchPanelItemSelectActivity.showDialog(service, 1, item);
			} else {
				// Switch type 3 runs action 1003, the same 1000 offset PanelItemAdapter uses for
				// icons and labels.
				service.performPanelAction(1000 + item.type, v);
			}
		} else if (tag instanceof String) {
			service.performPanelAction(Integer.parseInt((String) tag), v);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on a switch or a favourite starts that page's edit mode.
		if (v.getTag() instanceof SettingItem) {
			service.setSettingPanelEditing(true);
		} else if (v.getTag() instanceof MainPanelBean) {
			service.refreshFavorViews(true);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Other keys return false and pass on. Back is consumed on both down and up, but the panel
		// hides only on up, so once per press.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			service.hidePanel();
		}
		return true;
	}
}
