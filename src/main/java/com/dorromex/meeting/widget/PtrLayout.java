package com.dorromex.meeting.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame with the library's classic header (arrow, text, last update time) and
 * the header kept in view while refreshing. The single child in the layout is the content.
 */
public class PtrLayout extends PtrFrameLayout {

    public PtrLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setKeepHeaderWhenRefresh(true);
        setDurationToCloseHeader(500);
    }
}
