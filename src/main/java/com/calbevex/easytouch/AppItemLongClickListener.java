package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;

/**
 * Long-pressing any row except the first puts the activity's list into edit mode, but only if
 * BadgeStateManager allows editing.
 */
final class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AddAppNotificationActivity activity;

	AppItemLongClickListener(AddAppNotificationActivity addAppNotificationActivity) {
		this.activity = addAppNotificationActivity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is excluded, so the first row never starts edit mode.
		if (BadgeStateManager.isEditEnabled(this.activity.getApplicationContext()) && position != 0) {
			this.activity.editMode = true;
			this.activity.adapter.setEditMode(this.activity.editMode);
			this.activity.adapter.notifyDataSetChanged();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
