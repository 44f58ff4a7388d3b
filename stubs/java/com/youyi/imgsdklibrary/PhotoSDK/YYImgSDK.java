// Stand-in for the unserved com.youyi.imgsdklibrary: picks one image from the system picker into a folder.
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfilepickerlibrary.SDK.PickContentActivity;

import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {

    public interface OnPicListener {
        void result(boolean isSuccess, String msg, List<ImageBean> imgpathList);
    }

    private final Context context;

    private YYImgSDK(Context context) {
        this.context = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    // One image at a time; there is no camera entry (showCamera is unused).
    public void chosePic(String folder, boolean showCamera, int maxCount, final OnPicListener listener) {
        PickContentActivity.start(context, "image/*", folder, new PickContentActivity.OnPicked() {
            @Override
            public void picked(List<String> paths) {
                List<ImageBean> list = new ArrayList<>();
                for (String path : paths) {
                    list.add(new ImageBean(path));
                }
                listener.result(!list.isEmpty(), list.isEmpty() ? "没有选择图片" : "", list);
            }
        });
    }
}
