/*
 * Drives the floating ball features of the main screen under Robolectric: the tip text, the
 * overlay switch, the ball's capture and home menu icons, and images pinned from the stored GPICS
 * JSON. Every test starts the app through AppHost.start after setUp resets static flags, then acts
 * only through views and reads results back through PinChartApplication's stored data, its
 * database rows and the toast and started-intent shadows. Overlay windows are found by scanning
 * the shadow window manager for views of type TYPE_APPLICATION_OVERLAY and telling them apart by
 * view tags. tapMenu builds on that lookup, and AppHost.idle flushes posted work before each
 * assertion.
 */
package com.selvobex.pinchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huxq17.floatball.libarary.FloatBallManager;
import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.AD.FirstActivity;
import com.selvobex.pinchart.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Utils.FinalData;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the tip test asks for native graphics, since tapAt reads character positions from the text
 * layout; the other tests use the default mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /**
     * Fetched when the test instance is created, and read for the flags, counters, rows and JSON
     * that the app stores.
     */
    private final PinChartApplication app = PinChartApplication.getInstance();

    @Before
    public void setUp() {
        // The float ball stand-in and these flags are static: a ball shown by an earlier test
        // would otherwise be shown again by Home.
        FloatBallManager.hide();
        // Each test starts from true; the pinned-image test sets it false just before start, when
        // the stored GPICS images are expected to be pinned.
        FinalData.isFirst = true;
        ADSDK.mIsGDT = false;
        YYHttpSDK.setAppInfoBean(null);
        // Overlays are allowed by default, and the switch test revokes this to reach the
        // permission dialog.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * A tap at offset 0 must leave the tip shown and tips01 unset, while a tap inside the marked
     * phrase hides it and stores tips01 as true.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tipTapWithKnowHidesItAndStoresTips01() {
        MainActivity main = AppHost.start();
        TextView tips = main.findViewById(R.id.home_tips);
        tapAt(tips, 0);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(app.getBooleanData("tips01"));
        // indexOf + 1 aims at the phrase's second character, inside its span; if the phrase were
        // missing, -1 + 1 gives offset 0, the first tap repeats and the GONE check fails.
        tapAt(tips, tips.getText().toString().indexOf("知道了") + 1);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(app.getBooleanData("tips01"));
    }

    /** A finger's tap on the given character of the text. */
    private static void tapAt(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // One pixel right of the character's leading edge, so the hit falls inside that character
        // rather than on its border with the previous one.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        // Vertical middle of the character's line; for a line from 0 to 40 with a top padding of
        // 8, y = 8 + 40 / 2 = 28.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // DOWN and UP at the same point and time 0 make a plain tap with no movement, so the view
        // treats it as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the touch posted to the main looper before the caller checks visibility or
        // stored flags.
        AppHost.idle();
    }

    /**
     * Without overlay permission the first click opens a dialog and adds no ball, and its positive
     * button starts the system overlay settings for this package; once the permission is granted,
     * clicks alternate between adding one floatball window with float01 true and removing it with
     * float01 false.
     */
    @Test
    public void switchAsksForOverlayPermissionOrShowsTheBall() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = AppHost.start();
        View sw = main.findViewById(R.id.home_sw1);
        sw.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(overlays("floatball").isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Consumes the started intent, so later checks of the queue do not see it again.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        sw.performClick(); // off
        assertFalse(app.getBooleanData("float01"));
        ShadowSettings.setCanDrawOverlays(true);
        sw.performClick();
        assertEquals(1, overlays("floatball").size());
        assertTrue(app.getBooleanData("float01"));
        sw.performClick();
        assertTrue(overlays("floatball").isEmpty());
        assertFalse(app.getBooleanData("float01"));
    }

    /**
     * One capture from menu0 is expected to produce one Img row whose file exists, the same id as
     * the only GPICS entry, one pinned window, piccount 1, and no menu window left.
     */
    @Test
    public void menuCaptureSavesFileRowAndPinsTheImage() {
        MainActivity main = AppHost.start();
        tapMenu(main, "menu0");
        AppHost.idle();
        List<Img> rows = app.queryAll(Img.class);
        assertEquals(1, rows.size());
        assertTrue(new File(rows.get(0).getImgpath()).exists());
        List<Img> gpics = gpics();
        assertEquals(1, gpics.size());
        assertEquals(rows.get(0).getId(), gpics.get(0).getId());
        assertEquals(1, overlays(null).size());
        assertEquals(1, app.getIntegerData("piccount"));
        assertTrue(overlays("menu0").isEmpty());
    }

    /**
     * At piccount 30 the capture waits for a reward video: nothing is stored and the count stays
     * at 30 until the test launches TTRewardVideoActivity from the queued intent, after which the
     * toast shows, one row and one pin appear and the count goes from 30 to 1, not 31.
     */
    @Test
    public void captureAtPiccount30ShowsRewardAdFirst() {
        app.setIntegerData("piccount", 30);
        MainActivity main = AppHost.start();
        tapMenu(main, "menu0");
        AppHost.idle();
        assertTrue(app.queryAll(Img.class).isEmpty());
        assertEquals(30, app.getIntegerData("piccount"));
        AppHost.launchNext(TTRewardVideoActivity.class);
        AppHost.idle();
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.queryAll(Img.class).size());
        assertEquals(1, app.getIntegerData("piccount"));
        assertEquals(1, overlays(null).size());
    }

    @Test
    public void homeMenuWarnsInAppOtherwiseFinishesMainAndStartsLauncher() {
        MainActivity main = AppHost.start();
        assertTrue(FinalData.isapp);
        tapMenu(main, "menu1");
        AppHost.idle();
        assertEquals("当前在应用内", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Holds only if AppHost.start left no started intent in the queue on its way to the main
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Another app comes in front.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // Pausing through instrumentation, without the activity controller, is enough to clear
        // isapp, after which menu1 finishes the main screen and queues FirstActivity.
        assertFalse(FinalData.isapp);
        tapMenu(main, "menu1");
        AppHost.idle();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Two GPICS entries share the files folder, but only a.png is created, so one pin is expected;
     * tapping it removes it, and GPICS then holds only id 2: the missing file's entry is skipped
     * at start but stays stored.
     */
    @Test
    public void startPinsStoredImagesSkippingMissingOnesAndTapUnpins() throws Exception {
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png");
        assertTrue(kept.createNewFile());
        List<Img> stored = new ArrayList<>();
        stored.add(img(1L, kept.getPath()));
        stored.add(img(2L, kept.getParent() + "/gone.png"));
        app.setStringData("GPICS", new Gson().toJson(stored));
        FinalData.isFirst = false;
        AppHost.start();
        List<View> pinned = overlays(null);
        assertEquals(1, pinned.size());
        pinned.get(0).performClick();
        assertTrue(overlays(null).isEmpty());
        List<Img> gpics = gpics();
        assertEquals(1, gpics.size());
        assertEquals(Long.valueOf(2), gpics.get(0).getId());
    }

    /**
     * Only the id and path are set, which is all the pinned-image test puts into the GPICS JSON.
     */
    private static Img img(Long id, String path) {
        Img img = new Img();
        img.setId(id);
        img.setImgpath(path);
        return img;
    }

    /**
     * The anonymous TypeToken subclass keeps List<Img> as the element type at runtime, so Gson
     * builds Img objects rather than maps.
     */
    private List<Img> gpics() {
        return new Gson().fromJson(app.getStringData("GPICS"), new TypeToken<List<Img>>() {
        }.getType());
    }

    /** Switches the ball on, opens its menu and taps the icon with the given tag. */
    private static void tapMenu(MainActivity main, String tag) {
        // The switch is clicked only when no ball is shown, because a further click turns the ball
        // off again, as the switch test shows.
        if (overlays("floatball").isEmpty()) {
            main.findViewById(R.id.home_sw1).performClick();
        }
        // Clicking the ball opens the menu as a separate overlay window, which is then found by
        // the icon's tag.
        overlays("floatball").get(0).performClick();
        // The window is matched by the tag anywhere in its tree, then the tagged icon itself
        // inside that window gets the click.
        overlays(tag).get(0).findViewWithTag(tag).performClick();
    }

    /** Overlay windows holding a view with this tag; with null, the pinned images. */
    private static List<View> overlays(String tag) {
        WindowManagerImpl wm = (WindowManagerImpl) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        // Lists every view that the shadow window manager has recorded as added to a window,
        // activity windows among them.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
            // Skips activity and other non-overlay windows, so only the ball, the menu and pinned
            // images remain.
            if (lp.type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                continue;
            }
            // With null, any overlay holding neither a floatball nor a menu0 tag counts as a
            // pinned image; with a tag, any window containing that tag matches.
            if (tag == null ? view.findViewWithTag("floatball") == null && view.findViewWithTag("menu0") == null
                    : view.findViewWithTag(tag) != null) {
                found.add(view);
            }
        }
        return found;
    }
}
