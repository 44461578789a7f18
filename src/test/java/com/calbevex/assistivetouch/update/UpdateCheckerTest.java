/*
 * Tests the update check against a version.json answer the Served rule provides under update/dfmc.
 * UpdateChecker.checkUpdate turns the answer into an UpdateInfo only for a high enough verCode:
 * here 1 gives none, while 2 and 9999 give one. showUpdateDialog, or the main screen on its own,
 * then shows that info in an UpdateDialog. Titles and descriptions are picked by language, and the
 * default Locale is JVM-wide, so setUp pins it to English and tearDown puts back the saved one.
 */
package com.calbevex.assistivetouch.update;

import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calbevex.assistivetouch.Fixtures.Served;
import com.calbevex.assistivetouch.bean.UpdateInfo;
import com.calbevex.assistivetouch.ui.UpdateDialog;
import com.calbevex.easytouch.ui350.ClientMainActivity;
import com.xbd.dfmc.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	@Rule
	public Served root = new Served();
	Application app;
	/**
	 * The default locale saved in setUp and restored in tearDown.
	 */
	Locale locale;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		locale = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * Writes the answer the checker will read. Later calls within one test give new answers, as
	 * the last test relies on.
	 */
	void version(String json) throws Exception {
		write(root.file("update/dfmc/version.json"), json);
	}

	@Test
	public void mainScreenShowsNewerVersionAndUpdateOpensApk() throws Exception {
		// With the English locale, titleArray_en is used over titleArray, and the two
		// descriptionArray_en entries are joined with a newline into "Fixes\nSpeed".
		version("[{\"verCode\":9999,\"verName\":\"9.9.9\",\"apkname\":\"a.apk\","
				+ "\"titleArray_en\":[{\"title\":\"Version 9.9.9\"}],\"titleArray\":[{\"title\":\"Neu\"}],"
				+ "\"descriptionArray_en\":[{\"description\":\"Fixes\"},{\"description\":\"Speed\"}]}]");
		// Setting up the main activity runs the check without any direct call. After settling, the
		// latest dialog is the UpdateDialog.
		Robolectric.buildActivity(ClientMainActivity.class).setup();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog);
		assertEquals("Version 9.9.9", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
		assertEquals("Fixes\nSpeed", ((TextView) dialog.findViewById(R.id.description)).getText().toString());
		// The update button starts an ACTION_VIEW intent whose data is the apk name appended to
		// the update/dfmc folder on the server, and it closes the dialog.
		dialog.findViewById(R.id.down_bt).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://api.appstore.example:7979/update/dfmc/a.apk", intent.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void laterClosesAndTitleFallsBackToVersionName() throws Exception {
		// There are no title arrays at all, so the title falls back to a sentence built from
		// verName 9.9.9.
		version("[{\"verCode\":9999,\"verName\":\"9.9.9\",\"apkname\":\"a.apk\"}]");
		UpdateInfo info = UpdateChecker.checkUpdate(app);
		UpdateChecker.showUpdateDialog(Robolectric.buildActivity(Activity.class).setup().get(), info);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("New version 9.9.9 is available", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
		// Later (down_cancel) only dismisses the dialog and starts no activity.
		dialog.findViewById(R.id.down_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void titlesFallBackToDefaultWhenLanguageHasNone() throws Exception {
		// German has no titleArray_de, so titles come from the default titleArray even though
		// titleArray_en exists. Descriptions do have a _de array and use it.
		Locale.setDefault(Locale.GERMAN);
		version("[{\"verCode\":2,\"verName\":\"2.0\",\"apkname\":\"a.apk\","
				+ "\"titleArray_en\":[{\"title\":\"New\"}],\"titleArray\":[{\"title\":\"Default\"}],"
				+ "\"descriptionArray_de\":[{\"description\":\"Neu\"}],\"descriptionArray\":[{\"description\":\"New\"}]}]");
		UpdateInfo info = UpdateChecker.checkUpdate(app);
		assertEquals("[Default]", info.titles.toString());
		assertEquals("[Neu]", info.descriptions.toString());
	}

	@Test
	public void noNewerVersionBrokenAnswerOrNoFileGiveNoUpdate() throws Exception {
		// Three cases give null, in order: no version.json at all, verCode 1, and JSON cut off
		// before its closing brackets.
		assertNull(UpdateChecker.checkUpdate(app));
		version("[{\"verCode\":1,\"verName\":\"1.0\",\"apkname\":\"a.apk\"}]");
		assertNull(UpdateChecker.checkUpdate(app));
		version("[{\"verCode\":2,\"verName\":\"2.0\"");
		assertNull(UpdateChecker.checkUpdate(app));
	}
}
