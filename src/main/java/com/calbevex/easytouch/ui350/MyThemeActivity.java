/*
 * Shows the installed themes in a ViewPager through MyThemeAdapter, with one dot indicator per
 * page, and lets the user switch to or delete a theme. loadThemes and refreshSelection both read
 * the installed list and the current theme, optionally run a one-time reset of theme flags when
 * AppConfig.resetThemes is set, and point currentIndex at the current theme. Switching and
 * deleting go through handleThemeAction, which either starts a background thread or posts numbered
 * messages to ThemeHandler; deleting also rebuilds the adapter and indicators in removeTheme. A
 * receiver for ACTION_THEME_CHANGED is registered on the application context in onCreate and
 * unregistered in onDestroy. downloadThemeImages saves each image URL of a ThemeImageSet to a file
 * and unzips it into the theme directory.
 */
package com.calbevex.easytouch.ui350;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tracker.agent.Analytics;
import com.calbevex.assistivetouch.adapter350.MyThemeAdapter;
import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.task.DisplayHelper;
import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.util.AppConfig;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.calbevex.assistivetouch.util.ConnectionUtil;
import com.calbevex.assistivetouch.util.ThemeFileNames;
import com.calbevex.assistivetouch.util.ZipUtil;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.intents.IntentFactory;
import com.xbd.dfmc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

