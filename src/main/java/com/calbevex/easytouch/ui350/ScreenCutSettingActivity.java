/*
 * Shows and edits the screenshot preferences: capture sound on or off, the capture key mode for
 * older devices, the save folder and the capture delay. onCreate reads each stored value through
 * PreferenceHelper or AppSettings and checks the matching button. onClick writes the new choice
 * back at once, so there is no separate save step. Each group acts like a radio group only because
 * the code unchecks the group's other buttons before checking the clicked one. Leaving the screen
 * goes through finish, which adds a fade.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calbevex.assistivetouch.ui.ETMarqueeTextView;
import com.calbevex.assistivetouch.ui.ETRadioButton;
import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * This activity is the click listener for every option button, each folder row and the bottom bar,
 * so one onClick switch on the view id handles all input.
 */
public class ScreenCutSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private SuiCustomBottomBar bottomBar;
	/**
	 * The open and close buttons for the capture sound are both set explicitly in onCreate and on
	 * each click, so exactly one of the two ends up checked.
	 */
	private ETRadioButton voiceOpenButton;
	private ETRadioButton voiceCloseButton;
	/**
	 * The mode buttons map to the stored screenshot_mode values 0, 1 and 2, in that order.
	 */
	private ETRadioButton modeDefaultButton;
	private ETRadioButton modePowerHomeButton;
	private ETRadioButton modePowerVolumeButton;
	/**
	 * The folder buttons map to screenshot_dir_type 1, 2 and 3. The selected folder's text field
	 * below them is filled with its resolved path and made visible.
	 */
	private ETRadioButton dirImageButton;
	private ETRadioButton dirDcimButton;
	private ETRadioButton dirEtButton;
	/**
	 * The delay buttons stand for 0, 3, 5, 10 and 20 seconds, which are stored as milliseconds.
	 */
	private ETRadioButton delay0Button;
	private ETRadioButton delay3Button;
	private ETRadioButton delay5Button;
	private ETRadioButton delay10Button;
	private ETRadioButton delay20Button;
	private ETMarqueeTextView dirImageText;
	private ETMarqueeTextView dirDcimText;
	private ETMarqueeTextView dirEtText;
	private AppSettings prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_cut_setting);
		prefManager = AppSettings.getInstance();
		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setOnBarClickListener(this);
		// Forces the root background fully opaque, with alpha 255 out of 255.
		findViewById(R.id.rl_root).getBackground().setAlpha(255);
		// ------------音效-------------
		voiceOpenButton = findViewById(R.id.rb_voice_open);
		voiceCloseButton = findViewById(R.id.rb_voice_close);
		// A missing preference counts as sound on, so with nothing stored the open button is
		// checked.
		if (PreferenceHelper.getBoolean("screenshotvoicestatus", true)) {
			voiceOpenButton.setCheckedState(true);
			voiceCloseButton.setCheckedState(false);
		} else {
			voiceOpenButton.setCheckedState(false);
			voiceCloseButton.setCheckedState(true);
		}
		voiceOpenButton.setOnClickListener(this);
		voiceCloseButton.setOnClickListener(this);

		// ------------旧机型截屏方式-------------
		modeDefaultButton = findViewById(R.id.rb_mode_default);
		modePowerHomeButton = findViewById(R.id.rb_mode_power_home);
		modePowerVolumeButton = findViewById(R.id.rb_mode_power_volume);
		modeDefaultButton.setOnClickListener(this);
		modePowerHomeButton.setOnClickListener(this);
		modePowerVolumeButton.setOnClickListener(this);
		// A stored mode other than 0, 1 or 2 matches no branch and leaves all three mode buttons
		// in their layout state.
		int mode = PreferenceHelper.getInt("screenshot_mode", 0);
		if (mode == 0) {
			modeDefaultButton.setCheckedState(true);
		} else if (mode == 1) {
			modePowerHomeButton.setCheckedState(true);
		} else if (mode == 2) {
			modePowerVolumeButton.setCheckedState(true);
		}

		// ------------截屏保存地址-------------
		dirImageButton = findViewById(R.id.rg_screencut_dir_image);
		dirDcimButton = findViewById(R.id.rg_screencut_dir_dcim);
		dirEtButton = findViewById(R.id.rg_screencut_dir_et);
		dirImageText = findViewById(R.id.tv_screencut_dir_image);
		dirDcimText = findViewById(R.id.tv_screencut_dir_dcim);
		dirEtText = findViewById(R.id.tv_screencut_dir_et);

		LinearLayout dirImage = findViewById(R.id.ll_screencut_dir_image);
		LinearLayout dirDcim = findViewById(R.id.ll_screencut_dir_dcim);
		LinearLayout dirEt = findViewById(R.id.ll_screencut_dir_et);
		dirImage.setOnClickListener(this);
		dirDcim.setOnClickListener(this);
		dirEt.setOnClickListener(this);
		// A missing value means type 2, the DCIM option. A value outside 0 to 4 matches no case,
		// so no folder button is checked and no path is filled in.
		int type = PreferenceHelper.getInt("screenshot_dir_type", 2);
		// types 0 and 4 are stored again as 1 and 3
		switch (type) {
		case 0:
		case 1:
			dirImageButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_dir_type", 1);
			// The path comes from AppSettings.getScreenshotDirPath with the same type number that
			// was just stored, so the shown folder and the saved setting agree.
			String imageSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 1);
			dirImageText.setText(imageSavePath);
			dirImageText.setVisibility(View.VISIBLE);
			break;
		case 2:
			dirDcimButton.setCheckedState(true);
			String dcimSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 2);
			dirDcimText.setText(dcimSavePath);
			dirDcimText.setVisibility(View.VISIBLE);
			break;
		case 3:
		case 4:
			dirEtButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_dir_type", 3);
			String etSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 3);
			dirEtText.setText(etSavePath);
			dirEtText.setVisibility(View.VISIBLE);
			break;
		}

		// ------------截屏延时-------------
		delay0Button = findViewById(R.id.rg_screenshot_delay_0);
		delay3Button = findViewById(R.id.rg_screenshot_delay_3);
		delay5Button = findViewById(R.id.rg_screenshot_delay_5);
		delay10Button = findViewById(R.id.rg_screenshot_delay_10);
		delay20Button = findViewById(R.id.rg_screenshot_delay_20);

		delay0Button.setOnClickListener(this);
		delay3Button.setOnClickListener(this);
		delay5Button.setOnClickListener(this);
		delay10Button.setOnClickListener(this);
		delay20Button.setOnClickListener(this);

		// The delay is compared against exact millisecond values. For example, 5000 checks the
		// 5-second button.
		int delay = AppSettings.getScreenshotDelay();
		switch (delay) {
		case 0:
			delay0Button.setCheckedState(true);
			break;
		case 3000:
			delay3Button.setCheckedState(true);
			break;
		case 5000:
			delay5Button.setCheckedState(true);
			break;
		case 10000:
			delay10Button.setCheckedState(true);
			break;
		case 20000:
			delay20Button.setCheckedState(true);
			break;
		// Any delay other than the five listed values falls back to checking the 0-second button.
		default:
			delay0Button.setCheckedState(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each option case unchecks its whole group, checks the clicked button and writes the
		// preference, so the screen and the stored value change together.
		switch (v.getId()) {
		case R.id.rb_voice_open:
			voiceOpenButton.setCheckedState(true);
			voiceCloseButton.setCheckedState(false);
			PreferenceHelper.putBoolean("screenshotvoicestatus", true);
			break;
		case R.id.rb_voice_close:
			voiceOpenButton.setCheckedState(false);
			voiceCloseButton.setCheckedState(true);
			PreferenceHelper.putBoolean("screenshotvoicestatus", false);
			break;
		// Both bottom-bar ids close the screen, and finish below adds the fade.
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			finish();
			break;
		case R.id.rb_mode_default:
			uncheckModeButtons();
			modeDefaultButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_mode", 0);
			break;
		case R.id.rb_mode_power_home:
			uncheckModeButtons();
			modePowerHomeButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_mode", 1);
			break;
		case R.id.rb_mode_power_volume:
			uncheckModeButtons();
			modePowerVolumeButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_mode", 2);
			break;
		// A folder is chosen by clicking its whole row, because only the row layouts, not the
		// folder buttons, were given this listener.
		case R.id.ll_screencut_dir_image:
			uncheckDirButtons();
			dirImageButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_dir_type", 1);
			// Hiding all three path texts before showing the new one keeps only the chosen
			// folder's path visible.
			hideDirTexts();
			String imageSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 1);
			dirImageText.setText(imageSavePath);
			dirImageText.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_screencut_dir_dcim:
			uncheckDirButtons();
			dirDcimButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_dir_type", 2);
			hideDirTexts();
			String dcimSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 2);

			dirDcimText.setText(dcimSavePath);
			dirDcimText.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_screencut_dir_et:
			uncheckDirButtons();
			dirEtButton.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_dir_type", 3);
			hideDirTexts();
			String etSavePath = AppSettings.getScreenshotDirPath(
					getApplicationContext(), 3);
			dirEtText.setText(etSavePath);
			dirEtText.setVisibility(View.VISIBLE);
			break;
		case R.id.rg_screenshot_delay_0:
			uncheckDelayButtons();
			delay0Button.setCheckedState(true);
			// The 0-second option stores AppSettings.getBaseDelay() plus 100 rather than 0. With a
			// base delay of 400 it stores 500.
			int selected = AppSettings.getBaseDelay() + 100;
			PreferenceHelper.putInt("screenshot_delay", selected);
			break;
		case R.id.rg_screenshot_delay_3:
			uncheckDelayButtons();
			delay3Button.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_delay", 3000);
			break;
		case R.id.rg_screenshot_delay_5:
			uncheckDelayButtons();
			delay5Button.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_delay", 5000);
			break;
		case R.id.rg_screenshot_delay_10:
			uncheckDelayButtons();
			delay10Button.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_delay", 10000);
			break;
		case R.id.rg_screenshot_delay_20:
			uncheckDelayButtons();
			delay20Button.setCheckedState(true);
			PreferenceHelper.putInt("screenshot_delay", 20000);
			break;
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden path texts keep their space and the rows do not
	 * shift when the choice changes.
	 */
	private void hideDirTexts() {
		dirImageText.setVisibility(View.INVISIBLE);
		dirDcimText.setVisibility(View.INVISIBLE);
		dirEtText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Unchecks all three mode buttons.
	 */
	private void uncheckModeButtons() {
		modeDefaultButton.setCheckedState(false);
		modePowerHomeButton.setCheckedState(false);
		modePowerVolumeButton.setCheckedState(false);
	}

	/**
	 * Clears the three folder buttons; each caller checks the chosen one right after.
	 */
	private void uncheckDirButtons() {
		dirImageButton.setCheckedState(false);
		dirDcimButton.setCheckedState(false);
		dirEtButton.setCheckedState(false);
	}

	/**
	 * Clears all five delay buttons before the clicked one is checked again.
	 */
	private void uncheckDelayButtons() {
		delay0Button.setCheckedState(false);
		delay3Button.setCheckedState(false);
		delay5Button.setCheckedState(false);
		delay10Button.setCheckedState(false);
		delay20Button.setCheckedState(false);
	}

	/**
	 * The fade runs on every exit that goes through finish, including the bottom-bar close.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
