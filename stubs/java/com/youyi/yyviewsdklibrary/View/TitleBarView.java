// Stand-in for the unserved com.youyi.yyviewsdklibrary: a title bar with back, title and menu, built in code.
// The layout gives the title as android:text and the menu's word as android:hint (no word, no menu).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#37474F"));
        mBack = item("返回", "back", 16);
        mTitle = item(readText(context, attrs, "text"), "title", 18);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mMenu = item(readText(context, attrs, "hint"), "menu", 16);
        showIvMenu(mMenu.length() > 0);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(mTitle, new LayoutParams(0, dp(48), 1));
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        mBack.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        mTitle.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mMenu.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuClick(v);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    private TextView item(CharSequence text, String tag, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTag(tag);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        if (attrs == null) return "";
        int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (res != 0) return context.getText(res);
        String text = attrs.getAttributeValue(ANDROID_NS, name);
        return text == null ? "" : text;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
