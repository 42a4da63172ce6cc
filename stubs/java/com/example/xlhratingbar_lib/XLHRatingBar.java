// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib): a row of stars; tapping a star selects it and
// those before it and reports the count. Own code, written from the app's callers (EvaluateActivity:
// setOnRatingChangeListener(OnRatingChangeListener { onChange(int) }); the binding finds it by id).
// Layout attributes read, if the layout sets them in the app namespace: numStars (default 5) and
// countSelected (default 0).
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int COLOR_SELECTED = 0xFFFFB400;
    private static final int COLOR_UNSELECTED = 0xFFCCCCCC;

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private int mCountSelected;
    private OnRatingChangeListener mListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int numStars = attrs == null ? 5 : attrs.getAttributeIntValue(APP_NS, "numStars", 5);
        int selected = attrs == null ? 0 : attrs.getAttributeIntValue(APP_NS, "countSelected", 0);
        for (int i = 0; i < numStars; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(count);
                    if (mListener != null) {
                        mListener.onChange(mCountSelected);
                    }
                }
            });
            addView(star);
        }
        select(selected);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void select(int count) {
        mCountSelected = Math.max(0, Math.min(count, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mCountSelected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
