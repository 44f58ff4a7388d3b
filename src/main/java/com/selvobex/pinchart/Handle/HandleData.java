/*
 * Helpers for number formatting, persisted counters, pixel sizing and turning a PDF into PNG files
 * in app storage. The counters read and write integers through the application object's key-value
 * storage. pdfToBitmap renders each page into a bitmap, then hands it to the application object's
 * save method and collects the returned paths. The instance method saveBitmpToAPPFile writes a
 * bitmap as a PNG under the app's files directory.
 */
package com.selvobex.pinchart.Handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.Utils.IdGenerate;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HandleData {
    /**
     * 数字枚举转String 包含2位小数  1.00
     * @param value
     * @return
     */
    public static String hlw(float value){
        // Zero is returned as a fixed string; any other value goes through a two-decimal pattern,
        // so 3.14159 becomes "3.14" and 1.5 becomes "1.50".
        if(value == 0){
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }
    /**
     * Read, add one and write back under the same key, so each call raises the stored count by
     * one.
     */
    public static  void count(String name){
        int k =PinChartApplication.getInstance().getIntegerData(name);
        k++;
        PinChartApplication.getInstance().setIntegerData(name,k);

    }
    /**
     * Same increment as count, but returns the new value: a stored 4 becomes 5 and 5 is returned.
     */
    public static  int count02(String name){
        int k =PinChartApplication.getInstance().getIntegerData(name);
        k++;
        PinChartApplication.getInstance().setIntegerData(name,k);
        return k;

    }


    /**
     * @description pdf 转 文件路径集合
     */
    public static ArrayList<String> pdfToBitmap(Context context, File file) {
        ArrayList<String> lists = new ArrayList<>();
        try {
            // Below API 21 nothing is rendered, so the list stays empty and the "cannot convert"
            // warning below is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int pageCount = pdfRenderer.getPageCount();
                Log.e("test_sign" , "图片de 张数： " + pageCount );
                // The page count only selects a waiting message; above 200 pages the renderer is
                // closed and the empty list is returned without rendering.
                if(pageCount > 15 && pageCount<30){
                    ToastUtil.warning("请稍等...");
                }else if(pageCount > 50 && pageCount < 100){
                    ToastUtil.warning("图片超过50张，可能需要等待5分钟才能转换成功！");
                }else if(pageCount > 100 && pageCount < 200){
                    ToastUtil.warning("文件太大了，可能需要等待10分钟！");
                }else if(pageCount >200){
                    ToastUtil.warning("暂时不支持超过200张的pdf转图片！");
                    pdfRenderer.close();
                    return lists;
                }
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = pdfRenderer.openPage(i);
                    // The density division is integer arithmetic: at 480 dpi, 480 / 72 gives 6, so
                    // a 612-point-wide page becomes a bitmap 3672 pixels wide.
                    int pdfWidth = context.getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
                    int pdfHeight = context.getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight();
                    Bitmap bitmap = Bitmap.createBitmap(pdfWidth, pdfHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Filling white first gives transparent PDF areas a white background in the
                    // saved image.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    Rect rect = new Rect(0, 0, pdfWidth, pdfHeight);
                    page.render(bitmap, rect, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    //换成路径
                    String path = PinChartApplication.getInstance().saveBitmpToAPPFile(bitmap, IdGenerate.generateUniqueID());
                    lists.add(path);
                    // Each page must be closed before the next openPage call, because PdfRenderer
                    // allows only one open page at a time.
                    page.close();// close之后，page就不能使用
                }
                pdfRenderer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("转换失败！");
            // On failure the paths saved so far are returned, and the empty-list warning is
            // skipped.
            return lists;
        }
        if (lists.size() == 0) {
            ToastUtil.warning("无法转换！");
        }

        return lists;
    }


    /**
     * 获取bitmap 路径
     * @param bitmap
     * @param name
     * @return
     */
    public String saveBitmpToAPPFile(Bitmap bitmap,String name) {
        String savePath = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // The bitmap is encoded to PNG in memory, then copied through a 10-byte buffer into a
            // second buffer before being written out.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());

            // The file is named name plus ".png" in the app's private files directory; an existing
            // file of that name is overwritten.
            File file = new File(PinChartApplication.getContext().getFilesDir(), name + ".png");
            if (!file.exists()) {
                File fp = new File(file.getParent());
                fp.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[10];
            int len = -1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = isBm.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            byte[] bmFile = out.toByteArray();
            fos.write(bmFile);

            out.close();
            isBm.close();
            fos.flush();
            fos.close();
            // The path is set only after the file is written and closed, so any exception leaves
            // the empty string as the result.
            savePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath;
    }



    /**
     * dp转换成px，按屏幕密度换算
     */
    public static int dp(int dp) {
        Context context = PinChartApplication.getContext();
        float f = context.getResources().getDisplayMetrics().density;
        // The result is truncated, not rounded: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) (dp * f);
    }


}
