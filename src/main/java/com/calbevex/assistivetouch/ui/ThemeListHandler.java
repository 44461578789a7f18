/*
 * Applies the theme shop's load results to the fragment's views and lists on the handler's thread,
 * switching on msg.what. The first-load cases swap the whole list in. The load-more cases append
 * to the adapter and reset the footer. The theme-apply cases send a broadcast or show a toast, and
 * any other code is ignored.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.adapter350.ThemeAdapter;
import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.xbd.dfmc.R;

import java.util.ArrayList;

/**
 * Results for ThemeShopFragment: 0 first load failed, 1 first load done, 2 load-more failed,
 * 3 more rows, 4 no more rows; 10005/10006 from DeviceUtils.applyTheme.
 */
final class ThemeListHandler extends Handler {
	final ThemeShopFragment fragment;

	ThemeListHandler(ThemeShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.listView.stopRefresh();
			fragment.progressView.setVisibility(View.GONE);
			fragment.errorView.setText(R.string.error_load_theme_failed);
			fragment.errorView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the list's space in the layout while the error
			// shows.
			fragment.listView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			// msg.obj must be an ArrayList of ThemeInfo; any other type fails at the cast.
			ArrayList<ThemeInfo> list = (ArrayList<ThemeInfo>) msg.obj;
			fragment.listView.stopRefresh();
			fragment.progressView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.themes.clear();
			fragment.themes.addAll(list);
			// The first result creates the adapter around this list; later results refill the
			// adapter's own list in place.
			if (fragment.themeAdapter == null) {
				fragment.themeAdapter = new ThemeAdapter(fragment, list);
				fragment.listView.setAdapter(fragment.themeAdapter);
			} else {
				fragment.themeAdapter.getThemes().clear();
				fragment.themeAdapter.getThemes().addAll(list);
				fragment.themeAdapter.notifyDataSetChanged();
			}
			fragment.loadCachedThemes();
			break;
		case 2:
			fragment.listView.stopLoadMore();
			fragment.showNetworkError();
			break;
		case 3:
			// Needs an adapter from an earlier case 1. Only the adapter's list grows here;
			// fragment.themes keeps what case 1 copied.
			fragment.themeAdapter.getThemes().addAll((ArrayList<ThemeInfo>) msg.obj);
			fragment.themeAdapter.notifyDataSetChanged();
			fragment.listView.stopLoadMore();
			fragment.loadCachedThemes();
			break;
		case 4:
			fragment.listView.footerView.setText(R.string.xlistview_footer_no_more);
			break;
		case 10005:
			fragment.activity.sendBroadcast(new Intent(ActionConstants.ACTION_THEME_CHANGED)
					.putExtra("theme", (String) msg.obj).putExtra("changetype", 0));
			break;
		case 10006:
			Toast.makeText(fragment.activity, R.string.toast_change_theme_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
