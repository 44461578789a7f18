/*
 * Robolectric tests of the floating panel in EasyTouchService. They cover the default slots and
 * what they run, edit mode entered by a long press and left by a tap on the page, deleting a slot,
 * how empty panels are paged, and the cleanup and state display that happen when the panel opens.
 * Slot contents are set through PreferenceHelper keys of the form main_panel_<page>_<slot>.
 */
package com.calbevex.assistivetouch.adapter;

import static com.calbevex.assistivetouch.Fixtures.label;
import static com.calbevex.assistivetouch.Fixtures.openPanel;
import static com.calbevex.assistivetouch.Fixtures.slot;
import static com.calbevex.assistivetouch.Fixtures.started;
import static com.calbevex.assistivetouch.Fixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.GestureSettingActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPanelTest {
	/**
	 * Robolectric's application, which delivers the broadcasts and records the started activities.
	 */
	Application app = RuntimeEnvironment.getApplication();

	// A reload of the panel, as the choosers ask for it.
	void update() {
		app.sendBroadcast(new Intent(EasyTouchService.ACTION_MAIN_PANEL_UPDATE));
		// Idling the main looper delivers the broadcast before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesShowTheDefaultSlotsAndATapRunsTheSlot() {
		EasyTouchService s = openPanel();
		// By default there are two pages, the main panel and the second panel.
		assertEquals(2, s.panelAdapter.getCount());
		assertEquals("Home", label(s, R.id.btn_main_panel_2));
		assertEquals("Recommended", label(s, R.id.btn_second_panel_7));
		tap(slot(s, R.id.btn_main_panel_2));
		// The Home slot launches an intent with CATEGORY_HOME.
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void longPressEditsDeleteClearsAndATapOnThePageLeaves() {
		EasyTouchService s = openPanel();
		View top = s.viewPager.findViewById(R.id.top);
		// A long press on the page's top view turns on edit mode for the whole adapter.
		top.performLongClick();
		assertTrue(s.panelAdapter.editMode);
		View delete = slot(s, R.id.btn_main_panel_0).findViewById(R.id.btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Deleting stores type 0 for page 0, slot 0, empties the label and hides that slot's
		// delete button, while edit mode stays on.
		assertEquals(0, PreferenceHelper.getInt("main_panel_0_0", -1));
		assertEquals("", label(s, R.id.btn_main_panel_0));
		assertEquals(View.GONE, delete.getVisibility());
		assertTrue(s.panelAdapter.editMode);
		// A slot already set to 0 shows no delete button even when edit mode is turned on again.
		PreferenceHelper.putInt("main_panel_0_1", 0);
		s.setMainPanelEditing(true);
		assertEquals(View.GONE, slot(s, R.id.btn_main_panel_1).findViewById(R.id.btn_delete).getVisibility());
		// A plain click on the top view leaves edit mode and hides every delete button.
		s.viewPager.findViewById(R.id.top).performClick();
		assertFalse(s.panelAdapter.editMode);
		assertEquals(View.GONE, delete.getVisibility());
		assertEquals(View.GONE, slot(s, R.id.btn_main_panel_1).findViewById(R.id.btn_delete).getVisibility());
	}

	@Test
	public void longPressOnASlotEditsItsOwnPanel() {
		EasyTouchService s = openPanel();
		View v = slot(s, R.id.btn_second_panel_0);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A down held for one second with no up counts as a long press. It edits the panel that
		// owns the slot and moves the pager to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(s.panelAdapter.editMode);
		assertEquals(1, s.viewPager.getCurrentItem());
	}

	@Test
	public void theEmptyCentreSlotTurnsThePage() {
		EasyTouchService s = openPanel();
		// Slot 8 of the main panel is empty by default, and tapping it turns to page 1.
		tap(slot(s, R.id.btn_main_panel_8));
		assertEquals(1, s.viewPager.getCurrentItem());
	}

	@Test
	public void emptyPanelsArePagedOnlyInEditMode() {
		EasyTouchService s = openPanel();
		// With all nine slots of page 0 set to 0, only one page remains outside edit mode; edit
		// mode brings the empty page back so it can be filled.
		for (int i = 0; i < 9; i++) {
			PreferenceHelper.putInt("main_panel_0_" + i, 0);
		}
		update();
		assertEquals(1, s.panelAdapter.getCount());
		assertNotNull(s.viewPager.findViewById(R.id.btn_second_panel_0));
		s.setMainPanelEditing(true);
		assertEquals(2, s.panelAdapter.getCount());
		s.setMainPanelEditing(false);
		for (int i = 0; i < 9; i++) {
			// With both panels empty, one page remains and it shows layout_2_panelsetting, whose
			// click opens GestureSettingActivity.
			PreferenceHelper.putInt("main_panel_1_" + i, 0);
		}
		update();
		assertEquals(1, s.panelAdapter.getCount());
		s.viewPager.findViewById(R.id.layout_2_panelsetting).performClick();
		started(GestureSettingActivity.class);
	}

	@Test
	public void aRemovedAppsSlotIsCleared() {
		PreferenceHelper.putBoolean("first_login_in_panel", true);
		// Type 100 with a package that is not installed: opening the panel resets the type to 0
		// and the package name to an empty string.
		PreferenceHelper.putInt("main_panel_1_3", 100);
		PreferenceHelper.putString("mainpanel_pkgname_1_3", "org.example.gone");
		PreferenceHelper.putString("mainpanel_acname_1_3", "org.example.gone.Main");
		openPanel();
		assertEquals(0, PreferenceHelper.getInt("main_panel_1_3", -1));
		assertEquals("", PreferenceHelper.getString("mainpanel_pkgname_1_3", null));
	}

	@Test
	public void aRingerSlotShowsTheRingerMode() {
		PreferenceHelper.putBoolean("first_login_in_panel", true);
		PreferenceHelper.putInt("main_panel_0_0", 1008);
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		EasyTouchService s = openPanel();
		assertEquals("Vibrate", label(s, R.id.btn_main_panel_0));
	}
}
