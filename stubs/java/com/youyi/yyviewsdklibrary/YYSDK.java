// Stand-in for the unserved com.youyi.yyviewsdklibrary: the confirm dialog and the two disclosure lists.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void showSure(Context context, String title, String content, String cancelText, String confirmText,
                         boolean cancelable, boolean cancelOnTouchOutside,
                         final OnConfirmListener onConfirm, final OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, (d, w) -> {
                    if (onCancel != null) onCancel.onCancel();
                })
                .setPositiveButton(confirmText, (d, w) -> {
                    if (onConfirm != null) onConfirm.onConfirm();
                })
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public void jumpShareList(Context context) {
        showList(context, "信息共享清单",
                "1. 手机品牌、型号和Android版本：仅在您发送反馈邮件时写入邮件正文。\n"
                        + "2. 图片：仅在您主动分享时交给您选择的应用。\n"
                        + "除此之外，本应用不共享您的个人信息。");
    }

    public void jumpShareSDK(Context context) {
        showList(context, "第三方SDK列表",
                "1. Glide：图片加载\n"
                        + "2. Gson：JSON数据处理\n"
                        + "3. EventBus：应用内事件传递\n"
                        + "4. 广告SDK：此处为替代实现，不展示广告");
    }

    private void showList(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton("知道了", null).show();
    }
}
