// Stand-in for the unserved com.chu.mylibrary: one row of Recyle_Adapter01 (title, icon, id).
package com.chu.mylibrary.Enity;

public class Recyle01 {
    private String t1;
    private int img;
    private Long id;

    public Recyle01(String t1, int img, Long id) {
        this.t1 = t1;
        this.img = img;
        this.id = id;
    }

    public String getT1() {
        return t1;
    }

    public int getImg() {
        return img;
    }

    public Long getId() {
        return id;
    }
}
