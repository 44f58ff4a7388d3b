// Stand-in for the unserved com.chu.mylibrary: one row of Chu_Recyle_Adapter01 (icon, arrow icon,
// title, second text) or a thumbnail row given by an image file path.
package com.chu.mylibrary.Enity;

public class Chu_Recyle01 {
    private int img;
    private int img02;
    private String t1;
    private String t2;
    private String path;

    public Chu_Recyle01(int img, int img02, String t1, String t2) {
        this.img = img;
        this.img02 = img02;
        this.t1 = t1;
        this.t2 = t2;
    }

    public Chu_Recyle01(String path, String t1, String t2) {
        this.path = path;
        this.t1 = t1;
        this.t2 = t2;
    }

    public int getImg() {
        return img;
    }

    public int getImg02() {
        return img02;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getPath() {
        return path;
    }
}
