package com.selvobex.pinchart.Utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: keeps FinalData.isapp true while one of them is in front.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        FinalData.isapp = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        FinalData.isapp = false;
    }
}
