/*
 * Applies a choice from the switch chooser: the tapped item's type goes into the static
 * selectedItem and into preferences, then the dialog closes and the setting screen's fragment is
 * refreshed.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.easytouch.ui350.GestureSettingActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * A choice in the switch chooser: stores the type for the button being edited and closes.
 */
final class PanelItemClickListener implements AdapterView.OnItemClickListener {
	final SwitchPanelItemSelectActivity dialog;

	PanelItemClickListener(SwitchPanelItemSelectActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		SettingItem chosen = (SettingItem) parent.getItemAtPosition(pos);
		// selectedItem must already be set when an item is tapped; its type is changed in place,
		// so any holder of that object sees the new type.
		SwitchPanelItemSelectActivity.selectedItem.type = chosen.type;
		// The key holds the slot position and the value holds the type: slot 3 set to type 7
		// stores setting_item_3 = 7.
		PreferenceHelper.putInt("setting_item_" + SwitchPanelItemSelectActivity.selectedItem.position, chosen.type);
		dialog.selectionMade = true;
		dialog.helper.shouldShowPraiseBox("setting_panel");
		dialog.dismiss();
		// The dialog does not pause the setting screen, so its buttons are redrawn here.
		if (dialog.context instanceof GestureSettingActivity) {
			((GestureSettingActivity) dialog.context).getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
		}
	}
}
