/*
 * Lists the settings rows as enum constants, each pairing a drawable resource with the row's
 * visible label, so the constant order is the row order.
 */
package com.selvobex.pinchart.Enity;

import com.selvobex.pinchart.R;

public class Custom_Enums {
    /**
     * The settings rows, in the order of Set's switch.
     */
    public enum Set_Enity {
        MAIL(R.drawable.set_mail, "联系我们"),
        UPDATE(R.drawable.set_update, "检查更新"),
        PRIVATE(R.drawable.set_private, "隐私政策"),
        SERVER(R.drawable.set_server, "服务协议"),
        SHARE_LIST(R.drawable.set_share, "信息共享清单"),
        SDK_LIST(R.drawable.set_sdk, "第三方SDK列表"),
        MORE(R.drawable.set_more, "更多设置");

        /**
         * imgs holds the icon's drawable resource id and t1 the label text; both are fixed per
         * constant.
         */
        private final int imgs;
        private final String t1;

        Set_Enity(int imgs, String t1) {
            this.imgs = imgs;
            this.t1 = t1;
        }

        public int getImgs() {
            return imgs;
        }

        public String getT1() {
            return t1;
        }
    }
}
