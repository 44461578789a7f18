/*
 * Tests how panel slots are assigned through GuideMainPanelSelectActivity and
 * AppLauncherSelectActivity, and how the choice reaches the running panel and
 * GestureSettingActivity. Slot choices are stored under main_panel_<panel>_<index>, with panel 0
 * for the main panel and 1 for the second; settings-panel choices go under setting_item_<n>. The
 * tests read these keys back through PreferenceHelper and compare labels in the open panel. While
 * a chooser opened from the panel is in front, the panel window is hidden, and it comes back when
 * the chooser stops.
 */
package com.calbevex.easytouch.ui350;

import static com.calbevex.assistivetouch.Fixtures.label;
import static com.calbevex.assistivetouch.Fixtures.openPanel;
import static com.calbevex.assistivetouch.Fixtures.slot;
import static com.calbevex.assistivetouch.Fixtures.started;
import static com.calbevex.assistivetouch.Fixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PanelChooserTest {
	Application app = RuntimeEnvironment.getApplication();

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Picks an item of a grid as a tap does.
	static void pick(View root, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) root.findViewById(gridId);
		// The row view is passed as null and the id equals the position, so the grid's listener
		// must work from the position alone.
		grid.performItemClick(null, position, position);
	}

	@Test
	public void inEditModeASlotOpensTheChooserWhichStoresItsChoice() {
		EasyTouchService s = openPanel();
		View window = s.panelView.getRootView();
		assertEquals(View.VISIBLE, window.getVisibility());
		// In edit mode, tapping a slot opens the chooser instead of running the slot's action.
		s.setMainPanelEditing(true);
		tap(slot(s, R.id.btn_main_panel_5));
		Intent it = started(GuideMainPanelSelectActivity.class);
		// The extra's default is 0, so a value of 1 proves the chooser was told it came from the
		// panel.
		assertEquals(1, it.getIntExtra("from_where", 0));
		ActivityController<GuideMainPanelSelectActivity> chooser = Robolectric.buildActivity(GuideMainPanelSelectActivity.class, it).setup();
		idle();
		// While the chooser is up, the panel window is GONE.
		assertEquals(View.GONE, window.getVisibility());
		pick(chooser.get().getWindow().getDecorView(), R.id.lv_main_panel_item, 0);
		assertTrue(chooser.get().isFinishing());
		// Pausing and stopping the finished chooser unregisters its close receiver and shows the
		// panel again; idling the looper lets that run.
		chooser.pause().stop();
		idle();
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).contains(chooser.get().closeReceiver));
		assertEquals(View.VISIBLE, window.getVisibility());
		// Item 0 is stored as 7 under main_panel_0_5 and shown as "Home", and edit mode stays on
		// after the choice.
		assertEquals(7, PreferenceHelper.getInt("main_panel_0_5", -1));
		assertEquals("Home", label(s, R.id.btn_main_panel_5));
		assertTrue(s.panelAdapter.editMode);
	}

	@Test
	public void theAppChooserStoresAnAppSlotThatThePanelAndTheSettingScreenShow() {
		ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
		// A launcher activity labelled "Notes" is registered so that it appears in the app list.
		ActivityInfo ai = shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
		ai.nonLocalizedLabel = "Notes";
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The checked exception is rethrown as AssertionError, so the test method needs no throws
		// clause.
		try {
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		EasyTouchService s = openPanel();
		MainPanelBean bean = new MainPanelBean();
		// Index 4 with panel 1 names the fourth slot of the second panel, which is why
		// main_panel_1_4 is read later.
		bean.index = 4;
		Intent it = new Intent(app, GuideMainPanelSelectActivity.class).putExtra("main_panel_bean", bean).putExtra("panel", 1);
		GuideMainPanelSelectActivity chooser = Robolectric.buildActivity(GuideMainPanelSelectActivity.class, it).setup().get();
		chooser.findViewById(R.id.ll_select_app).performClick();
		AppLauncherSelectActivity apps = Robolectric.buildActivity(AppLauncherSelectActivity.class, started(AppLauncherSelectActivity.class)).setup().get();
		AdapterView<?> grid = (AdapterView<?>) apps.findViewById(R.id.gv_app_list);
		int position = 0;
		// Walks the rows from position 0 until the label reads "Notes", because the test does not
		// fix where installed apps appear in the list.
		while (!"Notes".equals(((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.label)).getText().toString())) {
			position++;
		}
		pick(apps.getWindow().getDecorView(), R.id.gv_app_list, position);
		idle();
		// An app choice is stored as 100, and both the open panel and the setting screen show the
		// app's label.
		assertEquals(100, PreferenceHelper.getInt("main_panel_1_4", -1));
		assertEquals("Notes", label(s, R.id.btn_second_panel_4));
		GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
		assertEquals("Notes", ((TextView) screen.findViewById(R.id.btn_second_panel_4)).getText().toString());
	}

	@Test
	public void theSettingScreenOpensTheChoosersOfItsOwnSlots() {
		GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
		// The second-panel tab must show its layout before its slot buttons are tapped.
		screen.findViewById(R.id.second_panel).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_second_panel).getVisibility());
		screen.findViewById(R.id.btn_second_panel_3).performClick();
		Intent it = started(GuideMainPanelSelectActivity.class);
		// A slot on the second panel opens the chooser with panel 1.
		assertEquals(1, it.getIntExtra("panel", -1));
		GuideMainPanelSelectActivity chooser = Robolectric.buildActivity(GuideMainPanelSelectActivity.class, it).setup().get();
		chooser.findViewById(R.id.ll_toolbox).performClick();
		// The toolbox row stores 9 under main_panel_1_3.
		assertEquals(9, PreferenceHelper.getInt("main_panel_1_3", -1));

		screen.findViewById(R.id.settings_panel).performClick();
		screen.findViewById(R.id.btn_setting_2).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Row 7 of the dialog's list stores 9 under setting_item_2, closes the dialog and relabels
		// the button "Airplane mode".
		pick(dialog.getWindow().getDecorView(), R.id.lv_setting, 7);
		assertFalse(dialog.isShowing());
		assertEquals(9, PreferenceHelper.getInt("setting_item_2", -1));
		assertEquals("Airplane mode", ((TextView) screen.findViewById(R.id.btn_setting_2)).getText().toString());
	}
}
