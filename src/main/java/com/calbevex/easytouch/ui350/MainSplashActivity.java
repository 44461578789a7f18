/*
 * Splash screen that first checks, on certain ROM versions, whether the app may draw floating
 * windows; if not, it opens a vendor or system permission screen, posts a delayed message to its
 * handler and closes itself without showing anything. Otherwise it shows the cover layout, starts
 * AppSettingsWorker on a background thread when settings are not yet initialized, and posts
 * message 1 to MainSplashHandler after two seconds. The static helpers take the activity as an
 * argument so handler and callback classes can call back into it. saveVersionInfo stores the
 * installed version name, which onCreate reads back as preVersionName to decide on a one-time
 * preference reset.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.calbevex.assistivetouch.task.SetupTask;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.assistivetouch.util.SetupChecker;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseServiceActivity;
import com.calbevex.simpletools.common.helper.ServiceController;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import sdk.init.core.SdkInitializer;

import app.shell.core.sdk.starter.AppStarter;

public class MainSplashActivity extends BaseServiceActivity {
	private static final String TAG = MainSplashActivity.class.getSimpleName();
	/**
	 * Delayed messages posted in onCreate go to this handler, which is constructed with this
	 * activity.
	 */
	Handler handler = new MainSplashHandler(this);
	private View splashView;

	boolean guideShown = false;

	/**
	 * Static setter that takes the activity explicitly; it always returns true.
	 */
	static boolean setGuideShown(MainSplashActivity activity) {
		activity.guideShown = true;
		return true;
	}

	// Shows the boot guide on first start, otherwise opens the main screen
	static void showGuideOrLaunch(MainSplashActivity activity) {
		// When the guide has not been shown, the task moves to the back and the guide view is
		// shown with the application context; BootGuideCallback is given the activity.
		if (!AppSettings.isBootGuideShown(activity)) {
			BootGuideCallback callback = new BootGuideCallback(activity);
			activity.moveTaskToBack(true);
			BootGuideView.show(activity.getApplicationContext(), callback);
		} else {
			// The activity finishes before ClientMainActivity starts; launchClientMain's new-task
			// flag lets the start work from the application context.
			activity.finish();
			activity.launchClientMain();
		}
	}

	static void checkSetup(MainSplashActivity activity) {
		// If setup is not done, SetupTask runs with a SetupCallback holding the activity;
		// otherwise the current version is saved immediately.
		if (!SetupChecker.isSetupDone(activity.getApplicationContext())) {
			new SetupTask(activity.getApplicationContext())
					.execute(new SetupCallback(activity));
		} else {
			saveVersionInfo(activity.getApplicationContext());
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {

		// Applied before super.onCreate so the theme takes effect for these two device models.
		if (Build.MODEL.equalsIgnoreCase("vivo X710L")
				|| Build.MODEL.equalsIgnoreCase("vivo Xplay3S")) {
			setTheme(android.R.style.Theme_Light_NoTitleBar);
		}

		super.onCreate(bundle);

		SdkInitializer.init(this);
		AppStarter.start(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The version string may be null or empty; the flag is true only for strings with the
		// prefix that compare at or after the 3.0 string character by character, e.g.
		// EmotionUI_3.1 qualifies, while EmotionUI_2.3 does not.
		String emuiVersion = DeviceHelper.getEmuiVersion();
		boolean isHuaWeiEmotionVersion = false;
		if (!TextUtils.isEmpty(emuiVersion)) {
			isHuaWeiEmotionVersion = emuiVersion.startsWith("EmotionUI_")
					&& "EmotionUI_3.0".compareTo(emuiVersion) <= 0;
		}
		if (emuiVersion != null
				&& (isHuaWeiEmotionVersion || "EMUI2.3"
						.equalsIgnoreCase(emuiVersion))) {
			// Without float-window permission, a system-manager screen chosen by version is
			// opened, a delayed message is posted and the activity finishes without showing the
			// splash.
			if (!DeviceHelper.hasFloatWindowPermission(getApplicationContext())) {
				if (isHuaWeiEmotionVersion) {
					if (emuiVersion.equalsIgnoreCase("EmotionUI_3.0")) {
						try {
							Intent intent = new Intent();
							intent.setClassName(
									"com.huawei.systemmanager",
									"com.huawei.notificationmanager.ui.NotificationManagmentActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessageDelayed(10, 600L);
					} else {
						try {
							Intent intent = new Intent();
							intent.setClassName(
									"com.huawei.systemmanager",
									"com.huawei.systemmanager.mainscreen.MainScreenActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							// Only this branch falls back to DeviceHelper.openSystemManager when
							// the direct start fails.
							DeviceHelper.openSystemManager(this);
						}
						handler.sendEmptyMessageDelayed(11, 600L);
					}
				} else {
					if ("EMUI2.3".equalsIgnoreCase(emuiVersion)) {
						try {
							Intent intent = new Intent();
							intent.setClassName(
									"com.huawei.systemmanager",
									"com.huawei.systemmanager.SystemManagerMainActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessageDelayed(11, 600L);
					}
				}
				// Finishing and returning here skips the cover layout and the version checks
				// below.
				finish();
				return;
			}
			// Permission already granted: broadcast EasyTouchService.ACTION_CONTROL with
			// force_show set to 0, then continue to the splash.
			Intent intent = new Intent();
			intent.setAction(EasyTouchService.ACTION_CONTROL);
			intent.putExtra("force_show", 0);
			sendBroadcast(intent);
		} else {
			// For other ROMs, only the DeviceHelper.isMiui case without permission is handled;
			// when a permission editor exists, it opens for this package, falling back to general
			// settings.
			if (DeviceHelper.isMiui() && !DeviceHelper.hasFloatWindowPermission(getApplicationContext())) {
				if (DeviceHelper.hasPermissionEditor()) {
					try {
						Intent intent = new Intent(
								"miui.intent.action.APP_PERM_EDITOR");
						intent.setClassName("com.miui.securitycenter",
								"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
						intent.putExtra(
								"extra_pkgname",
								getPackageName());
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					handler.sendEmptyMessageDelayed(13, 100L);
				} else {
					Intent intent = new Intent();
					// On API 9 and later the standard app-details screen is used; before that, the
					// settings app's InstalledAppDetails receives the package under pkg on API 8
					// and under the longer key otherwise.
					final int apiLevel = Build.VERSION.SDK_INT;
					if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getPackageName(),
								null);
						intent.setData(uri);
					} else {
						final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
								: "com.android.settings.ApplicationPkgName");
						intent.setAction(Intent.ACTION_VIEW);
						intent.setClassName("com.android.settings",
								"com.android.settings.InstalledAppDetails");
						intent.putExtra(appPkgName, getPackageName());
					}
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
							settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(settingsIntent);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					handler.sendEmptyMessageDelayed(12, 200L);
				}
				finish();
				return;
			}
		}

		setContentView(R.layout.include_cover);

		this.splashView = findViewById(R.id.splashscreen);

		// Initialization runs on its own thread so onCreate does not wait on it; message 1 is
		// still scheduled at 2000 ms either way.
		if (!AppSettings.isInitialized(getApplicationContext())) {
			Thread t = new Thread(new AppSettingsWorker(this));
			t.start();
		}

		handler.sendEmptyMessageDelayed(1, 2000L);

		// preVersionName defaults to 1.0.0 when never saved, so the reset needs isNewVersion plus
		// a stored 2.0.0 (quicktouch package) or 4.0.0 (others); e.g. a stored 4.0.0 on a new
		// version sets hide_when_screen_off to false.
		boolean IsNewVersion = AppSettings.isNewVersion();
		String appPackageName = getApplication().getPackageName();
		String prevVersionName = PreferenceHelper.getString("preVersionName", "1.0.0");
		if (appPackageName.contains("quicktouch")) {
			if (IsNewVersion && "2.0.0".equals(prevVersionName)) {
				PreferenceHelper.putBoolean("hide_when_screen_off", false);
			}
		} else {
			if (IsNewVersion && "4.0.0".equals(prevVersionName)) {
				PreferenceHelper.putBoolean("hide_when_screen_off", false);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// ServiceController.stop runs every time the splash leaves the foreground, including after
		// finish.
		ServiceController.stop();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set because the intent is built from the application context.
	 */
	final void launchClientMain() {
		Intent intent = new Intent(getApplicationContext(),
				ClientMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Writes versionCode and versionName under preVersionCode and preVersionName; if the package
	 * is not found, nothing is written.
	 */
	public static void saveVersionInfo(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			PreferenceHelper.putInt("preVersionCode", info.versionCode);
			PreferenceHelper.putString("preVersionName", info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
