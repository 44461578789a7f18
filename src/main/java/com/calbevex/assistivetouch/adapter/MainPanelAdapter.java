/*
 * Drives the two-page swipe panel of the floating service by turning stored panel slot data into
 * bound views. The constructor inflates both page layouts once, runs one-time setup steps guarded
 * by preference flags, works out which pages are empty, reports empty pages to analytics and
 * attaches click handlers to each page's top area. Every call to instantiateItem and getCount
 * first re-reads both pages from PanelDataStore, so empty-state decisions always follow the stored
 * data. For each slot, instantiateItem sets the icon, label, delete button, selected state and
 * touch listener, then records a PanelItem in the service's panelItems and favorItems maps.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 */
package com.calbevex.assistivetouch.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tracker.agent.AnalyticsEvents;
import com.tracker.agent.Analytics;
import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.bean.PanelItem;
import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.ui.ViewPager;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.update.BatteryMonitor;
import com.calbevex.assistivetouch.update.PanelDataStore;
import com.calbevex.assistivetouch.update.RootBoxChecker;
import com.calbevex.assistivetouch.util.BitmapUtils;
import com.calbevex.assistivetouch.util.ScreenUtils;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class MainPanelAdapter extends PagerAdapter {

    /**
     * Set only by refreshEmptyState, which runs in the constructor, instantiateItem and getCount,
     * so these flags describe the store as of the last of those calls.
     */
    public boolean firstPanelEmpty;
    public boolean secondPanelEmpty;
    /**
     * The two page views, inflated once and reused for the adapter's whole life; instantiateItem
     * re-adds the same instance each time, so destroyItem must have detached it first, because an
     * Android view can have only one parent.
     */
    private View[] panelViews = new View[2];
    /**
     * When true, getCount always reports both pages, empty pages are never skipped, delete buttons
     * show on filled slots and empty slots show a placeholder icon.
     */
    public boolean editMode = false;
    private static final String TAG = MainPanelAdapter.class.getSimpleName();

    private int screenWidth;
    private int screenHeight;
    private int dialogSize;
    /**
     * The "top" area of each page, which carries that page's click and long-click listeners.
     */
    private RelativeLayout topLayoutFirst;
    private RelativeLayout topLayoutSecond;

    /**
     * Queried in instantiateItem for the on/off state of the toggle slots.
     */
    public AppSettings switchManager;
    /**
     * Owning service; it supplies the context, the panelView that holds the ViewPager, and the
     * panelItems and favorItems maps that this adapter fills.
     */
    EasyTouchService service;

    /**
     * Takes the service as context so it can reach the service's own fields later; the one-time
     * setup must run before refreshEmptyState so the empty flags reflect any data it has just
     * reset.
     */
    public MainPanelAdapter(final EasyTouchService context) {
        service = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the views stay detached until the ViewPager adds them in
        // instantiateItem.
        panelViews[0] = inflater.inflate(R.layout.layout_fragment_panel_main, null);
        panelViews[1] = inflater.inflate(R.layout.layout_fragment_panel_second, null);

        // ScreenUtils returns the size as a two-element array: width at index 0, height at index
        // 1.
        int[] screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        dialogSize = context.getResources().getDimensionPixelSize(R.dimen.size_dialog);

        //添加面板配置第一次初始化
        // Runs once per install. It builds the default panel data and settings, then sets the flag
        // so later constructions skip this block.
        boolean is_first_login_in_panel = PreferenceHelper.getBoolean("first_login_in_panel",
                false);
        if (!is_first_login_in_panel) {
            PanelDataStore.resetPanelData();
            AppSettings.applyDefaults();
            PreferenceHelper.putBoolean("first_login_in_panel", true);
        }
        // Second one-time step: on a device where RootBoxChecker finds no root, the stored root
        // box entry is replaced. The flag is set whatever the result, so the check runs at most
        // once even if root is gained later.
        boolean is_check_replace_rootbox = PreferenceHelper.getBoolean("check_replace_rootbox",false);
        if(!is_check_replace_rootbox){
            if(!RootBoxChecker.hasRoot()) {
                PanelDataStore.replaceRootBox();
            }
            PreferenceHelper.putBoolean("check_replace_rootbox",true);
        }
        // Reads both pages from the store so the analytics calls below see the data as it stands
        // after the setup steps.
        refreshEmptyState();

        // Each empty page is sent to both analytics APIs under the same event name, told apart by
        // the "panelfirst" or "panelsecond" value.
        if (firstPanelEmpty) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("type", "panelfirst");
            AnalyticsEvents.logEvent(context.getApplicationContext(), "mainpanel_empty", param);
            Analytics.logEvent(context.getApplicationContext(), "mainpanel_empty", "panelfirst", 1);
        }

        if (secondPanelEmpty) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("type", "panelsecond");
            AnalyticsEvents.logEvent(context.getApplicationContext(), "mainpanel_empty", param);
            Analytics.logEvent(context.getApplicationContext(), "mainpanel_empty", "panelsecond", 1);
        }

        // Fetched once here and kept; every later bind reads toggle states through this instance.
        switchManager = AppSettings.getInstance();

        topLayoutFirst = panelViews[0].findViewById(R.id.top);
        topLayoutSecond = panelViews[1].findViewById(R.id.top);

        // The listeners get both the adapter and the service, so they can read editMode and the
        // empty flags and act on the service.
        topLayoutFirst.setOnLongClickListener(new PanelFirstLongClickListener(this, context));
        topLayoutSecond.setOnLongClickListener(new PanelSecondLongClickListener(this, context));

        topLayoutFirst.setOnClickListener(new PanelFirstClickListener(this, context));
        topLayoutSecond.setOnClickListener(new PanelSecondClickListener(this, context));
    }

    // A panel counts as empty when every item has type 0
    private static boolean isPanelEmpty(ArrayList<MainPanelBean> panelItems) {
        // A null or empty list also counts as empty. For example, types [0, 0, 5] give false, [0,
        // 0] gives true, and an empty list or null gives true.
        if (panelItems != null && panelItems.size() > 0) {
            boolean hasData = false;
            for (MainPanelBean item : panelItems) {
                if (item.type != 0) {
                    hasData = true;
                    break;
                }
            }

            if (hasData) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        final View mainView = (View) object;
        container.removeView(mainView);

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final View container, int position) {
        // The panel's ViewPager is passed to each slot's touch listener so touches can interact
        // with paging.
        final ViewPager viewPager = service.panelView.findViewById(R.id.lay_main_custom);
        // The store may have changed since the last call, so the empty flags are recomputed before
        // position is remapped.
        refreshEmptyState();
        View mainView = null;
        if (!editMode) {
            // Outside edit mode getCount leaves out an empty first page, so the requested position
            // is forced to 1. Example: first page empty and second filled gives getCount 1; the
            // ViewPager asks for position 0 and gets panelViews[1].
            if (firstPanelEmpty) {
                position = 1;
            }

            // With both pages empty, getCount returns 1 and this single page is a freshly inflated
            // tip view whose settings button gets a listener. No slots are bound and no map
            // entries are made.
            if (firstPanelEmpty && secondPanelEmpty) {
                RelativeLayout top = (RelativeLayout) View.inflate(service, R.layout.easytouch_nullpanel_tip, null);
                mainView = top;
                top.findViewById(R.id.layout_2_panelsetting).setOnClickListener(new PanelSettingClickListener(this));
                ((ViewPager) container).addView(mainView);

                return mainView;
            }
        }

        ((ViewPager) container).addView(panelViews[position]);
        mainView = panelViews[position];

        // Maps position 1 to the second page's data; any other value reads the first page.
        int panelIndex = position == 1 ? 1 : 0;

        // The number of stored items sets how many slots are bound, so the page layout must hold a
        // view id for every index in this list.
        ArrayList<MainPanelBean> panelItems = PanelDataStore.getPanelItems(panelIndex);

        ArrayList<PanelItem> viewItems = new ArrayList<PanelItem>();

        Resources resources = service.getResources();
        String packageName = service.getPackageName();
        DeviceUtils deviceUtils = DeviceUtils.getInstance();
        for (int i = 0; i < panelItems.size(); i++) {

            final MainPanelBean item = panelItems.get(i);

            // Slot view ids are looked up by name. For example, page 0 index 3 gives
            // "btn_main_panel_3", and page 1 index 3 gives "btn_second_panel_3".
            StringBuilder panelViewId = new StringBuilder();
            if (position == 0) {
                panelViewId.append("btn_main_panel_");
            } else {
                panelViewId.append("btn_second_panel_");
            }

            panelViewId.append(i);
            int viewId = resources.getIdentifier(panelViewId.toString(), "id", packageName);
            // Grid coordinates of slot i come from PanelItem's own index-to-position rules.
            int x = PanelItem.getPositionX(i);
            int y = PanelItem.getPositionY(i);

            PanelItem panelItem = new PanelItem();
            panelItem.viewId = viewId;
            // Every slot records the ViewPager's id as its parent; the same id keys the favorItems
            // list further down.
            panelItem.parentId = (R.id.lay_main_custom);
            panelItem.x = x;
            panelItem.y = y;
            panelItem.panelIndex = panelIndex;
            if (mainView != null) {
                panelItem.view = mainView.findViewById(viewId);
            }

            final View view = panelItem.view;
            // Each slot view must contain all five children, because they are used without null
            // checks.
            final TextView timeView = panelItem.view.findViewById(R.id.label_time);
            final TextView labelView = panelItem.view.findViewById(R.id.label);
            final ImageView iconView = panelItem.view.findViewById(R.id.icon);
            final ImageView deleteView = panelItem.view.findViewById(R.id.btn_delete);
            final ImageView redDotView = panelItem.view.findViewById(R.id.iv_hongdian);
            // The red dot and the time stay hidden unless the notification branch below shows them.
            redDotView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            String label = null;

            int type = item.type;

            // Padding passed to every applyIcon call that takes one.
            int padding = 1;
            // Reset on every bind because views are reused and some switch cases below change
            // selection and click state.
            view.setLongClickable(true);
            if (type != 0) {
                // The delete button shows only on filled slots in edit mode. Outside edit mode its
                // listener is cleared, so a reused view keeps no listener from an earlier
                // edit-mode bind.
                deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                if (editMode) {
                    deleteView.setOnClickListener(new PanelDeleteClickListener(this));
                } else {
                    deleteView.setOnClickListener(null);
                }

            } else {
                deleteView.setVisibility(View.GONE);
            }

            if (type == 14) {
                // battery: label shows the level
                int level = BatteryMonitor.getInstance().getBatteryLevel();
                label = Integer.toString(level) + "%";
            } else if (type == 3) {
                // notification: shows the time and an unread marker

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String date = sdf.format(new Date());

                timeView.setVisibility(View.VISIBLE);
                timeView.setText(date);
                label = MainPanelBean.getLabel(service, type);

                int unreadNumber = BadgeStateManager.getUnreadCount(service.getApplicationContext());
                boolean hasUnreadBadge = BadgeStateManager.hasUnreadBadge(service.getApplicationContext());

                // The red dot shows when the service holds any pending messages. Otherwise it
                // shows when BadgeStateManager reports a count other than -1 and no unread badge.
                // In every other case it is hidden. For example, no messages, count 3 and no badge
                // shows the dot; count -1 hides it.
                if (EasyTouchService.messages != null && EasyTouchService.messages.size() > 0) {
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setImageResource(R.drawable.redpoint2);

                } else if (unreadNumber != -1 && !hasUnreadBadge) {
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setImageResource(R.drawable.redpoint2);
                }else {
                    redDotView.setVisibility(View.GONE);
                }

            } else {

                // Default label for the type; the app-shortcut branch and several switch cases
                // below replace it.
                label = MainPanelBean.getLabel(service, type);

                // app shortcut
                if (type == 100) {

                    PackageManager packageManager = service.getApplicationContext().getPackageManager();
                    // The shortcut target is stored under the key "<page>_<slot>", for example
                    // "1_4", as "<package>_<class>". The text before the first underscore becomes
                    // the package and the second part becomes the class.
                    String itemData = PanelDataStore.getItemData(panelIndex + "_" + i);
                    if (itemData != null && itemData != "") {
                        String[] parts = itemData.split("_");
                        item.packageName = parts[0];
                        item.className = parts[1];
                    }

                    // A special package value that shows a built-in drawable composited onto
                    // icon_background at 40dp, with the recommend string as the label, and no
                    // PackageManager lookup.
                    if ("appRecommend".equals(item.packageName)) {

                        Context context = service.getApplicationContext();
                        Drawable shapeDrawable = context.getResources().getDrawable(R.drawable.app_recommend);
                        ViewGroup.LayoutParams params = iconView.getLayoutParams();
                        params.height = DeviceUtils.dpToPx(service, 40);
                        params.width = DeviceUtils.dpToPx(service, 40);

                        Bitmap image = BitmapUtils.drawableToBitmap(shapeDrawable);
                        Bitmap background = BitmapFactory.decodeResource(service.getResources(), R.drawable.icon_background);
                        Bitmap composedIcon = BitmapUtils.composeIcon(image, background);
                        iconView.setLayoutParams(params);
                        iconView.setImageBitmap(composedIcon);
                        label = context.getString(R.string.app_recommend);
                    } else if (item.packageName != null && item.packageName != "") {
                        try {
                            // Loads the target activity's icon and label. The icon is drawn as a
                            // bitmap onto icon_background and shown at 40dp.
                            ComponentName name = new ComponentName(item.packageName, item.className);
                            ActivityInfo info = packageManager.getActivityInfo(name, 0);

                            Drawable icon = info.loadIcon(packageManager);

                            if (!item.packageName.equals("")) {
                                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                                params.height = DeviceUtils.dpToPx(service, 40);
                                params.width = DeviceUtils.dpToPx(service, 40);

                                Bitmap image = BitmapUtils.drawableToBitmap(icon);
                                Bitmap background = BitmapFactory.decodeResource(service.getResources(), R.drawable.icon_background);
                                Bitmap composedIcon = BitmapUtils.composeIcon(image, background);
                                iconView.setLayoutParams(params);
                                iconView.setImageBitmap(composedIcon);
                            } else {
                                iconView.setImageDrawable(icon);
                            }

                            label = info.loadLabel(packageManager).toString();

                        } catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();

                            item.packageName = "";
                            item.className = "";
                            item.type = 0;
                            PanelDataStore.updateItem(panelIndex + "_" + item.index, "", "");
                            PanelDataStore.saveItem(panelIndex, item);
                        }


                    } else {
                        // A shortcut with no package recorded is cleared and saved the same way as
                        // a target that cannot be found.
                        item.packageName = "";
                        item.className = "";
                        item.type = 0;
                        PanelDataStore.updateItem(panelIndex + "_" + item.index, "", "");
                        PanelDataStore.saveItem(panelIndex, item);
                    }
                }

            }

            // Label and color are applied here first; several switch cases below replace them.
            labelView.setText(label);
            labelView.setTextColor(DeviceUtils.resolveColor(service, "color", "selector_color_icon", "values", "colors", "stylecolors"));

            // Picks the slot's icon by type. Type 100 and unknown types fall to default, which
            // leaves the icon set in the shortcut branch untouched.
            switch (type) {
                case 0: {
                    // Empty slots use a larger 48dp icon. Index 8 on each page always shows that
                    // page's center icon. Other empty slots show a placeholder only in edit mode
                    // and are blank otherwise.
                    ViewGroup.LayoutParams params = iconView.getLayoutParams();
                    params.height = DeviceUtils.dpToPx(service, 48);
                    params.width = DeviceUtils.dpToPx(service, 48);
                    iconView.setLayoutParams(params);
                    iconView.setBackgroundDrawable(null);
                    if (i == 8 && position == 0) {
                        deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_center_one", padding);
                    } else if (i == 8 && position == 1) {
                        deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_center_two", padding);
                    } else if (editMode) {
                        deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_favor_null", padding);
                    } else {
                        iconView.setImageDrawable(null);
                    }

                }
                break;
                case 5: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_camera", padding);
                }
                break;
                case 10: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_phone", padding);
                }
                break;
                case 6: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_back_key", padding);
                }
                break;
                case 7: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_home", padding);
                }
                break;
                case 9: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_toolbox", padding);
                }
                break;
                case 14: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_battery", padding);
                }
                break;
                case 8: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_clean_memory", padding);
                }
                break;
                case 1: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_star", padding);
                }
                break;

                case 2: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_power_down", padding);
                }
                break;
                case 3: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_notification", padding);
                }
                break;
                case 4: {
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_mobilephone", padding);
                }
                break;
                // From here on, many cases also set a fixed label resource and color, replacing
                // the label chosen before the switch.
                case 11:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_rootbox", padding);
                    break;
                case 16:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_themepanel", padding);
                    labelView.setText(R.string.theme);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 12:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_recent_task", padding);
                    break;
                case 13:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_apps", padding);
                    break;
                case 15:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_main_program", padding);
                    labelView.setText(R.string.str_main_program);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 1101:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_power", padding);
                    labelView.setText(R.string.str_root_power);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 1102:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_back_key", padding);
                    labelView.setText(R.string.str_root_back);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 1104:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_screenshot", padding);
                    labelView.setText(R.string.str_root_screenshot);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 1103:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_menu", padding);
                    labelView.setText(R.string.str_root_menu);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 401:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_contacts", padding);
                    labelView.setText(R.string.str_telephone_contacts);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 402:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_dial", padding);
                    labelView.setText(R.string.str_telephone_dial);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 403:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_sms", padding);
                    labelView.setText(R.string.str_telephone_sms);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 404:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_calls", padding);
                    labelView.setText(R.string.str_telephone_calls);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 501:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_album", padding);
                    labelView.setText(R.string.str_camera_album);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 502:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_video", padding);
                    labelView.setText(R.string.str_camera_video);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 503:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_selfile", padding);
                    labelView.setText(R.string.str_camera_selfie);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 504:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_camera", padding);
                    labelView.setText(R.string.str_camera_photograph);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 901:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_alarmclock", padding);
                    labelView.setText(R.string.str_toolbox_alarmclock);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 904:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_calculator", padding);
                    labelView.setText(R.string.str_toolbox_calculator);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 903:
                    deviceUtils.applyIcon(iconView, service, "drawable", "selector_ic_calendar", padding);
                    labelView.setText(R.string.str_toolbox_calendar);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors"));
                    break;
                case 902:
                    // This overload takes no padding. The slot's selected flag follows the stored
                    // flashlight setting, and the state-list icon and label color resources pick
                    // their look from that flag.
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_flashlight");
                    labelView.setText(R.string.str_toolbox_flashlight);
                    labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    boolean isFlashlightOn = this.switchManager.isFlashlightOn();
                    if (isFlashlightOn) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                    break;
                case 1002:
                    // These two slots are always marked selected, so their selector resources
                    // always show the selected look.
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_volume_up", padding);
                    labelView.setText(R.string.volume);
                    view.setSelected(true);
                    view.setLongClickable(true);
                    break;
                case 1001:
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_screen_lightness", padding);
                    labelView.setText(R.string.screen_lightness);
                    view.setSelected(true);
                    view.setLongClickable(true);
                    break;
                case 1003:
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_auto_orientation");
                    labelView.setText(R.string.auto_orientation);
                    // Selection mirrors the current system setting, read at bind time. The color
                    // resource is a state selector, so the selected flag set here decides its
                    // shade. The following toggle cases work the same way.
                    boolean state = this.switchManager.isAutoOrientationOn(service.getApplicationContext());
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1004:
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_bluetooth");
                    labelView.setText(R.string.blue_tooth);
                    view.setLongClickable(true);
                    state = this.switchManager.isBluetoothOn();
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1005:

                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_mobile_network");
                    labelView.setText(R.string.moblie_network);
                    view.setLongClickable(true);
                    state = this.switchManager.isMobileDataOn(service.getApplicationContext());
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1006:

                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_wifi");
                    labelView.setText(R.string.wifi);
                    view.setLongClickable(true);
                    state = this.switchManager.isWifiOn(service.getApplicationContext());
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1007:

                    // The icon variant comes from isGpsHighlighted, while the selected flag comes
                    // from isGpsOn, so the two can differ.
                    state = this.switchManager.isGpsHighlighted();
                    if (state) {
                        deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_gps_h");
                    } else {
                        deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_gps");
                    }
                    labelView.setText(R.string.gps);
                    state = this.switchManager.isGpsOn(service.getApplicationContext());
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1009:

                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_airplane");
                    labelView.setText(R.string.airplane_mode);
                    state = this.switchManager.isAirplaneModeOn(service.getApplicationContext());
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1010:
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_screen_light");
                    labelView.setText(R.string.screen_light);
                    // This toggle's state comes from the service, not from switchManager.
                    state = service.isScreenLightActive();
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }
                    break;
                case 1011:
                    deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_sync");
                    state = this.switchManager.isAutoSyncOn();
                    labelView.setText(R.string.auto_sync);
                    view.setLongClickable(true);
                    view.setSelected(state);
                    if (view.isSelected()) {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    } else {
                        labelView.setTextColor(DeviceUtils.resolveColor(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
                    }

                    break;
                case 1008: {

                    // Maps the AudioManager ringer mode to an icon and label. Any other value
                    // leaves the label from getLabel and applies no icon in this case.
                    int ringerMode = switchManager.getRingerMode(service.getApplicationContext());
                    switch (ringerMode) {
                        case AudioManager.RINGER_MODE_SILENT:
                            deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_ringer_silent", padding);
                            labelView.setText(R.string.silent);
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_ringer_vibration", padding);
                            labelView.setText(R.string.vibration);
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            deviceUtils.applyIcon(iconView, service.getApplicationContext(), "drawable", "selector_ic_ringer_normal", padding);
                            labelView.setText(R.string.normal);
                            break;
                    }
                    view.setLongClickable(true);
                    view.setSelected(true);
                }
                break;
                default:
                    break;
            }

            // The listener captures the type as it was at bind time, together with the pager and
            // the view. The tag holds the MainPanelBean so listeners can read the slot's data.
            view.setOnTouchListener(new PanelTouchListener(this, type, viewPager, view));
            view.setTag(item);
            viewItems.add(panelItem);

        }

        for (PanelItem panelItem : viewItems) {
            // Keyed by view id, so rebinding a slot replaces its earlier entry.
            service.panelItems.put(panelItem.viewId, panelItem);
        }

        // On the first bind the viewItems list itself is stored, so later merges change that same
        // list. After that, an entry with a matching view id is removed and the new one is
        // appended, which moves it to the end. Unmatched entries are simply appended. Example:
        // existing [A(id1), B(id2)] merged with [A'(id1)] gives [B, A'].
        ArrayList<PanelItem> items = service.favorItems.get(R.id.lay_main_custom);
        if (items == null) {
            service.favorItems.put(R.id.lay_main_custom, viewItems);
        } else {
            for (PanelItem newItem : viewItems) {
                boolean matched = false;

                for (PanelItem oldItem : items) {
                    if (newItem.viewId == oldItem.viewId) {
                        items.remove(oldItem);
                        items.add(newItem);
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    items.add(newItem);
                }
            }
        }

        // Returns the cached page, which isViewFromObject then matches by identity.
        return panelViews[position];

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the page view itself, so plain reference equality is enough.
        return view == object;
    }

    @Override
    public int getCount() {

        if (editMode) {
            return 2;
        }

        refreshEmptyState();

        int size = panelViews.length;
        if (firstPanelEmpty) {
            size--;
        }

        if (secondPanelEmpty) {
            size--;
        }

        if (size == 0) {
            size = 1;
        }

        return size;
    }

    private void refreshEmptyState() {
        // Re-reads both pages from the store on every call, so the flags always match what is
        // stored at that moment.
        ArrayList<MainPanelBean> firstItems = PanelDataStore.getPanelItems(0);
        ArrayList<MainPanelBean> secondItems = PanelDataStore.getPanelItems(1);

        firstPanelEmpty = isPanelEmpty(firstItems);
        secondPanelEmpty = isPanelEmpty(secondItems);
    }
}
