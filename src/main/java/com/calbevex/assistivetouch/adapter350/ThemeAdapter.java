/*
 * Fills recycled shop rows from a private copy of the theme list: the name, a preview fetched by
 * package name, and one action button. The button's text and enabled state come from the theme's
 * status. A click on the button goes through ThemeActionClickListener to the fragment's install
 * flow.
 */
package com.calbevex.assistivetouch.adapter350;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.ui.ThemeShopFragment;
import com.xbd.dfmc.R;

import java.util.ArrayList;

// The rows of the theme shop: preview, name and the action that fits the theme's status
public class ThemeAdapter extends BaseAdapter {
	// Button text by status: 0 not computed, 1 download, 2 install, 3 installed, 4 update, 5 in use, 6 installing
	static final int[] ACTIONS = { R.string.theme_download, R.string.theme_download, R.string.theme_install,
			R.string.theme_installed, R.string.theme_update, R.string.theme_in_use, R.string.theme_installing };
	final ThemeShopFragment fragment;
	final ArrayList<ThemeInfo> themes;

	public ThemeAdapter(ThemeShopFragment fragment, ArrayList<ThemeInfo> themes) {
		this.fragment = fragment;
		// Copied so later changes to the caller's list leave the rows alone; getThemes hands out
		// this copy itself.
		this.themes = new ArrayList<ThemeInfo>(themes);
	}

	public ArrayList<ThemeInfo> getThemes() {
		return themes;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_shop, parent, false);
		}
		ThemeInfo info = themes.get(position);
		((TextView) view.findViewById(R.id.tv_theme_name)).setText(info.name);
		ImageView preview = view.findViewById(R.id.iv_theme_preview);
		// Reset first because a recycled row still shows the previous theme's image.
		preview.setImageResource(R.drawable.theme_preview_default);
		// The URL is the base URL followed by the package name and .png.
		fragment.shopLoader.displayImage(preview, DeviceUtils.getInstance().getBaseUrl() + info.packageName + ".png");
		Button button = view.findViewById(R.id.btn_theme_action);
		// status indexes ACTIONS directly, so it must lie in 0..6; status 0 and 1 both show the
		// download text.
		button.setText(ACTIONS[info.status]);
		// Installed (3), in use (5) and installing (6) leave nothing to do, so the button is
		// disabled.
		button.setEnabled(info.status != 3 && info.status != 5 && info.status != 6);
		button.setOnClickListener(new ThemeActionClickListener(this, info));
		return view;
	}
}