public class MyThemeActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private SuiCustomBottomBar bottomBar;
	/**
	 * Created once in loadThemes, then replaced by an edit-mode instance in removeTheme;
	 * refreshSelection reaches it through this package-private field.
	 */
	MyThemeAdapter adapter;
	LinearLayout pageCountLayout;
	private RelativeLayout pageLayout;
	private Context appContext;
	ProgressDialog progressDialog;

	// Re-reads the installed themes and moves the adapter to the current skin
	static void refreshSelection(MyThemeActivity activity) {
		// Uses the same reset logic as loadThemes but through the passed activity, and starts
		// ThemeRefreshThread instead of ThemeSyncThread; only the adapter's selected index
		// changes, not its data.
		String currentSkinPkg = DeviceUtils.getCurrentTheme(activity.getApplicationContext());
		ArrayList<String> themeList = DeviceUtils.getInstalledThemes(activity.getApplicationContext());
		// When reset is enabled and not yet done, every theme's flag and state are cleared and the
		// theme is reset, then the reset is marked so later calls only clear the flag.
		if (AppConfig.resetThemes) {
			if (!DeviceUtils.isThemesReset(activity)) {
				Iterator<String> iterator = themeList.iterator();
				while (iterator.hasNext()) {
					String pkgName = iterator.next();
					DeviceUtils.setThemeFlag(activity, pkgName, false);
					DeviceUtils.setThemeState(activity, pkgName, false);
					DeviceUtils.resetTheme(activity, pkgName);
				}
				DeviceUtils.markThemesReset(activity);
				new ThemeRefreshThread(activity).start();
			} else {
				Iterator<String> iterator = themeList.iterator();
				while (iterator.hasNext()) {
					String pkgName = iterator.next();
					DeviceUtils.setThemeFlag(activity, pkgName, false);
				}
			}
		}
		// If the current theme is not in the list, currentIndex keeps its previous value (0 on
		// first use).
		for (int i = 0; i < themeList.size(); i++) {
			String pkg = themeList.get(i);
			if (pkg.equals(currentSkinPkg)) {
				activity.currentIndex = i;
				break;
			}
		}
		activity.adapter.setCurrentIndex(activity.currentIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			// In edit mode with more than one theme, back leaves edit mode and clears the
			// selection with -1 instead of closing; with one theme or outside edit mode, the
			// activity finishes.
			if (adapter.isEditMode() && adapter.getCount() > 1) {
				adapter.setEditMode(false);
				adapter.setCurrentIndex(-1);
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (adapter.isEditMode() && adapter.getCount() > 1) {
			adapter.setEditMode(false);
			adapter.setCurrentIndex(-1);
		} else {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// A fade animation is applied on every finish, matching the one in onCreate.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_theme);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.ACTION_THEME_CHANGED);
		// The receiver is registered on the application context, so onDestroy must unregister it
		// on the same context.
		getApplicationContext().registerReceiver(themeReceiver, filter);

		appContext = getApplicationContext();
		viewPager = this.findViewById(R.id.viewpager_my_themes);
		pageLayout = findViewById(R.id.pagelayout);
		pageLayout.setOnClickListener(new PageLayoutClickListener(this));
		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.my_theme);
		pageCountLayout = findViewById(R.id.pagecountlayout);
		bottomBar.setOnBarClickListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// loadThemes must run before addPageIndicators, which reads the adapter's count.
		loadThemes();
		addPageIndicators();
	}

	int currentIndex;

	private void addPageIndicators() {
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = new ImageView(this);
			// The first dot uses the selected style; with a single page it is cleared through
			// resource 0, so no indicator shows.
			if (i == 0) {
				imageView.setImageResource(R.drawable.my_theme_point);
				if (adapter.getCount() == 1) {
					imageView.setImageResource(0);
				}
			} else {
				imageView.setImageResource(R.drawable.my_theme_point2);
			}
			pageCountLayout.addView(imageView);
		}
	}

	private void loadThemes() {
		// themeManager is recreated on every call, including configuration changes.
		themeManager = new DisplayHelper(getApplicationContext());
		Context appContext = getApplicationContext();
		String currentSkinPkg = DeviceUtils.getCurrentTheme(appContext);
		ArrayList<String> themeList = DeviceUtils.getInstalledThemes(appContext);
		if (AppConfig.resetThemes) {
			if (!DeviceUtils.isThemesReset(this)) {
				Iterator<String> iterator = themeList.iterator();
				while (iterator.hasNext()) {
					String pkgName = iterator.next();
					DeviceUtils.setThemeFlag(this, pkgName, false);
					DeviceUtils.setThemeState(this, pkgName, false);
					DeviceUtils.resetTheme(this, pkgName);
				}
				DeviceUtils.markThemesReset(this);
				new ThemeSyncThread(this).start();
			} else {
				Iterator<String> iterator = themeList.iterator();
				while (iterator.hasNext()) {
					String pkgName = iterator.next();
					DeviceUtils.setThemeFlag(this, pkgName, false);
				}
			}
		}
		// Logs the installed theme count as an analytics event.
		Analytics.logEvent(getApplicationContext(), "theme_count",
				String.valueOf(themeList.size()), 0);
		for (int i = 0; i < themeList.size(); i++) {
			String pkg = themeList.get(i);
			if (pkg.equals(currentSkinPkg)) {
				currentIndex = i;
				break;
			}
		}
		// The first call creates the adapter in non-edit mode; later calls, e.g. from
		// onConfigurationChanged, swap the data on the existing adapter.
		if (adapter == null) {
			adapter = new MyThemeAdapter(this, themeList, currentIndex, false);
			viewPager.setAdapter(adapter);
		} else {
			adapter.setData(themeList, currentIndex);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		loadThemes();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	protected void onDestroy() {
		super.onDestroy();
		if (themeReceiver != null) {
			getApplicationContext().unregisterReceiver(themeReceiver);
		}
	}

	public final void switchTheme(ArrayList<String> themeList, String pkgName,
			int position) {
		// Action 0 in handleThemeAction means switch.
		handleThemeAction(themeList, pkgName, position, 0);
	}

	public final void deleteTheme(ArrayList<String> themeList, String pkgName,
			int position) {
		// The app's own package cannot be deleted, and a toast is shown instead; for other
		// packages the theme data is removed first, then the system uninstall screen opens.
		if (!pkgName.equals(getApplicationContext().getPackageName())) {
			handleThemeAction(themeList, pkgName, position, 1);
			PackageManager packageManager = getApplicationContext()
					.getPackageManager();
			List<ApplicationInfo> packages = packageManager
					.getInstalledApplications(0);
			String installedPackageName = null;
			// Linear scan of all installed applications that stops at the first match, so no
			// uninstall screen opens when the theme is not an installed package.
			for (ApplicationInfo applicationInfo : packages) {
				installedPackageName = applicationInfo.packageName;
				if (installedPackageName.equals(pkgName)) {
					Intent intent = IntentFactory.getUninstallIntent(installedPackageName);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				}
			}
			Analytics.logEvent(getApplicationContext(), "theme_count",
					String.valueOf(themeList.size()), 0);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.toast_error_delete_theme, Toast.LENGTH_SHORT).show();
		}
	}

	private void handleThemeAction(ArrayList<String> themeList,
			String packageName, int position, int action) {
		Context appContext = getApplicationContext();
		// Read before any change, so it can be passed to the thread or message as the old theme.
		String currentSkinPkg = DeviceUtils.getCurrentTheme(appContext);
		switch (action) {
		case 0:
			// release is called before the progress dialog appears.
			DeviceUtils.getInstance().release();
			progressDialog = ProgressDialog.show(this, "",
					getResources().getString(
							R.string.activity_mythemes_theme_ischanging));
			// The network path is taken only when downloads are allowed and Wi-Fi is available;
			// e.g. downloads allowed but Wi-Fi off leaves networkConnState false and falls through
			// to the message path. ThemeApplyThread receives the new package, the old package and
			// the position.
			if (ConnectionUtil.isDownloadAllowed(getApplicationContext())) {
				boolean networkConnState = false;
				if (appContext != null) {
					ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (networkInfo != null&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						networkConnState = networkInfo.isAvailable();
					}
				}
				if (networkConnState) {
					new ThemeApplyThread(this, packageName, currentSkinPkg, position).start();
					break;
				}
			}
			// Message 10008 carries {old, new} packages in obj and the page position in arg1.
			Message msg = handler.obtainMessage(10008);
			String[] themes = { currentSkinPkg, packageName };
			msg.obj = themes;
			msg.arg1 = position;
			handler.sendMessage(msg);
			break;
		case 1:
			// Deleting the current theme first makes the app's own package the current theme,
			// removes the theme files with true and, when the service is enabled, posts 10005 with
			// the app package and arg1 0.
			if (currentSkinPkg.equals(packageName)) {
				DeviceUtils.setCurrentTheme(appContext.getPackageName());
				removeTheme(packageName, themeList);
				DeviceUtils.getInstance().removeThemeFiles(this, packageName, true);
				if (AppSettings.isServiceEnabled()) {
					msg = handler.obtainMessage(10005);
					msg.obj = getApplicationContext().getPackageName();
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
			} else {
				// A theme that is not current is removed with false as the last removeThemeFiles
				// argument.
				removeTheme(packageName, themeList);
				DeviceUtils.getInstance().removeThemeFiles(this, packageName, false);
			}
			break;
		}
	}

	public DisplayHelper themeManager;
	/**
	 * Both the handler and the receiver are built with this activity; the receiver is the one
	 * registered in onCreate.
	 */
	Handler handler = new ThemeHandler(this);
	private BroadcastReceiver themeReceiver = new ThemeChangeReceiver(this);

	protected final void downloadThemeImages(ThemeImageSet appImageSet) {
		// Each entry maps an image type key to its URL; the key as a string becomes part of the
		// save path.
		Set<Map.Entry<Integer, String>> entrySet = appImageSet.getImageUrls().entrySet();
		Iterator<Map.Entry<Integer, String>> iterator = entrySet.iterator();
		boolean downloadSuccess = true;
		String appName = appImageSet.getName();
		while (iterator.hasNext()) {
			Map.Entry<Integer, String> entry = iterator.next();
			// Reset for each entry, so one failed download affects only that entry's unzip.
			downloadSuccess = true;
			int imageType = entry.getKey();
			String imagePath = entry.getValue();
			String ext = String.valueOf(imageType);
			String saveFilePath = ThemeFileNames.getFilePath(appContext, appName,ext, imagePath);
			try {
				URL url = new URL(imagePath);
				URLConnection urlConn = url.openConnection();
				InputStream is = urlConn.getInputStream();
				int responseLength = urlConn.getContentLength();
				// A content length of 0, or -1 when unknown, counts as a failure and nothing is
				// written.
				if (responseLength > 0 && is != null) {
					FileOutputStream fos = new FileOutputStream(saveFilePath);
					int bytesRead = 0;
					byte[] buf = new byte[1024];
					// Copies in 1 KB chunks until read returns -1.
					while ((bytesRead = is.read(buf)) != -1) {
						fos.write(buf, 0, bytesRead);
						fos.flush();
					}
					is.close();
					fos.close();
				} else {
					downloadSuccess = false;
				}
			} catch (Exception e) {
				downloadSuccess = false;
				e.printStackTrace();
			}
			// A successful download is unzipped into the theme folder; on any unzip error, the
			// folder named after the set is deleted.
			if (downloadSuccess) {
				if (appImageSet != null) {
					String themeFolder = DeviceUtils.getThemeDirectory();
					String appUnzipPath = themeFolder + appImageSet.getName();
					File file = new File(appUnzipPath);
					File appZipFile = new File(saveFilePath);
					try {
						ZipUtil.unzip(appZipFile, themeFolder);
					} catch (ZipException e) {
						DeviceUtils.deleteDir(file);
						e.printStackTrace();
					} catch (Exception e) {
						DeviceUtils.deleteDir(file);
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void removeTheme(String pkgName, ArrayList<String> themeList) {
		Context appContext = getApplicationContext();
		String currentSkinPkg = DeviceUtils.getCurrentTheme(appContext);
		// An entry is removed only when more than one theme remains, so the last theme stays in
		// the list.
		if (themeList != null && themeList.size() > 1) {
			for (int i = 0; i < themeList.size(); i++) {
				String pkg = themeList.get(i);
				if (pkgName.equals(pkg)) {
					themeList.remove(i);
					break;
				}
			}
		}
		// currentIndex is recomputed after removal because indices shift; e.g. removing b from
		// [a,b,c] with c current moves it from 2 to 1.
		for (int i = 0; i < themeList.size(); i++) {
			String pkg = themeList.get(i);
			if (pkg.equals(currentSkinPkg)) {
				currentIndex = i;
				break;
			}
		}
		// The pager item is compared against the count of the adapter still attached; if it is not
		// below that count it steps back by one, with a floor of 0, e.g. index 3 with count 3
		// becomes 2.
		int index = this.viewPager.getCurrentItem();
		if (adapter.getCount() <= index) {
			if (index > 0) {
				index--;
			} else {
				index = 0;
			}
		}
		// A new adapter in edit mode replaces the old one, and the pager returns to the adjusted
		// page.
		adapter = new MyThemeAdapter(this, themeList, currentIndex, true);
		viewPager.setAdapter(adapter);
		this.viewPager.setCurrentItem(index);
		// Indicators are rebuilt with the selected dot at index rather than at 0; a single page
		// again clears it.
		pageCountLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = new ImageView(this);
			if (i == index) {
				imageView.setImageResource(R.drawable.my_theme_point);
				if (adapter.getCount() == 1) {
					imageView.setImageResource(0);
				}
			} else {
				imageView.setImageResource(R.drawable.my_theme_point2);
			}
			pageCountLayout.addView(imageView);
		}
		pageCountLayout.invalidate();
	}
}
