// Stand-in for the unserved com.chu.mylibrary: a RecyclerView divider that leaves a gap right of
// and below each item and fills it with one colour. Items of the excluded view types get no gap.
package com.chu.mylibrary.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerWidth;
    private final int dividerHeight;
    private final int[] excludeViewType;

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight, int... excludeViewType) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.excludeViewType = excludeViewType;
    }

    private boolean excluded(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return true;
        }
        int type = parent.getAdapter().getItemViewType(position);
        for (int t : excludeViewType) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, dividerWidth, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(child, parent)) {
                continue;
            }
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            c.drawRect(r, t, r + dividerWidth, b + dividerHeight, paint);
            c.drawRect(l, b, r, b + dividerHeight, paint);
        }
    }
}
