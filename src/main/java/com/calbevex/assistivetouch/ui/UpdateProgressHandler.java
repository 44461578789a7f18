/*
 * Turns ThemeUpdateDialog's download messages into changes to the dialog's views on the handler's
 * thread, counting progress in kb.
 */
package com.calbevex.assistivetouch.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.xbd.dfmc.R;

// Progress codes of ThemeUpdateDialog.downloadUpdates
final class UpdateProgressHandler extends Handler {
	final ThemeUpdateDialog dialog;
	/**
	 * Counts code-1 messages since the last code 0, so each code 1 stands for one KB: three of
	 * them show 3.
	 */
	int kb = 0;

	UpdateProgressHandler(ThemeUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialog.progressLayout.setVisibility(View.VISIBLE);
			dialog.buttonLayout.setVisibility(View.GONE);
			dialog.tipLayout.setVisibility(View.GONE);
			// Reset so that a new download restarts the count at zero.
			kb = 0;
			break;
		case 1:
			kb++;
			dialog.downloadText.setText(dialog.context.getString(R.string.themeupdate_progress, kb));
			break;
		case 2:
			Toast.makeText(dialog.context, R.string.themeupdate_success, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			break;
		case 3:
			dialog.downloadText.setText(R.string.themeupdate_file_failed);
			break;
		case 4:
			// The download path travels in the message's data Bundle, and the theme set in
			// msg.obj.
			dialog.sendDownloadSuccessBroadcast((ThemeImageSet) msg.obj, msg.getData().getString("themeupdate_download_path"));
			break;
		case 5:
			dialog.dismiss();
			break;
		}
	}
}
