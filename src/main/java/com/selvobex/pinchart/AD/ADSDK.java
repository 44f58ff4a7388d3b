/*
 * Holds the app's ad configuration and decides whether a splash or reward-video ad page is
 * started. showAD and freshAD fetch this package's AppInfoBean through YYHttpSDK and copy its ad
 * type, app ids and slot ids into the "DataUtil_1" preferences. showAD then compares the server's
 * joined update tags with the channel read from the manifest, and either reports no ad or passes
 * through showADIfAllowed and adMethod to start a TT page. The static mIsGDT and mUploadVersion
 * fields and the preference keys are shared state: init checks mIsGDT, so showAD sets it before
 * calling init.
 */
package com.selvobex.pinchart.AD;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvobex.pinchart.AD.TouTiao.TTAdManagerHolder;
import com.selvobex.pinchart.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.pinchart.AD.TouTiao.TTSplashActivity;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.Utils.DataUtil;
import com.selvobex.pinchart.Utils.DebugUtli;
import com.selvobex.pinchart.Utils.LogUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton; the ad state lives partly in instance fields (mHasInitAD, mIntent) and
 * partly in static fields and preferences, so every caller sees the same configuration.
 */
public class ADSDK {
    private static final String TAG = "ADSDK00";

    public static String HOST = "https://www.app-download.example/download";
    public static String appFlag = "pinchart";

    /**
     * Callback to showAD's and freshAD's callers: false means no ad page was started or the config
     * was not stored, and true means an ad step ran or the config was refreshed.
     */
    public interface OnADFinishListener {
        void result(boolean isEdit);
    }

    /**
     * Inner callback used by adMethod; success is false with a message when no ad page is started.
     */
    public interface OnADResultListener {
        void result(boolean success,String msg);
    }

    //当前渠道
    public static String nowCheckVersion = getMetaDataValue(PinChartApplication.getContext(), "CHANNEL");

    /**
     * Reads a string from the application's manifest meta-data and falls back to "BG" when the
     * bundle is absent, the key is missing or the value is empty. A null context throws inside the
     * try, so the channel still becomes "BG" rather than failing class loading.
     */
    public static String getMetaDataValue(Context context, String key) {
        String value = "BG";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                String metaValue = applicationInfo.metaData.getString(key);
                if (!TextUtils.isEmpty(metaValue)) {
                    value = metaValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "BG";
        }
    }

    // AD广告
    public static String T_APPID = "your_tt_app_id";                 // 广告
    /**
     * These static ids are only fallbacks: each matching getter returns the stored preference and
     * uses the field's current value only while that preference key has never been written.
     */
    public static String T_SPLASH_ID = "your_tt_splash_id";                // 开屏广告的广告
    public static String T_REWARD_VIDEO_ID1 = "your_tt_reward_video_id_1";         // 激励广告的广告
    public static String T_REWARD_VIDEO_ID2 = "your_tt_reward_video_id_2";         // 激励广告的广告
    public static String T_REWARD_VIDEO_ID3 = "your_tt_reward_video_id_3";         // 激励广告的广告
    public static String T_REWARD_VIDEO_ID4 = "your_tt_reward_video_id_4";         // 激励广告的广告
    public static String T_REWARD_VIDEO_ID5 = "your_tt_reward_video_id_5";         // 激励广告的广告
    public static String G_APPID = "your_gdt_app_id";                 // 广告
    public static String G_SPLASH_ID = "your_gdt_splash_id";                // 开屏广告的广告
    public static String G_REWARD_VIDEO_ID1 = "your_gdt_reward_video_id";         // 激励广告的广告
    public static String G_REWARD_VIDEO_ID2 = "your_gdt_reward_video_id";         // 激励广告的广告
    public static String G_REWARD_VIDEO_ID3 = "your_gdt_reward_video_id";         // 激励广告的广告
    public static String G_REWARD_VIDEO_ID4 = "your_gdt_reward_video_id";         // 激励广告的广告
    public static String G_REWARD_VIDEO_ID5 = "your_gdt_reward_video_id";         // 激励广告的广告


