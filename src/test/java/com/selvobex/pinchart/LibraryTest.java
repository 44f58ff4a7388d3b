/*
 * Seeds images through the application's own file save and row insert, then drives Look, Browse
 * and Edit through their views and checks the files, database rows, toasts, dialogs and started
 * intents that result. Look is reached from the first row of the main screen's function list, and
 * openLook waits until the grid's adapter size matches and a child is laid out. select enters
 * selection mode with a long press and ticks the check box at child index 1 of chosen cells.
 * Shares are read from the chooser's wrapped intent, and expected content Uris are built from the
 * file name under the fileprovider files path.
 */
package com.selvobex.pinchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Page.Imgs.Browse;
import com.selvobex.pinchart.Page.Imgs.Edit;
import com.selvobex.pinchart.Page.Imgs.Look;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 3-5: the screenshot library (Look), Browse and Edit on images the test saves. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Fixed time given to every saved row, so a new time written by Edit and the dates Browse
     * shows can be told apart from it.
     */
    private static final String OLD = "2000-01-01 00:00:00";

    private PinChartApplication app() {
        return PinChartApplication.getInstance();
    }

    /** Saves n images as file and row, as the capture does. */
    private List<Img> save(int n) {
        List<Img> imgs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Img img = new Img();
            img.setImgpath(app().saveBitmpToAPPFile(bitmap(i), "pic" + i));
            img.setTime(OLD);
            img.setType("未分类");
            img.setId(app().insertData(img));
            imgs.add(img);
        }
        return imgs;
    }

    /**
     * Each index gives a different size and colour, so files differ in content; i = 2 gives a 42
     * by 30 bitmap of rgb(40, 90, 200).
     */
    private static Bitmap bitmap(int i) {
        Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20 * i, 90, 200));
        return bitmap;
    }

    /** Opens Look from Home's first row and waits for its rows to load. */
    private Look openLook(int rows) {
        // Must run before the Look intent can be launched, since Look is started by a click on the
        // main screen.
        MainActivity main = AppHost.start();
        cell(main.findViewById(R.id.home_function), 0).performClick();
        Look look = AppHost.launchNext(Look.class);
        RecyclerView grid = look.findViewById(R.id.look_custom);
        // Both conditions are needed: the adapter can report its rows before any cell is laid out,
        // and cell() needs laid-out view holders.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == rows && grid.getChildCount() > 0);
        return look;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
     * cells on screen can be used here; with ten rows, the tests touch cells 0 to 2 only.
     */
    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long press (the bottom bar and the check boxes show), then ticks the given cells. */
    private static void select(Look look, int... positions) {
        RecyclerView grid = look.findViewById(R.id.look_custom);
        // The long press by itself leaves cell 0 unticked: the delete test ticks 0 and 2
        // afterwards and loses exactly those two images.
        cell(grid, 0).performLongClick();
        // Runs one second of main-looper time, not just the queued tasks, so the bottom bar's
        // delayed work has run before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, look.findViewById(R.id.imgs_lin01).getVisibility());
        for (int p : positions) {
            View box = ((ViewGroup) cell(grid, p)).getChildAt(1);
            assertEquals(View.VISIBLE, box.getVisibility());
            box.performClick();
        }
    }

    /**
     * Uses the most recently shown AlertDialog, so it must be called after the dialog in question
     * has opened.
     */
    private static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        AppHost.idle();
    }

    /** The send intent inside the next started chooser. */
    private Intent sent() {
        // Consumes the next started intent, which must be the chooser; the send intent itself is
        // inside its EXTRA_INTENT.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String uri(Img img) {
        // Matches only files lying directly in the folder shared as files/, which is where save
        // puts them.
        return "content://com.selvobex.pinchart.fileprovider/files/" + new File(img.getImgpath()).getName();
    }

    /**
     * Of three saved images, cells 0 and 2 are ticked and deleted after the positive button,
     * leaving one grid cell, a hidden bottom bar, only pic1's file and only pic1's row.
     */
    @Test
    public void lookShowsEveryRowAndDeletesSelectedAfterConfirm() {
        List<Img> imgs = save(3);
        Look look = openLook(3);
        RecyclerView grid = look.findViewById(R.id.look_custom);
        AppHost.idle();
        assertEquals(3, grid.getChildCount());
        select(look, 0, 2);
        look.findViewById(R.id.imgs_delete).performClick();
        AppHost.idle();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        AppHost.idle();
        assertEquals(1, grid.getChildCount());
        assertEquals(View.GONE, look.findViewById(R.id.imgs_lin01).getVisibility());
        assertFalse(new File(imgs.get(0).getImgpath()).exists());
        assertTrue(new File(imgs.get(1).getImgpath()).exists());
        assertFalse(new File(imgs.get(2).getImgpath()).exists());
        List<Img> rows = app().queryAll(Img.class);
        assertEquals(1, rows.size());
        assertEquals(imgs.get(1).getId(), rows.get(0).getId());
    }

    /**
     * With no cell ticked the share is refused, and with all ten ticked it is refused as more than
     * nine; after the second all-click clears the ticks, two cells are ticked and shared, and the
     * ticks survive a pause and resume of Look.
     */
    @Test
    public void lookSharesOneToNineSelected() {
        List<Img> imgs = save(10);
        Look look = openLook(10);
        select(look);
        View share = look.findViewById(R.id.imgs_share);
        share.performClick();
        AppHost.idle();
        assertEquals("请选择分享的图片", ShadowToast.getTextOfLatestToast());
        View all = look.findViewById(R.id.imgs_all);
        all.performClick();
        share.performClick();
        AppHost.idle();
        assertEquals("不能分享超过九张的图片", ShadowToast.getTextOfLatestToast());
        all.performClick();
        AppHost.idle();
        select(look, 1, 2);
        share.performClick();
        // Back from the share sheet, the two cells are still ticked.
        AppHost.last.pause().resume();
        RecyclerView grid = look.findViewById(R.id.look_custom);
        AppHost.idle();
        for (int p = 0; p < 3; p++) {
            // Only cells 1 and 2 must show a ticked box; cell 0 must not.
            assertEquals(p > 0, ((CheckBox) ((ViewGroup) cell(grid, p)).getChildAt(1)).isChecked());
        }
        Intent send = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The Uri list keeps selection order: pic1 first, then pic2.
        assertEquals("[" + uri(imgs.get(1)) + ", " + uri(imgs.get(2)) + "]", uris.toString());
    }

    /**
     * Two ticked images are saved straight to the gallery as two MediaStore inserts in tick order,
     * while all four, above three, first open a dialog whose negative button saves nothing more.
     */
    @Test
    public void lookSavesSelectedToGalleryAndAsksForAnAdAboveThree() {
        ADSDK.mIsGDT = false;
        save(4);
        Look look = openLook(4);
        select(look, 0, 1);
        look.findViewById(R.id.imgs_local).performClick();
        AppHost.waitFor(() -> "通知成功！快去查看本地图库吧".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app().getContentResolver()).getInsertStatements();
        assertEquals(2, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("pic0.png", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("pic1.png", inserts.get(1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // All four without a watched ad: 取消 saves nothing.
        look.findViewById(R.id.imgs_all).performClick();
        look.findViewById(R.id.imgs_local).performClick();
        AppHost.idle();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("没事儿，我可以慢慢保存的！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(app().getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void browseOpensAtTappedCellAndSharesThatPage() {
        List<Img> imgs = save(3);
        imgs.get(1).setTime("2001-02-03 04:05:06");
        // Re-inserting an Img whose id is already set is expected to update that row: openLook
        // still waits for exactly three rows, and Browse shows the new time.
        app().insertData(imgs.get(1));
        Look look = openLook(3);
        // Switches Look so that a cell tap opens Browse; the edit test taps without it and gets
        // Edit.
        look.findViewById(R.id.look_isBrowse).performClick();
        cell(look.findViewById(R.id.look_custom), 1).performClick();
        Browse browse = AppHost.launchNext(Browse.class);
        ViewPager pager = browse.findViewById(R.id.browse_view_pager);
        AppHost.waitFor(() -> pager.getAdapter() != null);
        // Browse opens on the tapped cell's page, index 1, with that row's date.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("日期：2001-02-03 04:05:06", ((TextView) browse.findViewById(R.id.browse_time)).getText().toString());
        browse.findViewById(R.id.browse_titlebar).findViewWithTag("menu").performClick();
        Intent send = sent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri(imgs.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Tapping the page on screen takes it out: back on page 0, the menu shares that page, and
        // each page keeps its own date.
        AppHost.shownPage(pager).performClick();
        browse.findViewById(R.id.browse_titlebar).findViewWithTag("menu").performClick();
        assertEquals(uri(imgs.get(0)), sent().getParcelableExtra(Intent.EXTRA_STREAM).toString());
        pager.setCurrentItem(1);
        assertEquals("日期：" + OLD, ((TextView) browse.findViewById(R.id.browse_time)).getText().toString());
        // The first cell opens on page 0, which the pager does not report as selected.
        cell(look.findViewById(R.id.look_custom), 0).performClick();
        // Look is still alive behind Browse, so its grid cells can be tapped again.
        Browse first = AppHost.launchNext(Browse.class);
        AppHost.waitFor(() -> ((ViewPager) first.findViewById(R.id.browse_view_pager)).getAdapter() != null);
        assertEquals("日期：" + OLD, ((TextView) first.findViewById(R.id.browse_time)).getText().toString());
    }

    /**
     * Edit opened from a Look cell saves over the same file path and row id even after the file is
     * deleted, and gives the row a new time.
     */
    @Test
    public void editByIdSavesTheSameRowWithANewTime() {
        List<Img> imgs = save(2);
        Look look = openLook(2);
        cell(look.findViewById(R.id.look_custom), 1).performClick();
        Edit edit = AppHost.launchNext(Edit.class);
        AppHost.idle();
        File file = new File(imgs.get(1).getImgpath());
        assertTrue(file.delete());
        edit.findViewById(R.id.edit_titlebar).findViewWithTag("menu").performClick();
        // Waits for background work too, since the save finishes the activity only when it
        // completes.
        AppHost.waitFor(edit::isFinishing);
        assertTrue(file.exists());
        List<Img> rows = app().queryAll(Img.class);
        assertEquals(2, rows.size());
        // Relies on queryAll returning rows in insertion order, so index 1 is the second saved
        // image.
        assertEquals(imgs.get(1).getId(), rows.get(1).getId());
        assertEquals(file.getPath(), rows.get(1).getImgpath());
        assertNotEquals(OLD, rows.get(1).getTime());
    }

    /** Opens Edit on a picked file, as the local gallery does, and lets the editor answer. */
    private Edit editPicked() throws Exception {
        // A 41 by 30 PNG in the cache folder, outside the app's files folder, as a picked gallery
        // file would be.
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap(1).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return edit(picked);
    }

    /**
     * Builds Edit directly with the imgpath extra instead of through Look, and idles so the work
     * posted during setup has run.
     */
    private Edit edit(File picked) {
        Intent intent = new Intent(app(), Edit.class).putExtra("imgpath", picked.getPath());
        Edit edit = Robolectric.buildActivity(Edit.class, intent).setup().get();
        AppHost.idle();
        return edit;
    }

    @Test
    public void editByPathBackThenConfirmSavesANewRow() throws Exception {
        List<Img> imgs = save(1);
        // The editor fails on a file that is gone: saving then stores nothing and stays.
        Edit failed = edit(new File(app().getCacheDir(), "gone.png"));
        failed.findViewById(R.id.edit_titlebar).findViewWithTag("menu").performClick();
        // Waits for the dialog shown during the save to close before checking that nothing was
        // stored and Edit stayed open.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(failed.isFinishing());
        assertEquals(1, app().queryAll(Img.class).size());
        Edit edit = editPicked();
        edit.onBackPressed();
        // Back asks before leaving; its positive button saves the picked image as a new row with a
        // new id and the same type string that save gives.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(edit::isFinishing);
        List<Img> rows = app().queryAll(Img.class);
        assertEquals(2, rows.size());
        assertNotEquals(imgs.get(0).getId(), rows.get(1).getId());
        assertTrue(new File(rows.get(1).getImgpath()).isFile());
        assertEquals("未分类", rows.get(1).getType());
    }

    /**
     * Opening Edit on a picked file makes a copy in the files folder under a fixed name; back and
     * the negative button delete it, finish Edit and store no row.
     */
    @Test
    public void editBackThenCancelDropsTheTemporaryCopy() throws Exception {
        Edit edit = editPicked();
        File copy = new File(app().getFilesDir(), "方便分享的.png");
        assertTrue(copy.exists());
        edit.onBackPressed();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(copy.exists());
        assertTrue(edit.isFinishing());
        assertEquals(0, app().queryAll(Img.class).size());
    }
}
