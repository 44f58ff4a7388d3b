package com.selvobex.pinchart.Utils;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class DataUtil {
    // The app settings from the last successful lookup (ADSDK).
    public static AppInfoBean nowNoicBean;
}
