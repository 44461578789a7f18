/*
 * Dialog that downloads the image files of a list of theme updates and reports progress through
 * UpdateProgressHandler. Pressing the download button starts downloadUpdates on a new thread, at
 * most once per show(). For each image URL the download path comes from ThemePathUtil, and
 * progress is sent as codes: 0 when a file starts, 1 after each chunk, 3 on a failure, 4 with the
 * finished path, 2 when everything succeeded, and 5 when stopped. The stopped flag is checked only
 * between themes, so a stop request takes effect after the current theme's files are done.
 */
package com.calbevex.assistivetouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.util.ThemePathUtil;
import com.xbd.dfmc.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/*
 * 升级主题dialog
 * */
public class ThemeUpdateDialog extends Dialog implements View.OnClickListener{
	
	TextView titleView,descriptionView;
	TextView downloadText;
	ProgressBar progressBar;
	private Button downloadButton;
	private CheckBox tipCheckBox;
	LinearLayout tipLayout,buttonLayout;
	RelativeLayout progressLayout;
	String downloadPath;
	Context context;
	private Button cancelButton;
	/**
	 * Set true by show() and cleared once a download thread starts, so repeated taps cannot start
	 * parallel downloads.
	 */
	private boolean canStartDownload=false;
	boolean cancelRequested = false;
	ArrayList<ThemeImageSet> updates = null;
	int totalCount =0,currentIndex=0;
	Handler progressHandler = new UpdateProgressHandler(this);
	boolean stopped = false;
	
	public ThemeUpdateDialog(Context context, int theme, ArrayList<ThemeImageSet> updates) {
		super(context, theme);
		this.context = context;
		this.updates = updates;
	}

	/**
	 * Sends the finished update and its local path as broadcast extras under the fixed action
	 * string.
	 */
	void sendDownloadSuccessBroadcast(ThemeImageSet update, String path) {
		Intent intent = new Intent();
		intent.setAction("com.calbevex.intent.ACTION_THEMEUPDATE_DOWNLOAD_SUCCESS");
		Bundle bundle = new Bundle();
		bundle.putSerializable("updateThemeBean", update);
		bundle.putString("themeupdate_download_path", path);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	void notifyStopped() {
		sendProgress(5);
	}

	void downloadUpdates() {
		totalCount = updates.size();
		// Set to 0 by any failed file and never reset, so code 2 is sent only when every file of
		// every update succeeded; for example, 2 updates with 3 images each and one failure give a
		// code 3 and no code 2.
		int success = 1;
		for (int index = 0; index < updates.size() && !stopped; index++) {
			ThemeImageSet update = updates.get(index);
			Iterator<Map.Entry<Integer, String>> iterator = update.getImageUrls().entrySet().iterator();
			String packageName = update.getPackageName();
			while (iterator.hasNext()) {
				Map.Entry<Integer, String> entry = iterator.next();
				int key = entry.getKey();
				String url = entry.getValue();
				downloadPath = ThemePathUtil.getDownloadPath(context, packageName, String.valueOf(key), url);
				try {
					URLConnection connection = new URL(url).openConnection();
					InputStream input = connection.getInputStream();
					// A missing or unknown length (getContentLength returns -1) counts as a
					// failure for that file.
					if (connection.getContentLength() > 0 && input != null) {
						sendProgress(0);
						FileOutputStream output = new FileOutputStream(downloadPath);
						byte[] buffer = new byte[1024];
						int read;
						while ((read = input.read(buffer)) != -1) {
							output.write(buffer, 0, read);
							output.flush();
							// Code 1 is sent after every read of up to 1024 bytes, so a 100 KB
							// image produces about 100 progress messages.
							sendProgress(1);
						}
						input.close();
						output.close();
						Message msg = progressHandler.obtainMessage(4);
						msg.obj = update;
						Bundle bundle = new Bundle();
						bundle.putString("themeupdate_download_path", downloadPath);
						msg.setData(bundle);
						progressHandler.sendMessage(msg);
					} else {
						sendProgress(3);
						success = 0;
					}
				} catch (Exception e) {
					// Any exception while connecting or copying marks only this file as failed;
					// the loop goes on with the next URL.
					sendProgress(3);
					e.printStackTrace();
					success = 0;
				}
			}
			// Holds the index of the last finished theme, not the number of finished themes.
			currentIndex = index;
		}
		if (!stopped && success != 0) {
			sendProgress(2);
		}
	}
	
	@Override
	public void onBackPressed() {
		// While a download is in progress, Back opens a confirmation dialog, and its two buttons
		// decide whether to stop.
		if(progressLayout.isShown()){
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			dialog.getWindow().setContentView(R.layout.themeupdate_stop_dialog);
			dialog.getWindow().findViewById(R.id.themeupdatestop_ok).setOnClickListener(new StopConfirmListener(this, dialog));
			dialog.getWindow().findViewById(R.id.themeupdatestop_cancel).setOnClickListener(new StopCancelListener(this, dialog));
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_cancel:
			dismiss();
			break;
		case R.id.down_bt:

			if(canStartDownload){
				new Thread(new DownloadUpdatesRunnable(this)).start();
				canStartDownload = false;
			}
			// When cancelRequested is set, the same button closes the dialog; show() resets it to
			// false.
			if(cancelRequested){
				cancel();
			}
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themeupdatedialog);
		
		setCanceledOnTouchOutside(true);
		progressLayout = findViewById(R.id.progresslayout);
		buttonLayout = findViewById(R.id.btnlayout);
		downloadButton = findViewById(R.id.down_bt);
		descriptionView = findViewById(R.id.description);
		titleView = findViewById(R.id.tv_update_title);	
		downloadButton.setOnClickListener(this);
		downloadText = findViewById(R.id.down_tv);
		progressBar = findViewById(R.id.down_pb);
		cancelButton = findViewById(R.id.down_cancel);
		cancelButton.setOnClickListener(this);
		tipLayout = findViewById(R.id.tiplayout);
		tipCheckBox = findViewById(R.id.tip);
		tipCheckBox.setOnCheckedChangeListener(new TipCheckedListener(this));
	}

	final void sendProgress(final int what) {
		// Sends a bare code with no payload; code 4 is sent directly in downloadUpdates because it
		// also carries the update and its path.
		Message msg = new Message();
		msg.what = what;
		progressHandler.sendMessage(msg);
	}

	@Override
	public void show() {
		// Each show() allows exactly one more download start and clears any earlier cancel
		// request.
		canStartDownload = true;
		cancelRequested = false;
		super.show();
	}
	
}
