/*
 * Settings screen with a title bar and one switch; the activity is the listener for both, and the
 * switch reads and writes the stored boolean "shake" directly, with no separate save step.
 */
package com.selvobex.pinchart.Page.Set_Page;

import android.os.Bundle;
import android.view.View;

import com.chu.mylibrary.CustomView.MySwitchView;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * More settings: vibrate on capture ("shake", read by Home.free_cutop02).
 */
public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener, MySwitchView.onItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_main);
        TitleBarView titleBar = findViewById(R.id.set_main_titlebar);
        titleBar.showIvMenu(false);
        titleBar.setOnItemClickListener(this);
        MySwitchView shake = findViewById(R.id.set_main_shake);
        // A key never written reads as false, so the switch starts off on a fresh install.
        shake.setChecked(PinChartApplication.getInstance().getBooleanData("shake"));
        shake.setOnItemClickListener(this);
    }

    @Override
    public void onChecked(boolean isChecked) {
        // Written on every toggle through the application's preferences, so the choice persists as
        // soon as it changes.
        PinChartApplication.getInstance().setBooleanData("shake", isChecked);
    }

    @Override
    public void onItemClick(View item) {
    }

    @Override
    public void onBackClick(View view) {
        // The back button simply closes this screen; the title and menu callbacks below do
        // nothing.
        finish();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onMenuClick(View view) {
    }
}
