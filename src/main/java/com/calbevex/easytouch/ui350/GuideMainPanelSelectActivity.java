/*
 * Lets the user choose what one slot of a main panel does. Six grids are filled from
 * MainPanelBean's type arrays, and five category rows apply fixed type codes. applySelection or
 * applyPanelType then stores the type under "main_panel_<panel>_<slot index>", broadcasts a
 * main-panel update and finishes. The "from_where" extra picks the mode. With 1, onStart hides the
 * floating touch and registers a system-dialog close receiver, and onStop undoes that. With 2, a
 * guided tour runs: receivers are registered in onCreate, a highlight animation runs through the
 * shared GuideAnimator, and onDestroy reports completion.
 */
package com.calbevex.easytouch.ui350;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.guide.GuideAnimator;
import com.calbevex.assistivetouch.task.DisplayHelper;
import com.calbevex.assistivetouch.ui.NoScrollGridView;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.tracker.agent.AnalyticsEvents;
import com.tracker.agent.Analytics;
import com.xbd.dfmc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideMainPanelSelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GuideMainPanelSelectActivity.class.getSimpleName();
    /**
     * Static, so the value read from the "panel" extra by the latest onCreate or onNewIntent is
     * shared by every instance. It forms the middle of the preference key and decides whether
     * "main_panel_1" (panel 0) or "main_panel_2" (any other value) is the praise-box key checked.
     */
    private static int panelIndex = 1;
    private ImageView closeButton;
    private LinearLayout needRootLayout;
    private NoScrollGridView mainPanelGrid, rootItemGrid, settingsGrid, toolboxGrid, cameraGrid, phoneGrid;
    private LinearLayout settingsLayout, toolboxLayout, cameraLayout, phoneLayout;
    AdapterView.OnItemClickListener itemClickListener;
    ArrayList<MainPanelBean> panelItems;
    /**
     * Created as the last step of onCreate and read only by applySelection and applyPanelType to
     * decide whether to log the praise-box analytics events.
     */
    private DisplayHelper preferenceChecker;
    /**
     * The slot being edited, taken from the "main_panel_bean" extra. Its index completes the
     * preference key, and its type field is overwritten in place when a choice is applied.
     */
    MainPanelBean mainPanelBean;
    // guide
    private int fromWhere = 0;
    /**
     * Obtained only when fromWhere is 2; onDestroy releases it under the same check.
     */
    private GuideAnimator guideAnimator;
    // force show
    boolean forceShow = false;
    // close dialog
    BroadcastReceiver closeReceiver = new CloseDialogReceiver(this);
    // 接受編輯完成的廣播
    BroadcastReceiver editReceiver = new GuideEditReceiver(this);
    // 手势面板选择程序
    private LinearLayout selectAppLayout;
    private Context context;
    // hander
    Handler handler = new Handler();
    /**
     * Set just before finishing toward the app picker, so onStop only unregisters the close
     * receiver and sends neither the force-show nor the panel-closed broadcast.
     */
    private boolean appSelectLaunched = false;

    /**
     * Reads the launch extras, attaches this activity or the shared item listener to every grid
     * and category row, then fills the grids. In guide mode (from_where 2) the edit-notify and
     * guide-close receiver is registered and BootGuideView.isGuiding is set before any view is
     * looked up. A GridLayoutListener is also attached to the main grid's global layout events.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // setFinishOnTouchOutside exists only from API 11, so on older versions a touch outside
        // the window does not close the activity.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(true);
        }
        this.setContentView(R.layout.activity_main_panel_select);
        mainPanelBean = (MainPanelBean) getIntent().getSerializableExtra(
                "main_panel_bean");
        // A missing "panel" extra yields 0, which replaces the static default of 1.
        panelIndex = getIntent().getIntExtra("panel", 0);
        // gird view item listener
        itemClickListener = new PanelItemClickListener(this);
        // guide animator
        fromWhere = getIntent().getIntExtra("from_where", 0);
        // The receiver registered here stays registered until onStop, which unregisters it inside
        // a try block for the same mode.
        if (fromWhere == 2) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calbevex.easytouch.guide.edit.notify");
            filter.addAction("com.calbevex.easytouch.guide.close");
            registerReceiver(editReceiver, filter);
            guideAnimator = GuideAnimator.getInstance();
            BootGuideView.isGuiding = true;
        }
        // main panel grid
        mainPanelGrid = findViewById(R.id.lv_main_panel_item);
        mainPanelGrid.setOnItemClickListener(itemClickListener);
        if (fromWhere == 2) {
            mainPanelGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                    new GridLayoutListener(this));
        }
        // selet an app
        selectAppLayout = findViewById(R.id.ll_select_app);
        selectAppLayout.setOnClickListener(this);
        selectAppLayout.setFocusable(true);
        selectAppLayout.setFocusableInTouchMode(true);
        selectAppLayout.requestFocus();

        // root panel grid
        needRootLayout = findViewById(R.id.ll_need_root);
        needRootLayout.setOnClickListener(this);
        rootItemGrid = findViewById(R.id.lv_root_item);
        rootItemGrid.setOnItemClickListener(itemClickListener);
        // settings
        settingsLayout = findViewById(R.id.ll_settings);
        settingsLayout.setOnClickListener(this);
        settingsGrid = findViewById(R.id.lv_settings_item);
        settingsGrid.setOnItemClickListener(itemClickListener);
        // toolbox
        toolboxLayout = findViewById(R.id.ll_toolbox);
        toolboxLayout.setOnClickListener(this);
        toolboxGrid = findViewById(R.id.lv_toolbox_item);
        toolboxGrid.setOnItemClickListener(itemClickListener);
        // camera
        cameraLayout = findViewById(R.id.ll_camera);
        cameraLayout.setOnClickListener(this);
        cameraGrid = findViewById(R.id.lv_camera_item);
        cameraGrid.setOnItemClickListener(itemClickListener);
        // phone
        phoneLayout = findViewById(R.id.ll_mobilephone);
        phoneLayout.setOnClickListener(this);
        phoneGrid = findViewById(R.id.lv_mobilephone_item);
        phoneGrid.setOnItemClickListener(itemClickListener);

        closeButton = findViewById(R.id.bt_main_panel_close);
        closeButton.setOnClickListener(this);
        // Fill in each column
        populateGrids();
        // init sharePerference checker
        preferenceChecker = new DisplayHelper(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent is needed so the getIntent calls below read the new extras instead of the
        // launch ones. fromWhere, the receivers and the grids are left as they were.
        this.setIntent(newIntent);
        mainPanelBean = (MainPanelBean) getIntent().getSerializableExtra(
                "main_panel_bean");
        panelIndex = getIntent().getIntExtra("panel", 0);

    }

    /**
     * Builds one MainPanelBean per type code for each of the six category arrays and gives each
     * list its own PanelItemAdapter; these beans set only their type. Each loop runs once per
     * array entry, e.g. an array of 3 gives count 2 and x = 0, 1, 2. The main-panel list is kept
     * in panelItems because refreshGrid reuses it.
     */
    private void populateGrids() {
        int count = 0;
        // main panel
        panelItems = new ArrayList<>();
        count = MainPanelBean.MAIN_PANEL_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.MAIN_PANEL_TYPES[x];
            panelItems.add(item);
        }
        PanelItemAdapter adapter = new PanelItemAdapter(this, panelItems);
        mainPanelGrid.setAdapter(adapter);
        // root
        ArrayList<MainPanelBean> root = new ArrayList<>();
        count = MainPanelBean.ROOT_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.ROOT_TYPES[x];
            root.add(item);
        }
        adapter = new PanelItemAdapter(this, root);
        rootItemGrid.setAdapter(adapter);
        // settings
        ArrayList<MainPanelBean> settings = new ArrayList<>();
        count = MainPanelBean.SETTINGS_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.SETTINGS_TYPES[x];
            settings.add(item);
        }
        adapter = new PanelItemAdapter(this, settings);
        settingsGrid.setAdapter(adapter);
        // toolbox
        ArrayList<MainPanelBean> toolbox = new ArrayList<>();
        count = MainPanelBean.TOOLBOX_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.TOOLBOX_TYPES[x];
            toolbox.add(item);
        }
        adapter = new PanelItemAdapter(this, toolbox);
        toolboxGrid.setAdapter(adapter);
        // camera
        ArrayList<MainPanelBean> camera = new ArrayList<>();
        count = MainPanelBean.CAMERA_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.CAMERA_TYPES[x];
            camera.add(item);
        }
        adapter = new PanelItemAdapter(this, camera);
        cameraGrid.setAdapter(adapter);
        // phone
        ArrayList<MainPanelBean> phone = new ArrayList<>();
        count = MainPanelBean.PHONE_TYPES.length - 1;
        for (int x = 0; x <= count; x++) {
            MainPanelBean item = new MainPanelBean();
            item.type = MainPanelBean.PHONE_TYPES[x];
            phone.add(item);
        }
        adapter = new PanelItemAdapter(this, phone);
        phoneGrid.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (fromWhere == 1) {
            Intent intent = new Intent();
            intent.setAction(EasyTouchService.ACTION_QUICK_HIDE);
            intent.putExtra("quickhide", true);
            sendBroadcast(intent);
            IntentFilter filter = new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Computes a point on the main grid for the click-guide animation, then hands it to
     * DelayedGuideRunnable on this activity's handler after 500 ms. Outside guide mode it returns
     * at once. With no adapter, itemHeight stays 0, so the point lies on the grid's top edge.
     */
    public final void showGuideHighlight() {
        if (fromWhere != 2)
            return;
        PanelItemAdapter adapter = (PanelItemAdapter) mainPanelGrid.getAdapter();
        int itemHeight;
        if (adapter == null) {
            itemHeight = 0;
        } else {
            // A null convertView makes the adapter build a fresh first row; measure(0, 0) passes
            // UNSPECIFIED specs so the row reports its natural height.
            View listItem = adapter.getView(0, null, mainPanelGrid);
            listItem.measure(0, 0);
            itemHeight = listItem.getMeasuredHeight();
        }
        int[] listLocation = new int[2];
        mainPanelGrid.getLocationInWindow(listLocation);
        int listWidth = mainPanelGrid.getWidth();

        // Example: grid at window (40, 200), width 400 and row height 100 give targetX = 40 + 300
        // = 340 and targetY = 150 + 200 = 350, i.e. three quarters across and halfway down the
        // second row.
        int targetX = listLocation[0] + listWidth * 3 / 4;
        int targetY = itemHeight * 3 / 2 + listLocation[1];

        handler.postDelayed(new DelayedGuideRunnable(this, targetX, targetY, listWidth), 500);
    }

    /**
     * Anchors the click guide on the main grid at the given point with a 500 duration, reporting
     * through a GuideAnimationCallback bound to this activity. guideAnimator must already be set,
     * which happens only in guide mode.
     */
    public final void showGuideAt(final int targetX, final int targetY) {
        GuideAnimationCallback callback = new GuideAnimationCallback(this);
        guideAnimator.showClickGuide(this, mainPanelGrid, targetX, targetY, true, 500, callback);
    }

    /**
     * Undoes onStart and onCreate per mode. With from_where 1, the close receiver registered in
     * onStart is always unregistered. Unless the app picker was opened, it also broadcasts either
     * a force-show (extra 1, clearing forceShow) or the panel-closed action, so the hidden
     * floating touch hears about the close. With from_where 2, the edit receiver registered in
     * onCreate is unregistered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // close dialog
        if (fromWhere == 1) {
            if (appSelectLaunched) {
                context.unregisterReceiver(closeReceiver);
            } else {
                context.unregisterReceiver(closeReceiver);
                if (forceShow) {
                    forceShow = false;
                    Intent intent = new Intent();
                    intent.setAction(EasyTouchService.ACTION_FORCE_SHOW);
                    intent.putExtra("force_show", 1);
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(EasyTouchService.ACTION_PANEL_SELECT_CLOSED);
                    sendBroadcast(intent);
                }
            }
        } else if (fromWhere == 2) {
            try {
                // Any exception from unregistering is printed and swallowed so the stop sequence
                // still completes.
                unregisterReceiver(editReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in a PanelRefreshAdapter over the same panelItems list and forces a redraw, then
     * schedules RefreshRunnable after 500 ms on this activity's handler.
     */
    public final void refreshGrid() {
        PanelRefreshAdapter adapter = new PanelRefreshAdapter(this, panelItems);
        mainPanelGrid.setAdapter(adapter);
        mainPanelGrid.invalidate();
        handler.postDelayed(new RefreshRunnable(this), 500);
    }

    @Override
    protected void onDestroy() {
        // The guard matters because guideAnimator is null outside guide mode. The completion
        // broadcast pairs with the edit-notify action registered in onCreate.
        super.onDestroy();
        if (fromWhere == 2) {
            sendBroadcast(new Intent("com.calbevex.easytouch.guide.edit.notify.complete"));
            guideAnimator.release();
            BootGuideView.isGuiding = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each category row stores one fixed type code for the edited slot through applyPanelType,
        // which also finishes the activity. The close button just finishes. The app-picker row
        // forwards the slot index as a string, the bean and panelIndex to
        // AppLauncherSelectActivity.
        if (v.getId() == R.id.bt_main_panel_close) {
            this.finish();
        } else if (v.getId() == R.id.ll_settings) {
            applyPanelType(mainPanelBean, 10);
        } else if (v.getId() == R.id.ll_toolbox) {
            applyPanelType(mainPanelBean, 9);
        } else if (v.getId() == R.id.ll_camera) {
            applyPanelType(mainPanelBean, 5);
        } else if (v.getId() == R.id.ll_mobilephone) {
            applyPanelType(mainPanelBean, 4);
        } else if (v.getId() == R.id.ll_need_root) {
            applyPanelType(mainPanelBean, 11);
        } else if (v.getId() == R.id.ll_select_app) {
            AppLauncherSelectActivity.start(
                    context,
                    "" + mainPanelBean.index, mainPanelBean, panelIndex);
            // Must be set before finish() so the onStop that follows sees it and skips the closing
            // broadcasts.
            appSelectLaunched = true;
            finish();
        }
    }

    /**
     * Copies the chosen bean's type onto the edited slot, persists it under
     * "main_panel_<panelIndex>_<slot index>" and broadcasts ACTION_MAIN_PANEL_UPDATE. It then
     * finishes. Example: panelIndex 0, slot index 3 and chosen type 7 store 7 under
     * "main_panel_0_3". Synchronized on the activity, as is applyPanelType.
     */
    synchronized void applySelection(MainPanelBean originalBean, MainPanelBean selectedBean) {
        originalBean.type = selectedBean.type;
        PreferenceHelper.putInt("main_panel_" + panelIndex + "_" + originalBean.index,
                originalBean.type);
        // Type 14 additionally records a "battery" click in both analytics trackers.
        if (originalBean.type == 14) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "battery");
            AnalyticsEvents.logEvent(getApplicationContext(), "mainpanel_click", map);
            Analytics.logClick(getApplicationContext(), "battery");
        }
        Intent intent = new Intent();
        intent.setAction(EasyTouchService.ACTION_MAIN_PANEL_UPDATE);
        sendBroadcast(intent);
        // Outside guide mode, a positive shouldShowPraiseBox answer for the panel's key is logged
        // as a pop_praisebox event to both trackers.
        if (fromWhere != 2) {
            if (panelIndex == 0) {
                if (preferenceChecker
                        .shouldShowPraiseBox("main_panel_1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "mainpanel1");
                    AnalyticsEvents.logEvent(getApplicationContext(), "pop_praisebox", map);
                    Analytics.logEvent(getApplicationContext(), "pop_praisebox", "mainpanel1", 1);
                }
            } else {
                if (preferenceChecker
                        .shouldShowPraiseBox("main_panel_2")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "mainpanel2");
                    AnalyticsEvents.logEvent(getApplicationContext(), "pop_praisebox", map);
                    Analytics.logEvent(getApplicationContext(), "pop_praisebox", "mainpanel2", 1);
                }
            }
        }
        finish();
    }

    /**
     * Same store, broadcast and praise-box path as applySelection, but takes a type code directly
     * from the category rows and logs no per-type analytics.
     */
    private synchronized void applyPanelType(MainPanelBean originalBean, int type) {
        originalBean.type = type;

        PreferenceHelper.putInt("main_panel_" + panelIndex + "_" + originalBean.index,
                originalBean.type);
        Intent intent = new Intent();
        intent.setAction(EasyTouchService.ACTION_MAIN_PANEL_UPDATE);
        sendBroadcast(intent);
        if (fromWhere != 2) {
            if (panelIndex == 0) {
                if (preferenceChecker
                        .shouldShowPraiseBox("main_panel_1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "mainpanel1");
                    AnalyticsEvents.logEvent(getApplicationContext(), "pop_praisebox", map);
                    Analytics.logEvent(getApplicationContext(), "pop_praisebox", "mainpanel1", 1);
                }
            } else {
                if (preferenceChecker
                        .shouldShowPraiseBox("main_panel_2")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "mainpanel2");
                    AnalyticsEvents.logEvent(getApplicationContext(), "pop_praisebox", map);
                    Analytics.logEvent(getApplicationContext(), "pop_praisebox", "mainpanel2", 1);
                }
            }
        }

        finish();
    }

    @Override
    public void finish() {
        super.finish();

    }
}
