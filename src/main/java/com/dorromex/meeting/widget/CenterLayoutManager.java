/*
 * A RecyclerView layout manager whose smooth scrolls stop with the target item centred in the
 * visible area, at a speed held in a static field. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller. That scroller's calculateDtToFit aligns the centre of the view with the
 * centre of the box, and its calculateSpeedPerPixel reads MILLISECONDS_PER_INCH. setSpeedSlow and
 * setSpeedFast overwrite that static field, so the change applies to later scrolls of every
 * instance.
 */
package com.dorromex.meeting.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Static and shared by all instances; the initial 0.03 is not multiplied by density, unlike
     * the values the setSpeed methods write.
     */
    public static float MILLISECONDS_PER_INCH = 0.03f;
    private Context mcontext;

    public CenterLayoutManager(Context context) {
        super(context);
        mcontext = context;
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mcontext = context;
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mcontext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 设置减缓滚动时间
     */
    public void setSpeedSlow() {
        //用density去乘，calculateSpeedPerPixel中再除以density
        MILLISECONDS_PER_INCH = mcontext.getResources().getDisplayMetrics().density * 0.8f;
    }

    /**
     * 设置增快滚动时间
     */
    public void setSpeedFast() {
        //用density去乘，calculateSpeedPerPixel中再除以density
        MILLISECONDS_PER_INCH = mcontext.getResources().getDisplayMetrics().density * 0.03f;
    }
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference. For example, box 0..1000 (centre 500) and view 100..300
            // (centre 200) gives 300, the shift that moves the view's centre onto 500; the halving
            // uses integer division.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);

        }
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The setSpeed methods multiply by density, so this division cancels it: setSpeedSlow
            // gives 0.8 ms per pixel on any screen.
            return MILLISECONDS_PER_INCH / displayMetrics.density;
        }
    }
}
