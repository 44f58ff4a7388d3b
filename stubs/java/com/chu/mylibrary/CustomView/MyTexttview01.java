// Stand-in for the unserved com.chu.mylibrary: a TextView whose coloured words (font colour spans in
// the text that its layout gives) report themselves when tapped; a tap elsewhere reports nothing.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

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
        SpannableString text = new SpannableString(getText());
        for (ForegroundColorSpan colour : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            final String word = text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.newTextClick(word);
                    }
                }
            }, text.getSpanStart(colour), text.getSpanEnd(colour), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNewclick(OnclickColorTextListner listener) {
        this.listener = listener;
    }
}
