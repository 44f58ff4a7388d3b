// Stand-in for the unserved com.youyi.yyscreencutlibrary: the device's screen capture is not rebuilt
// here, so cutRect answers later on the main looper with a plain-coloured bitmap of the display's
// size (or of the rect's size when a rect is given).
package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    public void cutRect(Context context, Rect rect, final OnCutListener listener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int width = rect != null ? rect.width() : dm.widthPixels;
        final int height = rect != null ? rect.height() : dm.heightPixels;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
                listener.result(true, bitmap);
            }
        });
    }
}
