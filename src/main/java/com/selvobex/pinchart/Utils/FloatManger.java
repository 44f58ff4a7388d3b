/*
 * Checks and requests the permission to draw over other apps, and adds each pinned image as its
 * own overlay window through the system WindowManager. The windows are not tracked here: each one
 * lives until its own tap removes it, and that tap also rewrites the stored GPICS JSON list
 * without the image.
 */
package com.selvobex.pinchart.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.PinChartApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay permission, and the floating windows of pinned images.
 */
public class FloatManger {

    public static boolean hasOp() {
        return Settings.canDrawOverlays(PinChartApplication.getContext());
    }

    /**
     * Opens this app's page of the overlay permission settings.
     */
    public static void openOp() {
        Context context = PinChartApplication.getContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Needed because the application context has no task to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Pins one image on screen in its own overlay window, stacked below the earlier ones by index.
     * A tap closes it and drops its id from GPICS.
     */
    public static void showimgs(Context context, final Long id, Bitmap bitmap, String path, int index) {
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final ImageView imageView = new ImageView(context.getApplicationContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.WHITE);
        int width = PinChartApplication.mWidth / 3;
        // Windows are a third of the screen wide and keep the bitmap's aspect ratio; e.g. a
        // 1080-wide screen and an 800x1200 bitmap give 360 by 360*1200/800 = 540, and a missing or
        // zero-width bitmap gives a square.
        int height = bitmap == null || bitmap.getWidth() == 0 ? width : width * bitmap.getHeight() / bitmap.getWidth();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 20;
        // Stacks windows from 100 px down with 20 px gaps, using this window's own height; e.g.
        // index 2 and height 540 give y = 100 + 2*560 = 1220.
        params.y = 100 + index * (height + 20);
        imageView.setOnClickListener(v -> {
            windowManager.removeView(imageView);
            String stored = PinChartApplication.getInstance().getStringData("GPICS");
            List<Img> gpics = stored.length() == 1 ? new ArrayList<Img>() : new Gson().fromJson(stored, new TypeToken<List<Img>>() {
            }.getType());
            // Drops every entry with this id; with a null id nothing is removed and the list is
            // written back as it was.
            gpics.removeIf(img -> id != null && id.equals(img.getId()));
            PinChartApplication.getInstance().setStringData("GPICS", new Gson().toJson(gpics));
        });
        windowManager.addView(imageView, params);
    }
}
