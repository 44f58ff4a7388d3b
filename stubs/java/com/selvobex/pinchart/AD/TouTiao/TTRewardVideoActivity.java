// Stand-in for the unserved ad SDK's reward video page: there is no ad, so it reports that through
// ADSDK.mOnADResultListener and finishes.
package com.selvobex.pinchart.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;

import com.selvobex.pinchart.AD.ADSDK;

public class TTRewardVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(false, "no ad");
        }
        finish();
    }
}
