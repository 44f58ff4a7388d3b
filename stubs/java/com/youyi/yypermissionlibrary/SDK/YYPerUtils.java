// Stand-in for the unserved com.youyi.yypermissionlibrary: permission checks and the storage request.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class YYPerUtils {

    // From SDK 33 the platform refuses the two legacy storage permissions; images need READ_MEDIA_IMAGES.
    static final String[] SD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // The listener waiting for PermissionActivity's answer.
    static OnPerListener pending;

    private static Context app() {
        return ActivityThread.currentApplication();
    }

    public static boolean checkHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(app(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSD() {
        for (String permission : SD) {
            if (!checkHasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void sd(OnPerListener listener) {
        if (hasSD()) {
            listener.result(true, "已获得存储权限");
            return;
        }
        pending = listener;
        Intent intent = new Intent(app(), PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }
}
