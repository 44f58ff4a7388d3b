// Stand-in for the unserved com.chu.mylibrary: a shared loading dialog (spinner and text) that can
// be shown and hidden from any thread.
package com.chu.mylibrary.ToolsView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Chu_Loading {
    private static Chu_Loading instance;
    private static int textColor;
    private static int textSize;
    private static String text = "加载中...";
    private static boolean dim = true;
    private static int bacColor;

    private final Context context;
    private Dialog dialog;

    private Chu_Loading(Context context) {
        this.context = context;
    }

    public static synchronized Chu_Loading getInstance(Context context) {
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.dismiss();
            }
            instance = new Chu_Loading(context);
        }
        return instance;
    }

    /** Text colour, text size in sp (0 = default) and text of the next dialogs. */
    public static void set(int color, int size, String str) {
        textColor = color;
        textSize = size;
        text = str == null ? "加载中..." : str;
    }

    /** Whether the screen behind is dimmed, and the dialog's background colour (0 = default). */
    public static void setBaccolor(boolean isDim, int color) {
        dim = isDim;
        bacColor = color;
    }

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    static Dialog build(Context context, String str, int color, int size, int background, boolean dimBehind) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background != 0 ? background : Color.WHITE);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(str);
        tv.setTextColor(color != 0 ? color : Color.BLACK);
        tv.setTextSize(size > 0 ? size : 15);
        tv.setPadding(0, pad / 2, 0, 0);
        box.addView(tv);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (dimBehind) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return dialog;
    }

    static boolean gone(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public void show() {
        onMain(() -> {
            if ((dialog != null && dialog.isShowing()) || gone(context)) {
                return;
            }
            try {
                dialog = build(context, text, textColor, textSize, bacColor, dim);
                dialog.show();
            } catch (RuntimeException e) {
                dialog = null;
            }
        });
    }

    public void dismiss() {
        onMain(() -> {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                }
            }
            dialog = null;
        });
    }
}
