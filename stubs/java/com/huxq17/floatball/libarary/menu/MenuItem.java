// Stand-in for the unserved com.huxq17.floatball library: one entry of the float ball's menu.
package com.huxq17.floatball.libarary.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {
    private final Drawable icon;

    public MenuItem(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public abstract void action();
}
