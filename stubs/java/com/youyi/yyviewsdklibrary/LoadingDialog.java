// Stand-in for the unserved com.youyi.yyviewsdklibrary: a small dialog with a spinner and a message.
package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static Dialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String text) {
        hide();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(pad, 0, 0, 0);
        tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
        box.addView(tv, new LinearLayout.LayoutParams(-2, -1));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        sDialog = dialog;
    }

    public static void hidden() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hide();
        } else {
            new Handler(Looper.getMainLooper()).post(LoadingDialog::hide);
        }
    }

    private static void hide() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window's activity is already gone
            }
            sDialog = null;
        }
    }
}
