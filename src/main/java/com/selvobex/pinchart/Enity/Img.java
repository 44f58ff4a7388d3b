/*
 * Plain holder for one saved image, with only getters and setters; id is a boxed Long so it can be
 * null before the image has a row.
 */
package com.selvobex.pinchart.Enity;

/**
 * One saved image: a row of the img table, and an entry of the pinned list GPICS (as JSON).
 */
public class Img {
    /**
     * PinChartApplication.insertData leaves the column out when this is null so the database
     * assigns one; rows read back always have it set.
     */
    private Long id;
    private String imgpath;
    private String time;
    private String title;
    private String type;
    private String data01;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }
}
