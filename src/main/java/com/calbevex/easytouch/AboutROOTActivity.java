/*
 * Shows the explanation layout and passes this activity to the close button's listener.
 */
package com.calbevex.easytouch;

import android.os.Bundle;

import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * Tells what root access is needed for.
 */
public class AboutROOTActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_root);
		findViewById(R.id.btn_about_root_close).setOnClickListener(new AboutRootCloseListener(this));
	}
}
