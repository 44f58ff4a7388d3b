/*
 * Robolectric tests that drive the real screens through the AppHost helper and check the ad flow
 * from outside: settings written, the next activity started, and the toast or dialog shown. Before
 * each test the server answer is cleared and ADSDK.mIsGDT reset, so each case sets its own
 * AppInfoBean before it starts the app.
 */
package com.selvobex.pinchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.pinchart.AD.TouTiao.TTSplashActivity;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Page.Imgs.Look;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * The application Robolectric created for the test, so settings and rows written through it
     * are the ones the screens read.
     */
    private final PinChartApplication app = (PinChartApplication) RuntimeEnvironment.getApplication();

    @Before
    public void noServerAnswer() {
        // Static state outlives a single test, so it is reset here; otherwise a flag set by one
        // test would change the next.
        ADSDK.mIsGDT = false;
        YYHttpSDK.setAppInfoBean(null);
    }

    @Test
    public void titleMenuRewardStoresServerIdsAndResetsCount() {
        MainActivity main = AppHost.start();
        AppInfoBean bean = new AppInfoBean();
        bean.setAdtype(1);
        bean.setT_app_id("t-app");
        bean.setT_reward_id01("t-reward");
        bean.setG_app_id("g-app");
        bean.setUpdate_tag_mi("MI");
        YYHttpSDK.setAppInfoBean(bean);
        // A non-zero count, so the first assertion below proves the reward reset it to 0.
        app.setIntegerData("piccount", 7);

        main.findViewById(R.id.home_titlebar).findViewWithTag("menu").performClick();
        AppHost.idle();
        AppHost.launchNext(TTRewardVideoActivity.class);
        AppHost.idle();
        // The ad type and ids are read back through ADSDK, so they check that ADSDK kept the
        // server's values, not just that the bean holds them.
        assertEquals(0, app.getIntegerData("piccount"));
        assertTrue(app.getBooleanData("notice_symbol"));
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ADSDK.getADType(app));
        assertEquals("t-app", ADSDK.getT_APPID(app));
        assertEquals("t-reward", ADSDK.getT_REWARD_VIDEO_ID1(app));
        assertEquals("g-app", ADSDK.getG_APPID(app));
    }

    @Test
    public void gdtTurnsShowNoAdPageAndGoOn() {
        // The channel here is BG while the bean's only tag is MI; the last test, with BG among the
        // tags, expects ads to be suppressed instead.
        ADSDK.nowCheckVersion = "BG";
        AppInfoBean bean = new AppInfoBean();
        bean.setAdtype(0);
        bean.setUpdate_tag_mi("MI");
        YYHttpSDK.setAppInfoBean(bean);
        MainActivity main = AppHost.start();
        // Alternating: the first splash opens the TT page, the next (GDT) opens none and goes on.
        bean.setAdtype(2);
        boolean[] answer = {false};
        ADSDK.getInstance().showAD(main, true, shown -> { });
        AppHost.idle();
        assertEquals(TTSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ADSDK.getInstance().showAD(main, true, shown -> answer[0] = shown);
        AppHost.idle();
        // Together these show that the GDT turn starts no activity yet still reports true to its
        // caller.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(answer[0]);
    }

    @Test
    public void channelInServerTagsSuppressesAds() {
        AppInfoBean bean = new AppInfoBean();
        // With BG among the server tags, starting the app is expected to set mIsGDT and hide the
        // title bar menu.
        bean.setUpdate_tag_hw("BG");
        YYHttpSDK.setAppInfoBean(bean);
        MainActivity main = AppHost.start();
        assertTrue(ADSDK.mIsGDT);
        assertEquals(View.GONE, main.findViewById(R.id.home_titlebar).findViewWithTag("menu").getVisibility());

        // Starts at true, so the assertion below passes only if the callback actually ran with
        // false.
        boolean[] answer = {true};
        ADSDK.getInstance().showAD(main, false, shown -> answer[0] = shown);
        AppHost.idle();
        assertFalse(answer[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savingMoreThanThreeToGalleryAsksForAdFirst() throws Exception {
        // Four rows, one more than the three that may be saved without an ad; the files are empty,
        // since only their paths go into the rows.
        for (int i = 0; i < 4; i++) {
            File file = new File(app.getFilesDir(), "g" + i + ".png");
            new FileOutputStream(file).close();
            Img img = new Img();
            img.setImgpath(file.getPath());
            app.insertData(img);
        }
        MainActivity main = AppHost.start();
        RecyclerView rows = main.findViewById(R.id.home_function);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Look look = AppHost.launchNext(Look.class);
        RecyclerView grid = look.findViewById(R.id.look_custom);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 4);

        // Selects all, then taps save to gallery; with four selected this must show a prompt
        // instead of saving or starting an ad.
        look.findViewById(R.id.imgs_all).performClick();
        look.findViewById(R.id.imgs_local).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(ask).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Accepting the prompt leads to the reward ad, and after it the save runs and the expected
        // success toast appears.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.launchNext(TTRewardVideoActivity.class);
        AppHost.waitFor(() -> "通知成功！快去查看本地图库吧".equals(ShadowToast.getTextOfLatestToast()));
        // One ad covers one bulk save.
        assertFalse(app.getBooleanData("notice_symbol"));
    }
}
