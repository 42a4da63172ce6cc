// Stand-in for uCrop's UCrop (com.yalantis.ucrop): builds the request for the crop screen and reads its
// result. Own code, written from the app's callers: UCrop.of(src, dst), withAspectRatio, withOptions(Options),
// start(Activity), REQUEST_CROP, getOutput(Intent), and the Options setters they call.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "ucrop.input_uri";
    static final String EXTRA_OUTPUT_URI = "ucrop.output_uri";
    static final String EXTRA_ASPECT_RATIO_X = "ucrop.aspect_ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "ucrop.aspect_ratio_y";
    static final String EXTRA_TOOLBAR_TITLE = "ucrop.toolbar_title";
    static final String EXTRA_TOOLBAR_COLOR = "ucrop.toolbar_color";
    static final String EXTRA_TOOLBAR_WIDGET_COLOR = "ucrop.toolbar_widget_color";
    static final String EXTRA_STATUS_BAR_COLOR = "ucrop.status_bar_color";

    private final Bundle mExtras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mExtras.putParcelable(EXTRA_INPUT_URI, source);
        mExtras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The cropped image's Uri (the destination given to of()). */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Unlike uCrop, where the user can still move and zoom within this ratio, this stub's crop
     * screen just takes the largest centred area of it.
     */
    public UCrop withAspectRatio(float x, float y) {
        mExtras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mExtras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mExtras.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(mExtras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Look of the crop screen. This crop screen crops without gestures, so it uses the title and colours. */
    public static class Options {

        /**
         * Of these options only the toolbar title is read by this stub's crop screen; gestures,
         * grid, frame, colours and the rest are stored but change nothing, unlike uCrop.
         */
        private final Bundle mOptionBundle = new Bundle();

        Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            mOptionBundle.putIntArray("ucrop.allowed_gestures",
                    new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setToolbarTitle(String text) {
            mOptionBundle.putString(EXTRA_TOOLBAR_TITLE, text);
        }

        public void setCropGridStrokeWidth(int width) {
            mOptionBundle.putInt("ucrop.crop_grid_stroke_width", width);
        }

        public void setCropFrameStrokeWidth(int width) {
            mOptionBundle.putInt("ucrop.crop_frame_stroke_width", width);
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            mOptionBundle.putFloat("ucrop.max_scale_multiplier", maxScaleMultiplier);
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("ucrop.hide_bottom_controls", hide);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean("ucrop.show_crop_grid", show);
        }

        public void setOvalDimmedLayer(boolean isOval) {
            mOptionBundle.putBoolean("ucrop.oval_dimmed_layer", isOval);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean("ucrop.show_crop_frame", show);
        }

        public void setToolbarWidgetColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void setDimmedLayerColor(int color) {
            mOptionBundle.putInt("ucrop.dimmed_layer_color", color);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setCropGridColor(int color) {
            mOptionBundle.putInt("ucrop.crop_grid_color", color);
        }

        public void setCropFrameColor(int color) {
            mOptionBundle.putInt("ucrop.crop_frame_color", color);
        }
    }
}
