/*
 * Serves as a process-wide service object: onCreate stores the one instance in a static field,
 * caches the screen size, builds the SQLite helper for the img table and starts tracking
 * activities through lifecycle callbacks. Other classes reach it through getInstance() or
 * getContext(), so every method here relies on onCreate having run first. Settings live in one
 * private SharedPreferences file, images as img rows mapped to Img, and files leave the app
 * through FileProvider URIs or a MediaStore insert.
 */
package com.selvobex.pinchart;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Handle.HandleData;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The application: stored settings, the img table, sharing, the device gallery and the list of
 * open screens.
 */
public class PinChartApplication extends Application {
    /**
     * Assigned in onCreate; before that the static getters return null.
     */
    private static PinChartApplication instance;
    /**
     * Screen size in pixels, set only in onCreate, so a later rotation does not change them;
     * FloatManger sizes its windows from mWidth.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Each activity is added when created and removed when destroyed, so the list holds those
     * created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private SQLiteOpenHelper dbHelper;

    public static Context getContext() {
        return instance;
    }

    public static PinChartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        // Version 1 with an empty upgrade step: the table is made only when the database file does
        // not exist yet.
        dbHelper = new SQLiteOpenHelper(this, "pinchart.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns match Img's fields one to one; AUTOINCREMENT lets SQLite assign the id
                // when insertData leaves it out.
                db.execSQL("CREATE TABLE img (id INTEGER PRIMARY KEY AUTOINCREMENT, imgpath TEXT, time TEXT, title TEXT, type TEXT, data01 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Only create and destroy do work here; the other callbacks are required by the interface
        // and stay empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * One file named PinChart holds every setting; a missing key reads as 0 for ints and false for
     * booleans.
     */
    private android.content.SharedPreferences prefs() {
        return getSharedPreferences("PinChart", Context.MODE_PRIVATE);
    }

    public int getIntegerData(String key) {
        return prefs().getInt(key, 0);
    }

    public void setIntegerData(String key, int value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value from memory.
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The default is one character long: Home reads a length of 1 as "nothing stored".
     */
    public String getStringData(String key) {
        return prefs().getString(key, " ");
    }

    public void setStringData(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return new HandleData().saveBitmpToAPPFile(bitmap, name);
    }

    /**
     * Saves the image as a row and returns its id; a row with the same id is replaced.
     */
    public Long insertData(Img img) {
        ContentValues values = new ContentValues();
        // With no id the column is left out and SQLite picks the next one; with an id the insert
        // targets that row.
        if (img.getId() != null) {
            values.put("id", img.getId());
        }
        values.put("imgpath", img.getImgpath());
        values.put("time", img.getTime());
        values.put("title", img.getTitle());
        values.put("type", img.getType());
        values.put("data01", img.getData01());
        // Returns the row id of the inserted or replacing row, or -1 when SQLite reports an error.
        return dbHelper.getWritableDatabase().insertWithOnConflict("img", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every image, in id order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryAll(Class<T> clz) {
        // Callers must pass Img.class: rows are always built as Img and cast unchecked to T, so
        // another type fails only later when an element is used as that type.
        return (List<T>) query(null, null);
    }

    public Img queryById(Long id) {
        // id is the primary key, so at most one row matches; an empty result gives null.
        List<Img> imgs = query("id = ?", new String[]{String.valueOf(id)});
        return imgs.isEmpty() ? null : imgs.get(0);
    }

    public void deleteById(Set<Long> ids) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each id is deleted in its own statement; an id with no row removes nothing, and an empty
        // set does nothing.
        for (Long id : ids) {
            db.delete("img", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    private List<Img> query(String selection, String[] args) {
        List<Img> imgs = new ArrayList<>();
        // Sorted by id; try-with-resources closes the cursor even when getColumnIndexOrThrow
        // throws for a missing column.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("img", null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                Img img = new Img();
                img.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                img.setImgpath(cursor.getString(cursor.getColumnIndexOrThrow("imgpath")));
                img.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                img.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                img.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                img.setData01(cursor.getString(cursor.getColumnIndexOrThrow("data01")));
                imgs.add(img);
            }
        }
        return imgs;
    }

    private Uri contentUri(String path) {
        // The authority is the package name plus ".fileprovider" and must match the app's declared
        // FileProvider; a path outside its configured folders makes getUriForFile throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
    }

    private void startChooser(Context context, Intent intent) {
        // The receiving app opens the content URI itself, so it needs this read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享图片");
        // Starting an activity from a context that is not an activity, such as the application,
        // requires NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public void Share_img(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(path));
        startChooser(context, intent);
    }

    public void Share_imgs(Context context, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Each path becomes its own content URI, and all of them travel in one
            // ACTION_SEND_MULTIPLE intent.
            uris.add(contentUri(path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startChooser(context, intent);
    }

    /**
     * Adds a copy of the file to the device gallery.
     */
    public void noticSystem(String path) throws Exception {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always image/png, whatever format the file really holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android 10 (Q), so older versions skip it and the entry
        // gets no subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PinChart");
        }
        // insert creates an empty gallery entry and returns its URI, and the file's bytes are
        // copied into it next; any failure while opening or copying is thrown to the caller.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(uri)) {
            // Copies in 8 KB chunks; read returns -1 at end of file, and only the len bytes
            // actually read are written.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }

    public void CopyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Finishes every open screen.
     */
    public void exit() {
        // Loops over a copy because finishing can lead to onActivityDestroyed removing entries,
        // which would break iteration over the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
