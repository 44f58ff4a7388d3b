// Stand-in for the unserved com.chu.edit.chu image editor, which is not rebuilt here: it hands the
// image back unchanged, later on the main looper, decoded from the path (false when unreadable).
package com.chu.edit.chu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class ImgEditSDK {
    public interface OnEditCallback {
        void result(boolean success, Bitmap bitmap);
    }

    public static void Edit(Context context, String path, OnEditCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
            cb.result(bitmap != null, bitmap);
        });
    }
}
