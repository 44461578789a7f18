/*
 * Handles a tap on one entry of a recommended-apps dialog; which indexes apps, so the list must be
 * in the dialog's order. It reports the click, opens the app's download URL, then reports the
 * download.
 */
package com.calbevex.easytouch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calbevex.assistivetouch.bean.RecommendResult;

import java.util.ArrayList;

final class RecommendAppClickListener implements DialogInterface.OnClickListener {
	final EasyTouchService owner;
	final ArrayList<RecommendResult.App> apps;

	RecommendAppClickListener(EasyTouchService owner, ArrayList<RecommendResult.App> apps) {
		this.owner = owner;
		this.apps = apps;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RecommendResult.App app = apps.get(which);
		owner.appRecommender.reportClick(app.appId);
		// FLAG_ACTIVITY_NEW_TASK is needed because the service, not an activity, starts it.
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		owner.appRecommender.reportDownload(app.appId);
	}
}
