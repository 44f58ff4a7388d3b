// Stand-in for the unserved com.chu.mylibrary: a label (android:text from XML) with a Switch. A tap
// on the view or on the Switch toggles it and reports; setChecked does not report.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MySwitchView extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView label;
    private final Switch sw;
    private onItemClickListener listener;
    private boolean silent;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MySwitchView(Context context) {
        this(context, null);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        label.setTextSize(16);
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            label.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(ANDROID, "text"));
        }
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sw = new Switch(context);
        addView(sw, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sw.setOnCheckedChangeListener((button, isChecked) -> {
            if (!silent && listener != null) {
                listener.onItemClick(this);
                listener.onChecked(isChecked);
            }
        });
        setOnClickListener(v -> sw.toggle());
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        silent = true;
        sw.setChecked(checked);
        silent = false;
    }

    public boolean isChecked() {
        return sw.isChecked();
    }
}
