/*
 * Dialog that fills its layout from an UpdateInfo in onCreate and closes on either button.
 */
package com.calbevex.assistivetouch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.UpdateInfo;
import com.xbd.dfmc.R;

/*
 * App update dialog: the new version's titles and descriptions, Update opens the apk's address.
 * */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	UpdateInfo info;

	public UpdateDialog(Context context, int theme, UpdateInfo info) {
		super(context, theme);
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_update);
		TextView titleView = findViewById(R.id.tv_update_title);
		// With no titles, the title falls back to the formatted version string. Otherwise the
		// titles are joined one per line, e.g. titles A and B show on two lines.
		if (info.titles.isEmpty()) {
			titleView.setText(getContext().getString(R.string.update_new_version, info.versionName));
		} else {
			titleView.setText(TextUtils.join("\n", info.titles));
		}
		((TextView) findViewById(R.id.description)).setText(TextUtils.join("\n", info.descriptions));
		findViewById(R.id.down_bt).setOnClickListener(this);
		findViewById(R.id.down_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.down_bt) {
			// NEW_TASK is added because the dialog's context need not be an activity; the address
			// opens in whatever app handles ACTION_VIEW for it.
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// Runs for both buttons, so Cancel only closes the dialog.
		dismiss();
	}
}
