/*
 * Fills the three bars from stored values. On release, one switch maps the bar's id to both a
 * preference key and a broadcast action, and the key also names the intent extra. The service
 * learns of changes only through those broadcasts.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

/**
 * Button opacity, button size and panel opacity. Each value is stored and sent to the service when
 * the user lets go of its bar.
 */
public class DisplaySettingActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_display);
		SuiCustomBottomBar bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.setting_display);
		bottomBar.setOnBarClickListener(this);
		// The service adds 50 to the button alpha, so 205 reaches 255.
		initSeekBar(R.id.sb_button_alpha, 205, PreferenceHelper.getInt("alpha", 100));
		// The size bar tops out at half the floating button's dimension in pixels: 120 px gives a
		// range of 0 to 60.
		initSeekBar(R.id.sb_button_size,
				getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2,
				AppSettings.getButtonSize(getApplicationContext()));
		// Panel opacity uses the full 0 to 255 alpha range directly.
		initSeekBar(R.id.sb_panel_alpha, 255, AppSettings.getPanelAlpha());
	}

	private void initSeekBar(int id, int max, int progress) {
		SeekBar seekBar = findViewById(id);
		// setMax must come before setProgress, or a stored value above the default maximum of 100
		// would be clipped: alpha 180 needs the 205 range first.
		seekBar.setMax(max);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		String key;
		String action;
		switch (seekBar.getId()) {
		case R.id.sb_button_alpha:
			key = "alpha";
			action = EasyTouchService.SETTING_ALPHA_CHANGED_ACTION;
			break;
		case R.id.sb_button_size:
			key = "size";
			action = EasyTouchService.SETTING_SIZE_CHANGED_ACTION;
			break;
		// Any other bar, which here is only the panel alpha bar, writes alpha2.
		default:
			key = "alpha2";
			action = EasyTouchService.settingAlpha2ChangedAction;
			break;
		}
		int progress = seekBar.getProgress();
		PreferenceHelper.putInt(key, progress);
		Intent intent = new Intent(action);
		intent.putExtra(key, progress);
		sendBroadcast(intent);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
