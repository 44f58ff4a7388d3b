// Stand-in for the unserved com.huxq17.floatball library: a small float ball in an overlay window
// (TYPE_APPLICATION_OVERLAY, held by the application's WindowManager); a tap on it opens or closes
// a row of menu icons beside it, and a tap on an icon runs that item's action().
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.List;

public class FloatBallManager {
    private static Context mContext;
    private static int mBallSize = 60;
    private static int mMenuSize = 45;
    private static Drawable mBallDrawable;
    private static ImageView mBall;
    private static LinearLayout mMenu;
    private static boolean mShown, mMenuShown;

    public static void style(Context context, int sizeDp, Drawable ballDrawable) {
        mContext = context.getApplicationContext();
        mBallSize = sizeDp;
        mBallDrawable = ballDrawable;
    }

    public static void setMenusize_(int dp) {
        mMenuSize = dp;
    }

    public static void initSinglePageFloatball(Activity activity, boolean showMenu, boolean hideOnTouch, List<MenuItem> items) {
        mContext = activity.getApplicationContext();
        boolean wasShown = mShown;
        hide();
        mBall = new ImageView(mContext);
        mBall.setImageDrawable(mBallDrawable);
        mBall.setTag("floatball");
        mBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuShown) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        mMenu = new LinearLayout(mContext);
        mMenu.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(mMenuSize);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            ImageView icon = new ImageView(mContext);
            icon.setImageDrawable(item.getIcon());
            icon.setTag("menu" + i);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.action();
                }
            });
            mMenu.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        mMenu.setVisibility(View.GONE);
        if (wasShown) {
            show(activity);
        }
    }

    public static void show(Activity activity) {
        if (mBall == null || mShown) {
            return;
        }
        try {
            int size = dp(mBallSize);
            wm().addView(mBall, params(size, size, 0));
            mShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide() {
        closeMenu();
        if (mShown) {
            try {
                wm().removeView(mBall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mShown = false;
        }
    }

    public static void closeMenu() {
        if (mMenuShown) {
            mMenu.setVisibility(View.GONE);
            try {
                wm().removeView(mMenu);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMenuShown = false;
        }
    }

    private static void openMenu() {
        if (!mShown || mMenu == null) {
            return;
        }
        try {
            mMenu.setVisibility(View.VISIBLE);
            wm().addView(mMenu, params(WindowManager.LayoutParams.WRAP_CONTENT, dp(mBallSize), dp(mBallSize)));
            mMenuShown = true;
        } catch (Exception e) {
            mMenu.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private static WindowManager.LayoutParams params(int width, int height, int x) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        return lp;
    }

    private static WindowManager wm() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private static int dp(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
