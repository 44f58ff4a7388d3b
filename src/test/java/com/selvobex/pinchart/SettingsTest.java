package com.selvobex.pinchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.Page.Set_Page.Set_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final PinChartApplication app = (PinChartApplication) RuntimeEnvironment.getApplication();

    private MainActivity openSet() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.main_tab_set).performClick();
        AppHost.idle();
        return main;
    }

    /** The row at pos of the Set list, or its icon (the row's first child). */
    private View row(MainActivity main, int pos, boolean icon) {
        RecyclerView rows = main.findViewById(R.id.set_items);
        rows.scrollToPosition(pos);
        AppHost.idle();
        View row = rows.findViewHolderForAdapterPosition(pos).itemView;
        return icon ? ((ViewGroup) row).getChildAt(0) : row;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void mailRowCopiesAddressAndOpensMailApp() {
        MainActivity main = openSet();
        row(main, 0, false).performClick();
        View send = dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("现在去发邮件", ((TextView) send).getText().toString());
        send.performClick();
        AppHost.idle();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("《" + app.getString(R.string.app_name) + "》" + Build.BRAND,
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rowsOpenStoreWebPagesAndLists() {
        MainActivity main = openSet();
        row(main, 1, false).performClick();
        assertEquals("market://details?id=com.selvobex.pinchart", shadowOf(app).getNextStartedActivity().getDataString());

        // The icon of a row runs the same action as the row.
        row(main, 2, true).performClick();
        WebViewActivity web = AppHost.launchNext(WebViewActivity.class);
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.web_titlebar).findViewWithTag("title")).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(ADSDK.HOST + "/pinchart/private.html", shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.web_titlebar).findViewWithTag("back").performClick();
        assertTrue(web.isFinishing());

        row(main, 3, false).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals("《服务协议》", terms.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/pinchart/server.html", terms.getStringExtra("url"));

        row(main, 4, false).performClick();
        assertEquals("信息共享清单", shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();
        row(main, 5, false).performClick();
        assertEquals("第三方SDK列表", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void shakeSwitchMakesCaptureVibrate() {
        ADSDK.mIsGDT = false;
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = openSet();
        row(main, 6, false).performClick();
        Set_main more = AppHost.launchNext(Set_main.class);
        more.findViewById(R.id.set_main_shake).performClick();
        assertTrue(app.getBooleanData("shake"));

        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.home_sw1).performClick();
        overlay("floatball").performClick();
        overlay("menu0").performClick();
        AppHost.idle();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    private View overlay(String tag) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            View found = v.findViewWithTag(tag);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no overlay view " + tag);
    }

    @Test
    public void exitButtonFinishesOpenScreens() {
        MainActivity main = openSet();
        row(main, 6, false).performClick();
        Set_main more = AppHost.launchNext(Set_main.class);
        main.findViewById(R.id.set_b1).performClick();
        assertTrue(main.isFinishing());
        assertTrue(more.isFinishing());
    }
}
