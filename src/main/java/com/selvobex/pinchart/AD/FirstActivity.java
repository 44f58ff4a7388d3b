/*
 * Shows the app name as a centered text for its whole layout, hands the splash to the shared ad
 * object's flow, and opens the main screen once that flow calls back.
 */
package com.selvobex.pinchart.AD;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selvobex.pinchart.MainActivity;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Utils.BaseActivity;

/**
 * The launcher: runs the splash ad flow, then opens the main screen.
 */
public class FirstActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(R.string.app_name);
        splash.setTextSize(28);
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
        // The flag passed to the callback is not read, so the main screen opens whatever it holds;
        // finish() then drops the launcher from the back stack.
        ADSDK.getInstance().showAD(this, true, isEdit -> {
            startActivity(new Intent(FirstActivity.this, MainActivity.class));
            finish();
        });
    }
}
