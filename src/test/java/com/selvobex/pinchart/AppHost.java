package com.selvobex.pinchart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvobex.pinchart.AD.FirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: launches the activities that the app starts, and waits for
 * background work.
 */
public class AppHost {
    /** The controller of the activity launched last, for a test that pauses or recreates it. */
    public static ActivityController<? extends Activity> last;

    /**
     * Starts the app at its launcher and follows it to the main screen.
     */
    public static MainActivity start() {
        clearFileProviderRoots();
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        while (!(activity instanceof MainActivity)) {
            activity = launchNext(Activity.class);
            idle();
        }
        return (MainActivity) activity;
    }

    /**
     * androidx FileProvider keeps its roots in a static cache, which would still hold an earlier
     * test's files folder (Robolectric gives each test a new one).
     */
    private static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Launches the next activity that the app started.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            assertTrue(cls.getName(), expected.isAssignableFrom(cls));
            last = Robolectric.buildActivity(cls, intent).setup();
            return (T) last.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page view that the pager has on screen. */
    public static View shownPage(ViewPager pager) {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (background work included), 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
