// Stand-in for the unserved com.youyi.yyfilepickerlibrary (also used by the imgsdklibrary stand-in):
// lets the system picker choose one item and copies it into a target folder.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickContentActivity extends Activity {

    public interface OnPicked {
        void picked(List<String> paths);
    }

    private static final int CODE = 1002;
    private static OnPicked pending;

    public static void start(Context context, String mime, String folder, OnPicked onPicked) {
        pending = onPicked;
        Intent intent = new Intent(context, PickContentActivity.class);
        intent.putExtra("mime", mime);
        intent.putExtra("folder", folder);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT);
            get.setType(getIntent().getStringExtra("mime"));
            get.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(get, CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        if (requestCode == CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                paths.add(copy(data.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OnPicked onPicked = pending;
        pending = null;
        if (onPicked != null) {
            onPicked.picked(paths);
        }
        finish();
    }

    private String copy(Uri uri) throws Exception {
        File dir = new File(getIntent().getStringExtra("folder"));
        dir.mkdirs();
        // The content's display name; else the last segment, which for a document Uri holds a path.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        name = name == null ? null : new File(name).getName();
        if (name == null || !name.contains(".")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            name = System.currentTimeMillis() + (ext == null ? "" : "." + ext);
        }
        File out = new File(dir, name);
        if (out.exists()) {
            // Never write over a file (it may be the picked one itself).
            out = new File(dir, System.currentTimeMillis() + "_" + name);
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
        return out.getAbsolutePath();
    }
}
