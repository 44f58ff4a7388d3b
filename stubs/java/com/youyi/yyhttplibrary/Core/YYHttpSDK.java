// Stand-in for the unserved com.youyi.yyhttplibrary: the app-info server is not reachable here, so
// getAPPInfo answers later on the main looper with "no app info", unless a test stored a bean with
// the static setAppInfoBean.
package com.youyi.yyhttplibrary.Core;

import android.os.Handler;
import android.os.Looper;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private static AppInfoBean mBean;

    public interface OnAppInfoBeanListener {
        void result(boolean success, String msg, AppInfoBean bean);
    }

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public static void setAppInfoBean(AppInfoBean bean) {
        mBean = bean;
    }

    public void getAPPInfo(String packageName, final OnAppInfoBeanListener listener) {
        final AppInfoBean bean = mBean;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bean == null) {
                    listener.result(false, "no app info", null);
                } else {
                    listener.result(true, "ok", bean);
                }
            }
        });
    }
}
