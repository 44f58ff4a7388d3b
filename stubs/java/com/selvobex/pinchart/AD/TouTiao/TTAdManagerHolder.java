// Stand-in for the unserved ad SDK's set-up: it only keeps the app id; no ads are loaded.
package com.selvobex.pinchart.AD.TouTiao;

import android.content.Context;

public class TTAdManagerHolder {
    private static String mAppId;

    public static void init(Context context, String appId) {
        mAppId = appId;
    }
}
