// Stand-in for the unserved com.youyi.yyfilepickerlibrary: picks one file of an extension into the cache dir.
package com.youyi.yyfilepickerlibrary.SDK;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.util.List;

public class YYPickSDK {

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> pathList);
    }

    private final Context context;

    private YYPickSDK(Context context) {
        this.context = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    // One file at a time: maxCount and showHidden are left to the system picker.
    public void choseFileList(int maxCount, boolean showHidden, final OnPickListener listener, String extension) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        PickContentActivity.start(context, mime == null ? "*/*" : mime, context.getCacheDir().getAbsolutePath(),
                new PickContentActivity.OnPicked() {
                    @Override
                    public void picked(List<String> paths) {
                        listener.result(!paths.isEmpty(), paths.isEmpty() ? "没有选择文件" : "", paths);
                    }
                });
    }
}
