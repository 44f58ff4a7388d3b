// Stand-in for the unserved com.chu.mylibrary: a small progress dialog with a status text, shown
// and hidden from any thread.
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static Dialog dialog;

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void showWithStatus(Context context, String status) {
        onMain(() -> {
            hide();
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            box.addView(new ProgressBar(context));
            TextView tv = new TextView(context);
            tv.setText(status);
            tv.setTextColor(Color.WHITE);
            box.addView(tv);
            Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(box);
            d.setCancelable(false);
            try {
                d.show();
                dialog = d;
            } catch (RuntimeException ignored) {
            }
        });
    }

    public static void dismiss() {
        onMain(SVProgressHUD::hide);
    }

    private static void hide() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
        dialog = null;
    }
}
