/*
 * Shared UI actions: a contact dialog that leads to a prefilled email, jumps to a web page, an
 * activity, the app market or the browser, rendering a View into a bitmap, decoding a bitmap file,
 * and splitting a millisecond duration into clock text. Every navigation method builds an Intent
 * and calls startActivity on the given Context. The market and email paths catch start failures
 * and show a toast. Where a non-Activity Context may be passed, FLAG_ACTIVITY_NEW_TASK is added,
 * since starting an activity from such a context requires it.
 */
package com.selvobex.pinchart.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Utils.PhoneUtil;
import com.selvobex.pinchart.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {
    public static void  feedback(Context context){
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：support@mail.example", "取消", "现在去发邮件",
                true, true,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // Confirming goes straight to sendMail; cancelling only closes the dialog.
                        sendMail(context);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
    }
    /**
     * 直接打开发送邮件的应用程序
     */
    private static void sendMail(Context context) {
        try {
            // The address is copied to the clipboard before the mail app is started, so the user
            // still has it if no mail app opens.
            PinChartApplication.getInstance().CopyToClipboard("support@mail.example");
            ToastUtil.success("邮箱地址复制成功！");
            Intent data = new Intent(Intent.ACTION_SENDTO);
            StringBuilder sb = new StringBuilder();
            // The body carries the device model, the Android version and a text resource, so each
            // message includes basic device details.
            sb.append("【手机品牌】").append(PhoneUtil.getModel())
                    .append("\n【手机版本】").append(": ").append("Android").append(PhoneUtil.getSystemVersion()).append("\n")
                    .append(PinChartApplication.getContext().getString(R.string.qsn));
            data.setData(Uri.parse("mailto:support@mail.example"));
            // The subject is the app name wrapped in 《》 by the local getString, followed by the
            // device brand.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            data.putExtra(Intent.EXTRA_TEXT, sb.toString());
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the mailto intent, startActivity throws; the catch turns that into
            // a warning toast.
            context.startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }

    /**
     * Wraps a string resource in 《》 quotation marks; it is used only for the email subject.
     */
    private static String getString(int resId) {
        return "《" + PinChartApplication.getContext().getString(resId) + "》";
    }
    public static void Jump_web(Context context, String title, String path) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // WebViewActivity receives the title and address under the extra keys "title" and "url".
        intent.putExtra("title", title);
        intent.putExtra("url", path);
        context.startActivity(intent);
    }

    /**
     * 去更新，跳转应用市场
     */
    public static void go_new(Context context) {

        // On devices that YYPerUtils reports as this vendor's, the market is searched by app name;
        // on all other devices the market details page is opened by package name.
        if (YYPerUtils.isXiaoMi()) {
            //在小米商店中按应用名搜索
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + context.getString(R.string.app_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        } else {
            //如果不是小米就按包名跳转应用市场详情页
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }


        }

    }

    /**
     * 跳转页面动作面
     * @param context
     * @param clz
     * @param <T>
     */
    public static <T> void Jump_Common(Context context, Class<T> clz) {

        Intent intent = new Intent(context, clz);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 非Activity上下文需要新任务栈
        }
        context.startActivity(intent);
    }



    /***
     * view 转 bitmap
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {

        // Measures and lays out the view first, so that getWidth and getHeight below return real
        // sizes and not zero.
        layoutView(view); //测量并布局view
        //指定得到的bitmap的大小
        int bmpWidth = view.getWidth();
        int bmpHeight = view.getHeight();
        // createBitmap throws if the laid-out width or height is zero, so the view needs some
        // measurable content.
        Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.layout(0, 0, bmpWidth, bmpHeight);
        view.draw(canvas);
        return bitmap;
    }

    private static void layoutView(View view) {
        int width = PinChartApplication.mWidth; //指定的画布宽度
        // 实际在屏幕上看到的View的宽度
        view.layout(0, 0, width, PinChartApplication.mHeight);
        int specMode = View.MeasureSpec.EXACTLY;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, specMode);
        // The width is forced to the stored screen width, and the height may grow up to 10000
        // pixels, so tall content is captured beyond the screen height.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    /**
     * @description 路径转bitmap
     */
    public static Bitmap convertBitmapTo(String path) {
        // Returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 跳转浏览器的方法。
     */
    public static void openUrlInBrowser(Context context,String str){
        //1.获取网络资源地址
        Uri uri = Uri.parse(str);
        //2.通过隐式意图调用系统浏览器
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // If no app can handle the URL, nothing happens and no error is shown.
        if (intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }
    }
    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static StringBuilder[] getTimeFormat(long time) {
        // Returns two parts: [0] is hours:minutes:seconds and [1] is hundredths of a second. For
        // example, 3723456 ms gives second 3723, then hour 1, minute 2, second 3 and hundredths
        // 45, so the result is "01:02:03" and "45".
        long second = time / 1000;
        int mSecond = (int) (second % 60);
        int minute = (int) ((second / 60) % 60);
        int hour = (int) (second / 3600);
        int ms = (int) ((time / 10) % 100);
        StringBuilder[] sb =new StringBuilder[2];
        sb[0] = new StringBuilder();
        sb[1] = new StringBuilder();
        // Hours are not limited to 24; values of 100 or more print with three or more digits.
        if (hour < 10) {
            sb[0].append('0');
            sb[0].append(String.valueOf(hour));
        } else {
            sb[0].append(String.valueOf(hour));
        }
        sb[0].append(':');
        if (minute < 10) {
            sb[0].append('0');
            sb[0].append(String.valueOf(minute));
        } else {
            sb[0].append(String.valueOf(minute));
        }
        sb[0].append(':');
        if (mSecond < 10) {
            sb[0].append('0');
            sb[0].append(String.valueOf(mSecond));
        } else {
            sb[0].append(String.valueOf(mSecond));
        }
        if(ms<10){
            sb[1].append('0');
            sb[1].append(ms);
        }else{
            sb[1].append(ms);
        }

        return sb;
    }
}
