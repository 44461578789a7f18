package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

/**
 * Shows only the setup rows matching the "type" extra: 21 shows the miui5 row, 22 the miui6 row,
 * and 20 both EMUI rows with their divider. A tap opens the matching system settings screen, then
 * queues a delayed message with a per-row code to InitialHandler. start() is the launch helper
 * that puts the type extra and applies the fade transition.
 */
public class InitialSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Copied from the "type" extra; 0 means nothing was requested.
     */
    private int type;
    Handler handler = new InitialHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_setting);
        type = getIntent().getIntExtra("type", 0);
        // finish() does not return from onCreate, so the switch and the bottom-bar listeners below
        // still run for type 0.
        if (type == 0) {
            finish();
        }
        switch (type) {
            case 21:
                findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.VISIBLE);
                findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
                findViewById(R.id.divider_emui).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_miui5).setOnClickListener(this);
                break;
            case 22:
                findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.VISIBLE);
                findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
                findViewById(R.id.divider_emui).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_miui6).setOnClickListener(this);
                break;
            case 20:
                findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
                findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.VISIBLE);
                findViewById(R.id.divider_emui).setVisibility(View.VISIBLE);
                findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.VISIBLE);
                findViewById(R.id.lay_initial_setting_emui_protect).setOnClickListener(this);
                findViewById(R.id.lay_initial_setting_emui_autostart).setOnClickListener(this);
                break;
            // Any other type leaves every row at its layout-defined visibility and attaches no row
            // listeners.
            default:
                break;
        }
        findViewById(R.id.Bottom_bar).setOnClickListener(this);
        findViewById(R.id.BTN_bottom_back).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, but the transition call
     * casts the context, so callers must pass an Activity or get a ClassCastException.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InitialSettingActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Starts are made from the application context, which is why the protected-apps intent
        // sets FLAG_ACTIVITY_NEW_TASK.
        Context context = this.getApplicationContext();
        switch (v.getId()) {
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
                finish();
                break;
            case R.id.lay_initial_setting_emui_autostart:
                DeviceHelper.openEmuiAutoStart(context);
                // Message codes differ per row: 20 for autostart and 19 for protected apps after
                // 300 ms, 21 and 22 for the miui rows after 100 ms.
                handler.sendEmptyMessageDelayed(20, 300);
                break;
            case R.id.lay_initial_setting_emui_protect:
                // An exception from starting the protected-apps action, such as no matching
                // activity, is printed and the delayed message is still sent.
                try {
                    Intent emuiIntent = new Intent("huawei.intent.action.HSM_PROTECTED_APPS");
                    emuiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(emuiIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessageDelayed(19, 300);
                break;
            case R.id.lay_initial_setting_miui5:
                DeviceHelper.openMiui5Settings(context);
                handler.sendEmptyMessageDelayed(21, 100);
                break;
            case R.id.lay_initial_setting_miui6:
                DeviceHelper.openMiui6Settings(context);
                handler.sendEmptyMessageDelayed(22, 100);
                break;
            default:
                break;
        }
    }
}
