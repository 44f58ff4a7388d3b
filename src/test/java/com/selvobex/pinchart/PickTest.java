/*
 * Covers the main screen's function rows at positions 1 and 2: picking a gallery image into Edit,
 * the storage permission flow in front of that, and turning a picked PDF into page images shown in
 * ToPNG. The test plays the host: AppHost.launchNext starts each activity the app asks for, pick
 * answers the picker's GET_CONTENT request, askStorage answers the permission request, and the
 * shadow content resolver serves PDF bytes and a display name. nextStarted peeks rather than
 * consumes, so a following launchNext still gets that intent. PDFBox builds the test documents,
 * and the results are read back from database rows and decoded bitmaps.
 */
package com.selvobex.pinchart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Page.Imgs.Edit;
import com.selvobex.pinchart.Page.Imgs.ToPNG;
import com.youyi.yyfilepickerlibrary.SDK.PickContentActivity;
import com.youyi.yypermissionlibrary.SDK.PermissionActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Native graphics applies to every test here, where real PNG encoding, bitmap decoding and pixel
 * reads are checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickTest {

    private MainActivity start(boolean storage) {
        // Set before the app starts in every test of this class.
        ADSDK.nowCheckVersion = "BG";
        if (storage) {
            // Granting READ_MEDIA_IMAGES up front lets the gallery row go straight to the picker;
            // without it, askStorage's dialog and request come first.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        return AppHost.start();
    }

    private void tapRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.home_function);
        // The row must already be laid out, or the view holder is null.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    // The host's system picker: answers the picker's GET_CONTENT request with a Uri, or with nothing.
    private void pick(Uri picked, String mime) {
        // Launches the picker that the tapped row queued, then reads the request that the picker
        // itself started.
        PickContentActivity picker = AppHost.launchNext(PickContentActivity.class);
        Intent asked = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals(mime, asked.getType());
        // An empty pick answers RESULT_CANCELED with no data intent; otherwise RESULT_OK carries
        // the Uri, and either way the picker must finish.
        shadowOf(picker).receiveResult(asked, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        AppHost.idle();
    }

    private File image() throws Exception {
        // A 20 by 10 red PNG, always written to the same cache file name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Intent nextStarted() {
        // Peeks without removing, so the intent stays queued for a following launchNext.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void galleryWithStorageOpensEditWithThePickedImage() throws Exception {
        MainActivity main = start(true);
        tapRow(main, 1);
        File source = image();
        pick(Uri.fromFile(source), "image/*");
        Intent edit = nextStarted();
        assertEquals(Edit.class.getName(), edit.getComponent().getClassName());
        File picked = new File(edit.getStringExtra("imgpath"));
        // The picked image is expected as a copy in the app's files folder with the same bytes as
        // the source file.
        assertEquals(main.getFilesDir(), picked.getParentFile());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(picked.toPath()));
        // Launches Edit from the queued intent, so it must be able to open the copy.
        AppHost.launchNext(Edit.class);
    }

    // Taps row 1 without storage, confirms the dialog and answers the permission request as SDK 35
    // does: the legacy storage permissions refused, READ_MEDIA_IMAGES granted when the user allows.
    private void askStorage(MainActivity main, boolean allow) {
        tapRow(main, 1);
        // Without storage nothing starts at once; a dialog comes first, and PermissionActivity
        // only after its positive button.
        assertNull(nextStarted());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        PermissionActivity ask = AppHost.launchNext(PermissionActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(ask).getNextStartedActivity().getAction());
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Only READ_MEDIA_IMAGES can be granted; for a request of three names with it last,
            // allow gives denied, denied, granted, and refuse gives three denials.
            boolean granted = allow && Manifest.permission.READ_MEDIA_IMAGES.equals(asked[i]);
            answers[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (granted) {
                // Granting on the shadow application too makes later permission checks see it,
                // which the third tap in the refusal test relies on.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        // The answer is delivered by hand with the recorded request code, as Robolectric records
        // the request but does not answer it.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, answers);
        AppHost.idle();
        assertTrue(ask.isFinishing());
    }

    @Test
    public void galleryWithoutStorageAsksFirst() {
        MainActivity main = start(false);
        askStorage(main, false);
        assertNull(nextStarted());
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        askStorage(main, true);
        assertEquals(PickContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Granted once, the next tap opens the picker without asking.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapRow(main, 1);
        assertEquals(PickContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pdfPagesAreSavedAndShownInToPNG() throws Exception {
        MainActivity main = start(true);
        // Kept before later launchNext calls replace AppHost.last, so it still points at the main
        // screen when the test recreates it.
        ActivityController<? extends Activity> screen = AppHost.last;
        File pdf = new File(main.getCacheDir(), "two.pdf");
        try (PDDocument doc = new PDDocument()) {
            // Two pages of 100 by 50 points; only the second is filled, with the default black
            // fill, giving a white page and a black one.
            doc.addPage(new PDPage(new PDRectangle(100, 50)));
            PDPage second = new PDPage(new PDRectangle(100, 50));
            doc.addPage(second);
            try (PDPageContentStream draw = new PDPageContentStream(doc, second)) {
                draw.addRect(0, 0, 100, 50);
                draw.fill();
            }
            doc.save(pdf);
        }
        tapRow(main, 2);
        // Picked from device storage: a document Uri whose last segment holds a path.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Ftwo.pdf");
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        resolver.registerInputStream(document, new FileInputStream(pdf));
        // The cursor answers any query with one row whose every string column is scan.pdf; close
        // does nothing, so the shared cursor stays usable.
        resolver.setCursor(document, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "scan.pdf";
            }

            @Override
            public void close() {
            }
        });
        pick(document, "application/pdf");
        // Waits through background work until the conversion queues its next activity.
        AppHost.waitFor(() -> nextStarted() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        List<Img> rows = PinChartApplication.getInstance().queryAll(Img.class);
        assertEquals(2, rows.size());
        String name = rows.get(0).getData01();
        // Both pages share one name, pdf followed by digits, which ToPNG receives as the pdfname
        // extra.
        assertTrue(name, name.matches("pdf\\d+"));
        assertEquals(name, rows.get(1).getData01());
        // Page order and content: a white page, then a black one, at densityDpi / 72 scale.
        int scale = main.getResources().getDisplayMetrics().densityDpi / 72;
        Bitmap first = BitmapFactory.decodeFile(rows.get(0).getImgpath());
        Bitmap last = BitmapFactory.decodeFile(rows.get(1).getImgpath());
        assertEquals(100 * scale, first.getWidth());
        assertEquals(50 * scale, first.getHeight());
        assertEquals(Color.WHITE, first.getPixel(10, 10));
        assertEquals(Color.BLACK, last.getPixel(10, 10));

        Intent show = nextStarted();
        assertEquals(name, show.getStringExtra("pdfname"));
        // Launching consumes the ToPNG intent, so the later nextStarted checks see only the second
        // conversion's intent.
        ToPNG png = AppHost.launchNext(ToPNG.class);
        TextView caption = png.findViewById(R.id.png_text);
        assertTrue(caption.getText().toString().startsWith("共有2张"));
        // Tapping the page on screen takes it out: the caption recounts, the menu shares the other.
        AppHost.shownPage(png.findViewById(R.id.view_pager)).performClick();
        assertTrue(caption.getText().toString().startsWith("共有1张"));
        png.findViewById(R.id.png_titlebar).findViewWithTag("menu").performClick();
        // Consumes the chooser and reads the send intent wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(shared, shared.endsWith("/" + new File(rows.get(1).getImgpath()).getName()));

        // Rotated while a conversion runs: the pages are still saved and ToPNG still opens.
        tapRow(main, 2);
        pick(Uri.fromFile(pdf), "application/pdf");
        screen.recreate();
        AppHost.waitFor(() -> nextStarted() != null);
        assertEquals(4, PinChartApplication.getInstance().queryAll(Img.class).size());
        assertEquals(ToPNG.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A cancelled pick warns by toast, starts nothing and stores no row.
     */
    @Test
    public void pdfPickerClosedWithNothingWarns() {
        MainActivity main = start(true);
        tapRow(main, 2);
        pick(null, "application/pdf");
        assertEquals("没有选择文件路径", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(PinChartApplication.getInstance().queryAll(Img.class).isEmpty());
    }
}
