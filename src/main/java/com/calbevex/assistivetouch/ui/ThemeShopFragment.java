/*
 * Shows one category of themes in a pull-to-refresh list and keeps each theme's install status up
 * to date. setSortId starts the first fetch through ThemeLoader, or only recomputes statuses once
 * a first page has loaded. ThemeLoader answers through onThemeLoaded, which turns each result into
 * a numbered message for ThemeListHandler. updateThemeStates sets every ThemeInfo's status from
 * the installed packages, their versions, the current theme and CurrentTheme.installingTheme, then
 * caches the list and optionally syncs it. Downloads, installs, paging and syncing each run on
 * their own thread object that is handed this fragment.
 */
package com.calbevex.assistivetouch.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.adapter350.ThemeAdapter;
import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.task.DisplayHelper;
import com.calbevex.assistivetouch.task.OnThemeLoadedListener;
import com.calbevex.assistivetouch.task.ThemeLoader;
import com.calbevex.assistivetouch.util.AppConfig;
import com.calbevex.assistivetouch.util.ConnectionUtil;
import com.calbevex.assistivetouch.util.CurrentTheme;
import com.calbevex.simpletools.common.net.NetworkUtil;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.xbd.dfmc.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ThemeShopFragment extends Fragment implements View.OnClickListener,OnThemeLoadedListener,LoadMoreListener{
	/**
	 * Set in onAttach by a cast, so attaching to any other activity type throws ClassCastException
	 * there.
	 */
	ThemeShopActivity activity;
	private View rootView;
	XListView listView;
	View progressView;
	TextView errorView;
	ThemeAdapter themeAdapter;
	ProgressDialog installDialog;
	ThemeLoader themeLoader;
	public DisplayHelper shopLoader;
	/**
	 * -100 until onCreateView reads the "sortid" argument; -1 is the category treated specially in
	 * onStart.
	 */
	int sortId = -100;
	/**
	 * Becomes true only when onThemeLoaded receives a non-null first page (page -1), and it
	 * decides which branch setSortId takes.
	 */
	private boolean hasLoaded = false; 
	ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
	private Toast toast;
	
	/**
	 * Receives the message codes sent by onThemeLoaded and the adapter refresh posted by
	 * refreshThemeStates.
	 */
	Handler handler = new ThemeListHandler(this);

	/**
	 * Status codes stored in ThemeInfo.status by updateThemeStates, which also writes the bare
	 * value 6 for the theme matching CurrentTheme.installingTheme.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_DOWNLOADABLE = 1;
	private final int STATE_INSTALLABLE = 2;
	private final int STATE_INSTALLED = 3;
	private final int STATE_UPDATABLE = 4;
	private final int STATE_CURRENT = 5;

	/**
	 * Holds the packages found not installed during the latest updateThemeStates pass; it is
	 * cleared at the start of each pass.
	 */
	ArrayList<String> pendingPackages = new ArrayList<String>();

	public ThemeShopFragment(){}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ThemeShopActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_item, container, false);
		// Needs an arguments Bundle; if the "sortid" key is absent, getInt returns 0.
		sortId = getArguments().getInt("sortid");
		listView = rootView.findViewById(R.id.lv_theme);
		listView.enablePullRefresh();
		listView.enablePullLoad();
		listView.setListViewListener(this);
		errorView = rootView.findViewById(R.id.tv_error);
		errorView.setOnClickListener(this);
		progressView = rootView.findViewById(R.id.progress);
		View mainLayout = rootView.findViewById(R.id.rl_root);
		mainLayout.getBackground().setAlpha(255);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() { 
		super.onResume(); 
		// Passes checkInstalledUpdates true, but loadThemes does nothing while themeAdapter is
		// still null.
		loadCachedThemes();

	}

	public final void setSortId(int category) {
		sortId = category;
		// After a first page has arrived, only the statuses are recomputed against the current
		// theme, with no network fetch.
		if(hasLoaded){
			String current = DeviceUtils.getCurrentTheme(activity);
			loadThemes(current, false);
		}else {
			// themeLoader must exist before reloadList, which calls loadTheme on it when
			// connected.
			themeLoader = new ThemeLoader(activity);
			reloadList();
			if(AppConfig.syncEnabled){
				(new ThemeSyncThread(ThemeShopFragment.this)).start();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drop the support library's child fragment manager so it is not reused after detaching
		try {
			// Throws a RuntimeException if the support library in use has no field with this name.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only category -1 starts loading from onStart; other categories load only through an
		// explicit setSortId call.
		if (sortId==-1) {
			setSortId(sortId);
		}
	}
	
	protected final void showNetworkError() {
        // The toast is created once and reused, so repeated network errors show the same toast
        // instead of stacking new ones.
        if (toast == null)
            toast = Toast.makeText(activity, getString(R.string.str_net_not_connect), Toast.LENGTH_SHORT);
        toast.show();
    }

	public final ThemeAdapter getAdapter() {
		return themeAdapter;
	}

	private void reloadList(){
		// Clears old results and shows the spinner; when offline it shows the error text instead,
		// and tapping that text runs reloadList again through onClick.
		if (themes != null) {
			themes.clear();
		}
		progressView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if (ConnectionUtil.isConnected(activity)) {
			// Page -1 asks for the first page; the result comes back through onThemeLoaded.
			themeLoader.loadTheme(this, -1, sortId);
		} else {
			errorView.setText(R.string.error_load_theme_network_not_available);
			errorView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.INVISIBLE);
		}
		// A new DisplayHelper replaces shopLoader on every reload, whether or not the device is
		// connected.
		shopLoader = new DisplayHelper(activity);
	}

	public final void loadCachedThemes() {
		final String current = DeviceUtils.getCurrentTheme(activity);
		loadThemes(current, true);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change refetches the list of a category that setSortId has started.
		if (themeLoader != null) {
			reloadList();
		}
	}

	/**
	 * checkInstalledUpdates is true from onResume and false from setSortId, so only resumes can
	 * start the installed-theme check in updateThemeStates.
	 */
	public final void loadThemes(final String current,final boolean checkInstalledUpdates) {
		if (themeAdapter == null) 
			return;
		
		new LoadThemesThread(this, current, checkInstalledUpdates).start();
	}

	private void startCheckThemeThread(final String current) {
		if (themeAdapter == null) 
			return;

		new CheckThemeThread(this, current).start();
	}

	private void stopListRefresh() {
		listView.stopRefresh();
	}

	/**
	 * Recomputes statuses on the adapter's own list; the adapter refresh is posted to handler
	 * rather than called directly from the current thread.
	 */
	final void refreshThemeStates() {
		if (this.themeAdapter == null) {
			return;
		}
		
		ArrayList<ThemeInfo> list = this.themeAdapter.getThemes();
		if (list != null && list.size() > 0) {
			final String current = DeviceUtils.getCurrentTheme(activity);

			updateThemeStates(list, current, false);
			handler.post(new Runnable() {
				    public void run() {
				    	themeAdapter.notifyDataSetChanged();
				    }
			});
		}
	}

	
	/**
	 * 遍历list,根据是否已安装、已安装版本与远程版本、当前主题设置每个主题的状态
	 * */	
	
	void updateThemeStates(ArrayList<ThemeInfo> themeList,String current, boolean checkInstalledUpdates){
		ArrayList<String> installLists = DeviceUtils.getInstalledThemes(activity);
		String packageName;
		int status, installedVersion;
		boolean installed;
		if(pendingPackages == null){
			pendingPackages = new ArrayList<String>();
		}else{
			pendingPackages.clear();
		}
		for(ThemeInfo remoteInfo :themeList){
			// Worked case: an installed theme at version 3 whose remote versionCode is 4 becomes
			// STATE_UPDATABLE (4), and it becomes STATE_CURRENT (5) instead if it is the current
			// theme; an uninstalled theme stays at 1 unless it is the one being installed (6) or
			// isThemeValid passes (2).
			installed = false; status =  STATE_DOWNLOADABLE;
			packageName = remoteInfo.packageName;
			//安装列表中有包名存在则表示已安装
			if(installLists.contains(packageName)){
				installed = true;
			}
			//获取已安装主题的版本号
			installedVersion = DeviceUtils.getInstalledVersion(packageName);
			
			if(installed){		/* already installed */
				// Once the theme being installed shows up as installed, the installing marker is
				// cleared so no other theme is given status 6 for it.
				if(CurrentTheme.installingTheme != null){
					if(remoteInfo.packageName.equals(CurrentTheme.installingTheme.packageName)){
						CurrentTheme.installingTheme = null;
					}
				}
				status = (installedVersion < remoteInfo.versionCode) ? STATE_UPDATABLE : STATE_INSTALLED;
				//列表中包名等于当前主题包名
				if(packageName.equals(current)){
					status = STATE_CURRENT;
				}
			}else{		 /* un-installed */
				pendingPackages.add(packageName);
				boolean isValid = false;
				isValid = DeviceUtils.isThemeValid(activity, remoteInfo);
				if (CurrentTheme.installingTheme != null) {
					if(remoteInfo.packageName.equals(CurrentTheme.installingTheme.packageName)){
						status = 6;
					}else if(isValid){
						status = STATE_INSTALLABLE;
					}
				}else if(isValid){
					status = STATE_INSTALLABLE;
				}
			}
			remoteInfo.status = status; 
		}
		DeviceUtils.syncThemeStates(activity, themeList);
		DeviceUtils.cacheThemes(activity, themeList);
		
		// The installed-theme check clears CurrentTheme.checkInstalled before starting its thread,
		// so later passes skip it until that flag is set again.
		if (checkInstalledUpdates && NetworkUtil.isAvailable(activity)) {

			if (DeviceUtils.shouldCheckInstalled(activity) &&
					CurrentTheme.checkInstalled) {

				CurrentTheme.checkInstalled = false; //unset the flag
				new InstalledThemeCheckThread(this, installLists).start();
			}

		}

		if (AppConfig.syncEnabled) {
			// On the first pass after the shop is set up, every uninstalled package is unmarked,
			// marked unsynced and has its record removed; later passes only unmark them.
			if(!DeviceUtils.isShopInitialized(activity)){
				for(String pendingPackage : pendingPackages){
					DeviceUtils.markTheme(activity, pendingPackage, false);
					DeviceUtils.markThemeSynced(activity, pendingPackage, false);
					DeviceUtils.removeThemeRecord(activity, pendingPackage);
				}

				DeviceUtils.setShopInitialized(activity);

			}else{
				for(String pendingPackage : pendingPackages){
					DeviceUtils.markTheme(activity, pendingPackage, false);
				}
			}
		}
		if (AppConfig.syncEnabled) {
			// When syncing is enabled, a state-sync thread starts on every pass, including passes
			// from refreshThemeStates.
			new ThemeStateSyncThread(this).start();
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_error:
			reloadList();
			break;
		}

	}

	public final void downloadThemeUpdate(final Context context, final ThemeImageSet remoteInfo,final String imagePath) {
		new DownloadThemeUpdateThread(this, remoteInfo, imagePath, context).start();
	}

	protected final void applyInstalledTheme(Context context, ThemeImageSet theme) {
		refreshThemeStates();//重载标记

		// Releases the shared DeviceUtils instance before reading the current theme; the theme is
		// re-applied only when the updated package is the current one.
		DeviceUtils.getInstance().release();

		final String current = DeviceUtils.getCurrentTheme(context);
		final String packageName = theme.getPackageName();
		if(current.equals(packageName)){  
			DeviceUtils.getInstance().applyTheme(handler, this.getActivity(), current, current);
		}
	}

	/**
	 * 安装新下载主题
	 * */
	public final void installTheme(final Context context, final ThemeInfo info) {
		String installing = context.getResources().getString(R.string.activity_themeshop_theme_isinstalling);
		// The dialog stays on screen until it is closed from outside this method; onDestroy
		// dismisses it if it is still set.
		installDialog = ProgressDialog.show(activity, "", installing);
		new InstallThemeThread(this, context, info).start();
		if (AppConfig.syncEnabled) {
			// The package is marked unsynced before any upload attempt, so when offline it simply
			// stays unsynced.
			DeviceUtils.markThemeSynced(context, info.packageName, false);
			if (ConnectionUtil.isConnected(context)) {
				new InstallSyncThread(this, info, context).start();
			}
		}
	}

	protected static void deleteThemeArchive(final ThemeInfo themeInfo) {
		String parentPath = DeviceUtils.getThemeDirectory();
		// The directory string is joined directly to the file name, so it must already end with a
		// path separator.
		String zipPath = parentPath + themeInfo.packageName + ".zip";
		File zip = new File(zipPath);
		DeviceUtils.deleteFile(zip);
	}

	
	@Override
	public final void onThemeLoaded(final ArrayList<ThemeInfo> themeLists, final int page) {
		// Message codes: a null first page gives 0, a null later page 2, a first page with data 1,
		// an empty later page 4, and a later page with data 3.
		if (themeLists == null) {
			if ( page == -1) {
				Message msg = handler.obtainMessage(0);
				msg.obj = themeLists;
				msg.sendToTarget();
			}else{
				Message msg = handler.obtainMessage(2);
				msg.obj = themeLists;
				msg.sendToTarget();
			}
		} else {
			if (page == -1) {
				hasLoaded = true;
				Message msg = handler.obtainMessage(1);
				msg.obj = themeLists;
				msg.sendToTarget();
			}else{
				if (themeLists.size() == 0) {
					Message msg = handler.obtainMessage(4);
					msg.obj = themeLists;
					msg.sendToTarget();
				}else{
					Message msg = handler.obtainMessage(3);
					msg.obj = themeLists;
					msg.sendToTarget();
				}
			}
		}
	}

	@Override
	public final void onLoadMore() {
		// Each pull-to-load request starts its own LoadMoreTask thread.
		new Thread(new LoadMoreTask(this)).start();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared after closing, so a later onDestroy call does not touch the old dialog.
		if (installDialog != null) {
			installDialog.dismiss();
			installDialog.cancel();
			installDialog = null;
		}
		if (themeLoader != null) {
			themeLoader.cancel();//取消所有正在执行的任务
			themeLoader = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only rootView is released here; the other view fields keep their references until the
		// fragment itself goes away.
		rootView = null;
	}
}
