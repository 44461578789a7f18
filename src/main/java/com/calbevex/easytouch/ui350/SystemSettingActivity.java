/*
 * System settings submenu. Its four rows each open one settings screen (general, display,
 * advanced, about) with a fade, and the bottom bar closes this screen. onCreate finds the rows and
 * registers this activity as their single click listener, so onClick decides every route by view
 * id.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calbevex.assistivetouch.ui.SuiCustomBottomBar;
import com.calbevex.simpletools.common.BaseActivity;
import com.xbd.dfmc.R;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout generalItem, displayItem, advancedItem, aboutItem;
    private SuiCustomBottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting_system);
        bottomBar = findViewById(R.id.bottom_bar);
        displayItem = findViewById(R.id.tv_setting_display);
        aboutItem = findViewById(R.id.tv_setting_about);
        generalItem = findViewById(R.id.tv_setting_general);
        advancedItem = findViewById(R.id.tv_setting_advanced);
        bottomBar.setOnBarClickListener(this);
        advancedItem.setOnClickListener(this);
        displayItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        generalItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts its activity and applies the fade right after startActivity. This screen
        // is not finished, so it stays beneath the opened one.
        switch (v.getId()) {
            case R.id.tv_setting_general:
                startActivity(new Intent(this, GeneralSettingActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_display:
                startActivity(new Intent(this, DisplaySettingActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_advanced:
                startActivity(new Intent(this, AdvanceSettingActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_about:
                startActivity(new Intent(this, AboutSettingActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Both bottom-bar ids only finish; unlike the main settings menu, no other screen is
            // started.
            case R.id.BTN_bottom_back:
            case R.id.Bottom_bar:
                finish();
                break;
        }
    }

    /**
     * The fade is applied on every exit that goes through finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
