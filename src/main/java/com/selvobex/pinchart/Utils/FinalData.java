package com.selvobex.pinchart.Utils;

public class FinalData {
    // Pinned images are restored once per process (Home.init_guding).
    public static boolean isFirst = false;
    // True while one of the app's screens is in front (BaseActivity).
    public static boolean isapp = false;
}
