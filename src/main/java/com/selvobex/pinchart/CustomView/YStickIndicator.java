/*
 * Draws a row of equal dots centered in the view and sized from its height, with the dot at the
 * current index dark and the rest light; each setter stores its value and asks for a redraw.
 */
package com.selvobex.pinchart.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots: one per page, the current one filled dark, the others light.
 */
public class YStickIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalCount;
    private int curIndex;

    public YStickIndicator(Context context) {
        this(context, null);
    }

    public YStickIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // Keeps the current index inside the new count; a count of zero sets it to 0, and then the
        // draw loop does not run, so nothing is drawn.
        if (curIndex >= totalCount) {
            curIndex = Math.max(0, totalCount - 1);
        }
        invalidate();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the height and centers are four radii apart, which leaves two
        // radii between dots; e.g. height 40, width 200 and 3 dots give radius 10, step 40, and
        // centers at (200-80)/2 = 60, 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (totalCount - 1)) / 2f;
        for (int i = 0; i < totalCount; i++) {
            paint.setColor(i == curIndex ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
