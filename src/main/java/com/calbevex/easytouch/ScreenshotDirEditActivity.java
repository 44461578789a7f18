/*
 * Lets the user enter a custom screenshot directory, prefilled with the external storage root and
 * a trailing slash. Done rejects a blank path or one that cannot be created, stores a valid one in
 * preferences as directory type 4 and closes. Cancel just closes.
 */
package com.calbevex.easytouch;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.io.File;

public class ScreenshotDirEditActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_screenshot_dir_edit);

		EditText etName = findViewById(R.id.et_screenshot_dir);
		etName.setText(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/");
		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:

			EditText etName = findViewById(R.id.et_screenshot_dir);
			String dir = etName.getText().toString().trim();
			if (dir == null || dir.trim().equals("")) {
				Toast.makeText(ScreenshotDirEditActivity.this,
						getString(R.string.toast_screenshot_dir_not_legal),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Missing directories, parents included, are created here; if creation fails, the
			// second exists check rejects the path.
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}

			if (!f.exists()) {
				Toast.makeText(ScreenshotDirEditActivity.this,
						getString(R.string.toast_screenshot_dir_not_legal),
						Toast.LENGTH_LONG).show();
				return;
			}

			// Type 4 marks a custom directory; no break follows, so a successful save falls
			// through to finish() in the cancel case.
			PreferenceHelper.putInt("screenshot_dir_type", 4);
			PreferenceHelper.putString("customize_screenshot_dir",
					f.getAbsolutePath());
		case R.id.btn_cancel:

			finish();
			break;
		}

	}
}
