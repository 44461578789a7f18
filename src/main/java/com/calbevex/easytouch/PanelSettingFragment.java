/*
 * Configures two app-slot panels of nine buttons each and a settings panel of switch shortcuts,
 * with a tab for each. initViews attaches click listeners to buttons looked up by generated
 * resource names and to the three tabs, then shows the first tab. onResume redraws every slot from
 * PanelDataStore and AppSettings and stores each item as its button's tag. onClick reads that tag
 * back to open the slot editor activity or the switch picker dialog, so clicks depend on onResume
 * having tagged the buttons first.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.update.PanelDataStore;
import com.calbevex.assistivetouch.util.ScreenUtils;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.util.ArrayList;

public class PanelSettingFragment extends BaseFragment implements android.view.View.OnClickListener {

	/**
	 * The three tab views in the order first, second, settings; selectPanel walks this list to
	 * mark one of them selected.
	 */
	private ArrayList<View> panelViews = new ArrayList<View>(3);

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_panel_setting;
	}

	@Override
	protected final void initViews() {

		// The loops build names such as "btn_setting_1" to "btn_setting_8" and resolve them at
		// runtime, so every generated name must match a view in the layout because the result of
		// findViewById is used without a null check.
		for (int i = 1; i <= 8; i++) {
			Resources r = getHostContext().getResources();
			int id = r.getIdentifier("btn_setting_" + i, "id", getHostContext()
					.getPackageName());
			rootView.findViewById(id).setOnClickListener(this);
		}
		// Slot buttons run from index 0 to 8, nine per panel, while the settings buttons above
		// start at 1.
		for (int i = 0; i <= 8; i++) {
			Resources r = getHostContext().getResources();
			int id = r.getIdentifier("btn_main_panel_" + i, "id", getHostContext()
					.getPackageName());
			rootView.findViewById(id).setOnClickListener(this);
		}

		for (int i = 0; i <= 8; i++) {
			Resources r = getHostContext().getResources();
			int id = r.getIdentifier("btn_second_panel_" + i, "id", getHostContext()
					.getPackageName());
			rootView.findViewById(id).setOnClickListener(this);
		}

		panelViews.add(rootView.findViewById(R.id.first_panel));
		panelViews.add(rootView.findViewById(R.id.second_panel));
		panelViews.add(rootView.findViewById(R.id.settings_panel));

		for (View panelView : panelViews) {
			panelView.setOnClickListener(this);
		}

		ImageView iv = rootView.findViewById(R.id.iv_bottom_bg);
		int screenWidth = ScreenUtils.getScreenSize(getHostContext())[0];
		// Scales an image 200 px tall on a 720 px wide screen to the real width, e.g. a width of
		// 1080 gives 1080 / 720 * 200 = 300.
		double height = screenWidth * 1.0 / 720 * 200;
		iv.getLayoutParams().height = (int) height;

		// Starts on the first tab so that exactly one content layout is visible.
		selectPanel(R.id.first_panel);

	}

	/**
	 * Marks the tab with a matching id as selected, clears the others and shows only that tab's
	 * content layout; an id that is none of the three tabs deselects every tab and leaves
	 * visibility unchanged.
	 */
	private void selectPanel(int id) {
		for (View panelView : panelViews) {
			if(panelView.getId() == id){
				panelView.setSelected(true);
				switch(id){
				case R.id.first_panel:
					rootView.findViewById(R.id.lay_first_panel).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.lay_second_panel).setVisibility(View.GONE);
					rootView.findViewById(R.id.lay_setting_panel).setVisibility(View.GONE);
					break;
				case R.id.second_panel:
					rootView.findViewById(R.id.lay_first_panel).setVisibility(View.GONE);
					rootView.findViewById(R.id.lay_second_panel).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.lay_setting_panel).setVisibility(View.GONE);
					break;
				case R.id.settings_panel:
					rootView.findViewById(R.id.lay_first_panel).setVisibility(View.GONE);
					rootView.findViewById(R.id.lay_second_panel).setVisibility(View.GONE);
					rootView.findViewById(R.id.lay_setting_panel).setVisibility(View.VISIBLE);
					break;
				}
				
			} else {
				panelView.setSelected(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Context c = getActivity();

		// Panel 0 is drawn here; list index i picks the button btn_main_panel_i, so the list can
		// be shown only up to nine items.
		ArrayList<MainPanelBean> panelRefs = PanelDataStore.getPanelItems(0);

		Resources r = getResources();
		String pkgName = getActivity().getPackageName();

		for (int i = 0; i < panelRefs.size(); i++) {
			MainPanelBean bean = panelRefs.get(i);
			int viewId = r.getIdentifier("btn_main_panel_" + i, "id", pkgName);
			TextView button = rootView.findViewById(viewId);
			// Records the slot index on the bean, which travels with it to the editor activity
			// when the button is clicked.
			bean.position = i;
			int type = bean.type;
			Drawable icon = MainPanelBean.getIcon(c, type);
			String label = MainPanelBean.getLabel(c, type);
			// Type 0 is an empty slot, shown with the placeholder icon and the "none" label.
			if (type == 0) {
				icon = getActivity().getResources().getDrawable(
						R.drawable.selector_ic_favor_null);
				label = getString(R.string.none);
			} else if (type == 100) {
				PackageManager pm = c.getPackageManager();
				bean.packageName = PreferenceHelper.getString(
						"mainpanel_pkgname_0_" + i, "");
				bean.activityName = PreferenceHelper.getString(
						"mainpanel_acname_0_" + i, "");
				try {
					ActivityInfo ai = pm.getActivityInfo(new ComponentName(
							bean.packageName, bean.activityName), 0);
					icon = ai.loadIcon(pm);
					label = ai.loadLabel(pm).toString();

				} catch (PackageManager.NameNotFoundException e) {
					// If that activity cannot be found, the icon and label fetched for type 100
					// before the branch stay in use.
					e.printStackTrace();
				}
			} else {
				icon = MainPanelBean.getIcon(c, type);
				label = MainPanelBean.getLabel(c, type);
			}
			button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			button.setText(label);
			// The tag carries the bean to onClick, which casts it back without checking it.
			button.setTag(bean);
		}

		refreshSecondPanel();
		refreshSettingButtons();
	}

	/**
	 * Renders panel 1 the same way onResume renders panel 0, using btn_second_panel_i buttons and
	 * preference keys that contain _1_ in place of _0_.
	 */
	private void refreshSecondPanel() {
		Context c = getActivity();

		ArrayList<MainPanelBean> panelRefs = PanelDataStore.getPanelItems(1);

		Resources r = getResources();
		String pkgName = getActivity().getPackageName();

		for (int i = 0; i < panelRefs.size(); i++) {
			MainPanelBean bean = panelRefs.get(i);
			int viewId = r
					.getIdentifier("btn_second_panel_" + i, "id", pkgName);
			TextView button = rootView.findViewById(viewId);
			bean.position = i;
			int type = bean.type;
			Drawable icon = MainPanelBean.getIcon(c, type);
			String label = MainPanelBean.getLabel(c, type);
			if (type == 0) {
				icon = getActivity().getResources().getDrawable(
						R.drawable.selector_ic_favor_null);
				label = getString(R.string.none);
			} else if (type == 100) {
				PackageManager pm = c.getPackageManager();
				bean.packageName = PreferenceHelper.getString(
						"mainpanel_pkgname_1_" + i, "");
				bean.activityName = PreferenceHelper.getString(
						"mainpanel_acname_1_" + i, "");
				try {
					ActivityInfo ai = pm.getActivityInfo(new ComponentName(
							bean.packageName, bean.activityName), 0);
					icon = ai.loadIcon(pm);
					label = ai.loadLabel(pm).toString();

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				icon = MainPanelBean.getIcon(c, type);
				label = MainPanelBean.getLabel(c, type);
			}
			button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			button.setText(label);
			button.setTag(bean);
		}
	}

	/**
	 * Places each setting on the button named by its own position field, not by its list index, so
	 * a position must match one of btn_setting_1 to btn_setting_8.
	 */
	private void refreshSettingButtons() {

		ArrayList<SettingItem> settings = AppSettings.getSettingItems();

		Resources r = getHostContext().getResources();

		for (int i = 0; i < settings.size(); i++) {
			SettingItem setting = settings.get(i);
			int viewId = r.getIdentifier("btn_setting_" + setting.position, "id", getHostContext()
					.getPackageName());
			TextView button = rootView.findViewById(viewId);

			button.setTag(setting);

			// Each listed type gets its own icon and label, and only GPS chooses between two
			// drawables, depending on AppSettings.isGpsHighlighted(); a type not listed keeps the
			// button's old look but still receives the new tag.
			switch (setting.type) {
			case 4:
				button.setCompoundDrawablesWithIntrinsicBounds(null, r
						.getDrawable(R.drawable.selector_ic_bluetooth), null,
						null);
				button.setText(R.string.blue_tooth);
				button.setSelected(true);
				break;
			case 5:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_mobile_network),
						null, null);
				button.setText(R.string.moblie_network);
				button.setSelected(true);
				break;
			case 6:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_wifi), null, null);
				button.setText(R.string.wifi);
				button.setSelected(true);
				break;
			case 7:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(AppSettings.isGpsHighlighted() ? R.drawable.selector_ic_gps_h
								: R.drawable.selector_ic_gps), null, null);
				button.setText(R.string.gps);
				button.setSelected(true);
				break;
			case 8:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_ringer_normal),
						null, null);
				button.setText(R.string.ringer_mode);
				button.setSelected(true);
				break;
			case 9:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_airplane), null,
						null);
				button.setText(R.string.airplane_mode);
				button.setSelected(true);
				break;
			case 3:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_auto_orientation),
						null, null);
				button.setText(R.string.auto_orientation);
				button.setSelected(true);
				break;
			case 11:
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						r.getDrawable(R.drawable.selector_ic_sync), null, null);
				button.setText(R.string.auto_sync);
				button.setSelected(true);
				break;
			case 1:
				button.setCompoundDrawablesWithIntrinsicBounds(null, r
						.getDrawable(R.drawable.selector_ic_screen_lightness),
						null, null);
				button.setText(R.string.screen_lightness);
				button.setSelected(true);
				break;
			case 10:
				button.setCompoundDrawablesWithIntrinsicBounds(null, r
						.getDrawable(R.drawable.selector_ic_screen_light), null,
						null);
				button.setText(R.string.screen_light);
				button.setSelected(true);
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_panel:
		case R.id.second_panel:
		case R.id.settings_panel:
			selectPanel(v.getId());
			break;
		case R.id.btn_main_panel_0:
		case R.id.btn_main_panel_1:
		case R.id.btn_main_panel_2:
		case R.id.btn_main_panel_3:
		case R.id.btn_main_panel_4:
		case R.id.btn_main_panel_5:
		case R.id.btn_main_panel_6:
		case R.id.btn_main_panel_7:
		case R.id.btn_main_panel_8:
			// The tag set in onResume identifies the slot, and the extra panel value 0 names the
			// main panel.
			MainPanelBean bean = (MainPanelBean) v.getTag();
			Intent intent = new Intent(getHostContext(), GuideMainPanelSelectActivity.class);
			intent.putExtra("main_panel_bean", bean);
			intent.putExtra("panel", 0);
			getActivity().startActivity(intent);
			break;
		case R.id.btn_second_panel_0:
		case R.id.btn_second_panel_1:
		case R.id.btn_second_panel_2:
		case R.id.btn_second_panel_3:
		case R.id.btn_second_panel_4:
		case R.id.btn_second_panel_5:
		case R.id.btn_second_panel_6:
		case R.id.btn_second_panel_7:
		case R.id.btn_second_panel_8:
			MainPanelBean _bean = (MainPanelBean) v.getTag();
			Intent _intent = new Intent(getHostContext(), GuideMainPanelSelectActivity.class);
			_intent.putExtra("main_panel_bean", _bean);
			_intent.putExtra("panel", 1);
			getActivity().startActivity(_intent);
			break;
		// All remaining registered views are settings buttons, so the tag is taken as the
		// SettingItem set by refreshSettingButtons and the switch picker opens with panel type 0.
		default:
			SettingItem setting = (SettingItem) v.getTag();
			SwitchPanelItemSelectActivity.showDialog(getActivity(), 0,
					setting);
		}
	}

}
