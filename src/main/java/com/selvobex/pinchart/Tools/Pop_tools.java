package com.selvobex.pinchart.Tools;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

public class Pop_tools {
    public interface Onpoptener {
        void result(boolean choice, MenuItem menuItem);
    }

    /**
     * A popup menu under the view with one line per string; a tap reports that line.
     */
    public static void showPopupMenu(Context context, View view, List<String> lines, final Onpoptener onpoptener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        for (int i = 0; i < lines.size(); i++) {
            popupMenu.getMenu().add(0, i, i, lines.get(i));
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            onpoptener.result(true, item);
            return true;
        });
        popupMenu.show();
    }
}
