// Stand-in for the unserved com.youyi.yypermissionlibrary: asks for storage and answers YYPerUtils' listener.
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    private static final int CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(YYPerUtils.SD, CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE) {
            return;
        }
        boolean ok = grantResults.length > 0;
        for (int r : grantResults) {
            ok &= r == PackageManager.PERMISSION_GRANTED;
        }
        OnPerListener listener = YYPerUtils.pending;
        YYPerUtils.pending = null;
        if (listener != null) {
            listener.result(ok, ok ? "已获得存储权限" : "存储权限被拒绝");
        }
        finish();
    }
}
