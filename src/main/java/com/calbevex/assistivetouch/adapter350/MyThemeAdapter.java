/*
 * Builds one pager page per theme package name in themes, marking the page at currentIndex and
 * showing delete marks in edit mode. Every setter calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager then drops and rebuilds all pages, and that
 * rebuild is how the marks refresh. On each page the preview and the delete mark share one
 * ThemePageClickListener, which reads this adapter's fields back.
 */
package com.calbevex.assistivetouch.adapter350;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.xbd.dfmc.R;

import java.util.ArrayList;

// One page per installed theme; the current one is marked, edit mode shows the delete marks
public class MyThemeAdapter extends PagerAdapter {
	final MyThemeActivity activity;
	/**
	 * setData replaces this list rather than copying it, and the listeners hand this same list to
	 * the activity.
	 */
	ArrayList<String> themes;
	int currentIndex;
	boolean editMode;

	public MyThemeAdapter(MyThemeActivity activity, ArrayList<String> themes, int currentIndex, boolean editMode) {
		this.activity = activity;
		this.themes = themes;
		this.currentIndex = currentIndex;
		this.editMode = editMode;
	}

	public void setData(ArrayList<String> themes, int current) {
		this.themes = themes;
		currentIndex = current;
		notifyDataSetChanged();
	}

	// A negative index keeps the current theme and only redraws
	public void setCurrentIndex(int index) {
		if (index >= 0) {
			currentIndex = index;
		}
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_my_theme, container, false);
		String pkg = themes.get(position);
		ImageView preview = view.findViewById(R.id.iv_theme_preview);
		activity.themeManager.displayThemePreview(preview, pkg);
		// Each listener keeps the package and position its page was built for; any data change
		// rebuilds every page, so these stay in step.
		ThemePageClickListener listener = new ThemePageClickListener(this, pkg, position);
		preview.setOnClickListener(listener);
		preview.setOnLongClickListener(listener);
		view.findViewById(R.id.iv_theme_current).setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
		View delete = view.findViewById(R.id.iv_theme_delete);
		// The app's own package never gets a delete mark, even in edit mode.
		delete.setVisibility(editMode && !pkg.equals(activity.getPackageName()) ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(listener);
		container.addView(view);
		return view;
	}
}