    /**
     * Built eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Set on the first real init call and never cleared, so the TT manager is set up at most once
     * per process.
     */
    private boolean mHasInitAD = false;                     // 初始化过了

    /**
     * Set-up step that showAD, adMethod and the offline path all call repeatedly; the two guards
     * make repeat calls cheap no-ops.
     */
    public void init(Context context){
        // When the last config marked this channel as matched, ad set-up is skipped entirely, and
        // mHasInitAD stays false so a later call can still initialise if mIsGDT is cleared.
        if (mIsGDT) {
            return;
        }

        // The flag is set before the SDK calls, so a failure inside them still counts as
        // initialised and is not retried.
        if (mHasInitAD) {
            return;
        }
        mHasInitAD = true;

        // TT配置
        try {
            // The TT app id comes from preferences, so after showAD has stored the server's id
            // this uses it; before any fetch it uses the static default.
            TTAdManagerHolder.init(context,getT_APPID(PinChartApplication.getContext()));
        }catch (Exception e) {
            e.printStackTrace();
        }

        // GDT配置
        try {
            HashMap<String, Boolean> gdtParam = new HashMap<String, Boolean>();
            gdtParam.put("hieib",false);

            Map<String, Boolean> featureSwitch = new HashMap<>();
            featureSwitch.put("mac_address", false);
            featureSwitch.put("android_id", false);
            featureSwitch.put("device_id", false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset to null at the start of each adMethod, so a null value afterwards means no page was
     * chosen for this call.
     */
    private Intent mIntent;

    /**
     * Fetches the app config, stores it, then picks one outcome: no network runs init and reports
     * false; a failed or empty fetch clears mIsGDT and tries to show an ad; a channel match sets
     * mIsGDT and reports false without an ad. isSpash chooses a splash page over a reward video.
     * The listener fires from YYHttpSDK's callback, not before showAD returns.
     */
    public void showAD(final Context context,final boolean isSpash,final OnADFinishListener onADFinishListener){
        if (isNetworkConnected(PinChartApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(PinChartApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean success, String msg, AppInfoBean nowNoicBean) {
                    // A failed lookup still tries to show an ad with whatever ids were stored
                    // earlier. Only splash calls init here; reward calls get it from adMethod.
                    if (!success){
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        mIsGDT = false;
                        if (isSpash) {
                            getInstance().init(PinChartApplication.getContext());
                        }
                        showADIfAllowed(context,isSpash,onADFinishListener);
                        return;
                    }

                    if (nowNoicBean == null) {
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        mIsGDT = false;
                        if (isSpash) {
                            getInstance().init(PinChartApplication.getContext());
                        }
                        showADIfAllowed(context,isSpash,onADFinishListener);
                        return;
                    }

                    // The whole bean is shared through DataUtil, so other screens read the same
                    // server answer.
                    DataUtil.nowNoicBean = nowNoicBean;

                    // Each setter commits synchronously, so the getters in adMethod and in the TT
                    // pages see the new ids as soon as these calls return.
                    setADType(PinChartApplication.getContext(),nowNoicBean.getAdtype());
                    setT_APPID(PinChartApplication.getContext(),nowNoicBean.getT_app_id());
                    setT_SPLASH_ID(PinChartApplication.getContext(),nowNoicBean.getT_splash_id());
                    setT_REWARD_VIDEO_ID1(PinChartApplication.getContext(),nowNoicBean.getT_reward_id01());
                    setT_REWARD_VIDEO_ID2(PinChartApplication.getContext(),nowNoicBean.getT_reward_id02());
                    setT_REWARD_VIDEO_ID3(PinChartApplication.getContext(),nowNoicBean.getT_reward_id03());
                    setT_REWARD_VIDEO_ID4(PinChartApplication.getContext(),nowNoicBean.getT_reward_id04());
                    setT_REWARD_VIDEO_ID5(PinChartApplication.getContext(),nowNoicBean.getT_reward_id05());

                    setG_APPID(PinChartApplication.getContext(),nowNoicBean.getG_app_id());
                    setG_SPLASH_ID(PinChartApplication.getContext(),nowNoicBean.getG_splash_id());
                    setG_REWARD_VIDEO_ID1(PinChartApplication.getContext(),nowNoicBean.getG_reward_id01());
                    setG_REWARD_VIDEO_ID2(PinChartApplication.getContext(),nowNoicBean.getG_reward_id02());
                    setG_REWARD_VIDEO_ID3(PinChartApplication.getContext(),nowNoicBean.getG_reward_id03());
                    setG_REWARD_VIDEO_ID4(PinChartApplication.getContext(),nowNoicBean.getG_reward_id04());
                    setG_REWARD_VIDEO_ID5(PinChartApplication.getContext(),nowNoicBean.getG_reward_id05());

                    // Joins the five store tags into one string that is searched as a substring.
                    // For example, tags "HW1", "MI2", "", "", "" give "HW1MI2", which matches
                    // channel "MI2". A null tag becomes the text "null" under Java string
                    // concatenation.
                    String uploadVersion = nowNoicBean.getUpdate_tag_hw()
                            + nowNoicBean.getUpdate_tag_mi()
                            + nowNoicBean.getUpdate_tag_vv()
                            + nowNoicBean.getUpdate_tag_op()
                            + nowNoicBean.getUpdate_tag_tt();
                    LogUtil.d(TAG, "AD版本：" + uploadVersion);
                    // Kept statically so showADIfAllowed can check it for the "nodelay" marker
                    // without another fetch.
                    mUploadVersion = uploadVersion;
                    try {
                        // No tags at all means no channel can match, so this case behaves like the
                        // non-matching branch below.
                        if (TextUtils.isEmpty(uploadVersion)){
                            mIsGDT = false;
                            if (isSpash) {
                                getInstance().init(PinChartApplication.getContext());
                            }
                            showADIfAllowed(context,isSpash,onADFinishListener);
                        }else if (uploadVersion.contains(nowCheckVersion)) {
                            // A match turns off init for the rest of the process and reports
                            // false, so the caller proceeds with no ad page.
                            mIsGDT = true;
                            if (onADFinishListener != null) {
                                onADFinishListener.result(false);
                            }
                        } else {
                            // Clearing mIsGDT is needed before init, because init returns early
                            // while mIsGDT is true.
                            mIsGDT = false;
                            if (isSpash) {
                                getInstance().init(PinChartApplication.getContext());
                            }
                            showADIfAllowed(context,isSpash,onADFinishListener);
                        }
                    }catch (Exception e){
                        // Any exception in the selection step is reported as no ad, so the caller
                        // is never left waiting.
                        e.printStackTrace();
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }
                }
            });
        }else {
            // Offline start-up still sets up the TT manager with the stored id, but no ad is
            // shown.
            getInstance().init(PinChartApplication.getContext());
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * Whole hours since first install, rounded down by integer division. For example, 5,400,000 ms
     * gives 90,000 s, then 1,500 min, then 1 h, while 50 minutes (3,000,000 ms) gives 0. It
     * returns 0 when the package info cannot be found.
     */
    public int getInstallHour(Context context) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (int) ((System.currentTimeMillis() - firstInstallTime) / 60 / 60 / 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when there is an active network that reports itself available; a null context or
     * no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Same fetch and storage as showAD, but it never shows an ad and never changes mIsGDT. The
     * listener gets true once the ids and mUploadVersion are stored, and false when offline, on a
     * failed lookup or on a null bean.
     */
    public void freshAD(final Context context, final OnADFinishListener onADFinishListener){
        if (isNetworkConnected(PinChartApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(PinChartApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean success, String msg, AppInfoBean nowNoicBean) {
                    if (!success){
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                        return;
                    }
                    if (nowNoicBean == null) {
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                        return;
                    }
                    // Unlike showAD, a failed fetch leaves DataUtil.nowNoicBean and the stored ids
                    // as they were.
                    DataUtil.nowNoicBean = nowNoicBean;

                    setADType(PinChartApplication.getContext(),nowNoicBean.getAdtype());
                    setT_APPID(PinChartApplication.getContext(),nowNoicBean.getT_app_id());
                    setT_SPLASH_ID(PinChartApplication.getContext(),nowNoicBean.getT_splash_id());
                    setT_REWARD_VIDEO_ID1(PinChartApplication.getContext(),nowNoicBean.getT_reward_id01());
                    setT_REWARD_VIDEO_ID2(PinChartApplication.getContext(),nowNoicBean.getT_reward_id02());
                    setT_REWARD_VIDEO_ID3(PinChartApplication.getContext(),nowNoicBean.getT_reward_id03());
                    setT_REWARD_VIDEO_ID4(PinChartApplication.getContext(),nowNoicBean.getT_reward_id04());
                    setT_REWARD_VIDEO_ID5(PinChartApplication.getContext(),nowNoicBean.getT_reward_id05());

                    setG_APPID(PinChartApplication.getContext(),nowNoicBean.getG_app_id());
                    setG_SPLASH_ID(PinChartApplication.getContext(),nowNoicBean.getG_splash_id());
                    setG_REWARD_VIDEO_ID1(PinChartApplication.getContext(),nowNoicBean.getG_reward_id01());
                    setG_REWARD_VIDEO_ID2(PinChartApplication.getContext(),nowNoicBean.getG_reward_id02());
                    setG_REWARD_VIDEO_ID3(PinChartApplication.getContext(),nowNoicBean.getG_reward_id03());
                    setG_REWARD_VIDEO_ID4(PinChartApplication.getContext(),nowNoicBean.getG_reward_id04());
                    setG_REWARD_VIDEO_ID5(PinChartApplication.getContext(),nowNoicBean.getG_reward_id05());

                    String uploadVersion = nowNoicBean.getUpdate_tag_hw()
                            + nowNoicBean.getUpdate_tag_mi()
                            + nowNoicBean.getUpdate_tag_vv()
                            + nowNoicBean.getUpdate_tag_op()
                            + nowNoicBean.getUpdate_tag_tt();
                    LogUtil.d(TAG, "AD版本：" + uploadVersion);
                    mUploadVersion = uploadVersion;

                    // True here only means the config was stored; it says nothing about ad
                    // display.
                    if (onADFinishListener != null) {
                        onADFinishListener.result(true);
                    }
                }
            });
        }else {
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }

    }


    /**
     * Holds the tag string from the last successful fetch; it stays "" until one arrives, so
     * "nodelay" cannot match before that.
     */
    private static String mUploadVersion = "";

    /**
     * Final gate before adNow. Debug builds always report false. Reward calls always go on to
     * adNow. Splash calls go on at once when the tags contain "nodelay", while channels starting
     * with OP, HW or VV are otherwise held back until getInstallHour is at least 1.
     */
    private void showADIfAllowed(Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        // Checked first, so a debug build never starts an ad page, whatever the server config
        // says.
        if (DebugUtli.isDebugVersion(PinChartApplication.getContext())) {
            LogUtil.d(TAG,"测试结果：调试版本，不展示广告");
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }else {
            LogUtil.d(TAG, "开始展示广告：" + isSpash + "：" + getT_APPID(PinChartApplication.getContext()));
            // 开屏等待广告
            if (isSpash) {
                if (mUploadVersion.contains("nodelay")){
                    adNow(context,isSpash,onADFinishListener);
                }else if (nowCheckVersion.startsWith("OP") || nowCheckVersion.startsWith("HW") || nowCheckVersion.startsWith("VV")){
                    // OP、HW、VV渠道安装满1小时后才展示开屏广告
                    if( getInstallHour(context) <  1){
                        // With a 50-minute-old install on channel "HW1", getInstallHour gives 0
                        // and the splash is skipped with false; at 60 minutes or later it is
                        // shown.
                        LogUtil.d(TAG, "测试结果：时间没到达，不展示广告=" + nowCheckVersion);
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                        return;
                    }else {
                        adNow(context,isSpash,onADFinishListener);
                    }
                }else {
                    adNow(context,isSpash,onADFinishListener);
                }
                return;
            }else {
                // Reward videos skip both the install-age check and the "nodelay" check.
                adNow(context,isSpash,onADFinishListener);
            }
        }
    }

    /**
     * Adapts adMethod's two-argument result into the finish callback.
     */
    private void adNow(Context context, boolean isSpash, final OnADFinishListener onADFinishListener) {
        adMethod(context,isSpash, new OnADResultListener() {
            @Override
            public void result(boolean success, String msg) {
                LogUtil.d(TAG, "测试结果：" + success + "：" + msg);
                if (onADFinishListener != null) {
                    // true is passed no matter what success says, so a GDT turn with no page still
                    // reports true to showAD's caller.
                    onADFinishListener.result(true);
                }
            }
        });
    }

    /**
     * Static so the listener set by the latest adMethod call can be reached after startActivity;
     * each call overwrites the previous one.
     */
    public static OnADResultListener mOnADResultListener;

    /**
     * Set only by showAD, true after a channel match and false otherwise; init reads it to skip
     * set-up.
     */
    public static boolean mIsGDT = false;

    /**
     * Values stored under "setADType"; getADType falls back to ADTYPE_TT when nothing has been
     * stored yet.
     */
    private static final int ADTYPE_GDT = 0;                            // 广点通
    private static final int ADTYPE_TT = 1;                             // 头条
    private static final int ADTYPE_TTAndGDT = 2;                       // 头条和广点通交替

    /**
     * Chooses a page from the stored ad type and isSpash, then either starts it or calls the
     * listener at once with false. ADTYPE_GDT never sets an intent, and an unknown stored value
     * matches no case, so both report false.
     */
    private void adMethod(Context context,boolean isSpash, OnADResultListener mOnADResultListener) {
        // Runs init again because callers such as the reward path may not have called it yet; the
        // guards in init make this harmless when set-up already ran.
        getInstance().init(PinChartApplication.getContext());
        ADSDK.mOnADResultListener = mOnADResultListener;
        // Cleared so that a page chosen by an earlier call cannot be restarted when this call
        // picks none.
        mIntent = null;
        LogUtil.d(TAG,"AD类型ADSDK.adShowType:" + getADType(PinChartApplication.getContext()));
        switch (getADType(PinChartApplication.getContext())) {
            case ADTYPE_GDT:
                break;
            case ADTYPE_TT:
                if (isSpash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    mIntent = new Intent(context, TTSplashActivity.class);
                    // NEW_TASK is needed because the context may not be an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    mIntent = new Intent(context, TTRewardVideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            // Alternates using two stored booleans that both default to true. The first splash
            // reads true, stores false and starts the TT page; the next reads false, stores true
            // and starts nothing; the third is a TT turn again. Reward videos follow the same
            // pattern with their own key.
            case ADTYPE_TTAndGDT:
                if (isSpash) {
                    // The flag is flipped before the page starts, so a turn counts as used even if
                    // the page later fails.
                    if (getShowGDT(PinChartApplication.getContext())) {
                        setShowGDT(PinChartApplication.getContext(),false);
                        LogUtil.d(TAG, "AD类型：TT开屏");
                        mIntent = new Intent(context, TTSplashActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else {
                        setShowGDT(PinChartApplication.getContext(),true);
                        LogUtil.d(TAG, "AD类型：GDT开屏");
                    }
                }else {
                    if (getShowGDTReword(PinChartApplication.getContext())){
                        setShowGDTReword(PinChartApplication.getContext(),false);
                        LogUtil.d(TAG, "AD类型：TT激励视频");
                        mIntent = new Intent(context, TTRewardVideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else {
                        setShowGDTReword(PinChartApplication.getContext(),true);
                        LogUtil.d(TAG, "AD类型：GDT激励视频");
                    }
                }
                break;
        }

        // The GDT turns have no ad page here, so they report that no ad was shown.
        if (mIntent == null) {
            mOnADResultListener.result(false, "no GDT ad");
            return;
        }
        // No result is reported here; the listener stored in mOnADResultListener is left for the
        // started page.
        context.startActivity(mIntent);

    }

    /**
     * All the preference helpers below use the private "DataUtil_1" file and commit synchronously,
     * so a value written is readable at once on any thread.
     */
    public static void setGDTRewardNum(Context context,int coin){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setGDTRewardNum", coin).commit();
    }

    /**
     * Returns 1 when no count has been stored.
     */
    public static int getGDTRewardNum(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setGDTRewardNum", 1);
    }

    public static void setTTRewardNum(Context context,int coin){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setTTRewardNum", coin).commit();
    }

    public static int getTTRewardNum(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setTTRewardNum", 1);
    }

    /**
     * Stores which side the next alternating splash turn goes to; read and flipped in adMethod.
     */
    public static void setShowGDT(Context context, boolean num){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putBoolean("setShowGDT", num).commit();
    }

    /**
     * Defaults to true, so a fresh install's first alternating splash is a TT page.
     */
    public static boolean getShowGDT(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setShowGDT", true);
    }

    public static void setShowGDTReword(Context context, boolean num){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putBoolean("setShowGDTReword", num).commit();
    }

    public static boolean getShowGDTReword(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setShowGDTReword", true);
    }

    /**
     * A null argument stores null for the key; the getter then returns whatever null the
     * preferences hold instead of the static default.
     */
    public static void setT_APPID(Context context, String T_APPID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_APPID", T_APPID).commit();
    }

    /**
     * Returns the stored TT app id, or the static T_APPID value when the key has never been
     * written.
     */
    public static String getT_APPID(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_APPID", T_APPID);
    }

    public static void setT_SPLASH_ID(Context context, String T_SPLASH_ID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_SPLASH_ID", T_SPLASH_ID).commit();
    }

    public static String getT_SPLASH_ID(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_SPLASH_ID", T_SPLASH_ID);
    }

    public static void setT_REWARD_VIDEO_ID1(Context context, String T_REWARD_VIDEO_ID1){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context context, String T_REWARD_VIDEO_ID2){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context context, String T_REWARD_VIDEO_ID3){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context context, String T_REWARD_VIDEO_ID4){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context context, String T_REWARD_VIDEO_ID5){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5).commit();
    }

    public static String getT_REWARD_VIDEO_ID5(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5);
    }

    public static void setG_APPID(Context context, String G_APPID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_APPID", G_APPID).commit();
    }

    public static String getG_APPID(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_APPID", G_APPID);
    }

    public static void setG_SPLASH_ID(Context context, String G_SPLASH_ID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_SPLASH_ID", G_SPLASH_ID).commit();
    }

    public static String getG_SPLASH_ID(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_SPLASH_ID", G_SPLASH_ID);
    }

    public static void setG_REWARD_VIDEO_ID1(Context context, String G_REWARD_VIDEO_ID1){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context context, String G_REWARD_VIDEO_ID2){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context context, String G_REWARD_VIDEO_ID3){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context context, String G_REWARD_VIDEO_ID4){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context context, String G_REWARD_VIDEO_ID5){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5);
    }

    /**
     * Expected to hold ADTYPE_GDT, ADTYPE_TT or ADTYPE_TTAndGDT; other values make adMethod start
     * no page.
     */
    public static void setADType(Context context, int ADType){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setADType", ADType).commit();
    }

    /**
     * Defaults to ADTYPE_TT (1), so before the first config fetch TT pages are used.
     */
    public static int getADType(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setADType", ADTYPE_TT);
    }

    /**
     * Reads a text file with the platform default charset and joins its lines with the line breaks
     * removed: "a\nb\n" gives "ab". It returns null when the file does not exist and "" for an
     * empty file. On a read error it returns whatever was read before the failure.
     */
    public static String readFileToString(File file) {
        if (!file.exists()) {
            return null;
        }
        String fileContents = "";
        BufferedReader reader = null;
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = reader.readLine();
            while (line != null) {
                // Repeated String concatenation makes a new string for each line, so time grows
                // with the square of the line count on large files.
                fileContents += line;
                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returned even after a caught exception, so callers cannot tell a partial read from a
        // complete one.
        return fileContents;
    }
}
