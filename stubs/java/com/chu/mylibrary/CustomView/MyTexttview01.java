// Stand-in for the unserved com.chu.mylibrary: a TextView whose tap reports its whole text.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTexttview01 extends AppCompatTextView {
    private OnclickColorTextListner listener;

    public interface OnclickColorTextListner {
        void newTextClick(String str);

        void newTextClick02(String str);
    }

    public MyTexttview01(Context context) {
        this(context, null);
    }

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setNewclick(OnclickColorTextListner listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.newTextClick(getText().toString());
        }
        return true;
    }
}
