/*
 * Helpers that load an image URL into an ImageView and show a default avatar or default image
 * while loading and on failure. Two loaders go through xUtils with the prebuilt ImageOptions. The
 * rest build a Glide bitmap request on MyApplication's instance. The Glide loaders differ only in
 * their fallback drawable and in cropping to fill the view (centerCrop) versus fitting the whole
 * image inside it (fitCenter).
 */
package com.dorromex.meeting.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XImage {

    /**
     * The avatar options center-crop the placeholder but stretch the loaded image with FIT_XY, so
     * a non-square picture in a square view is distorted rather than cropped.
     */
    public static ImageOptions imageOptions = new ImageOptions.Builder()
            .setFadeIn(true)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.mipmap.default_avatar)
            .setFailureDrawableId(R.mipmap.default_avatar)
            .build();
    /**
     * Same fade-in setup as the avatar options, but it uses the default image and CENTER_CROP,
     * which keeps the aspect ratio by trimming the edges.
     */
    public static ImageOptions imageOptions1 = new ImageOptions.Builder()
            .setFadeIn(true)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.mipmap.default_image)
            .setFailureDrawableId(R.mipmap.default_image)
            .build();

    public static void loadImageAvatar(ImageView v, String imgUrl) {
        x.image().bind(v, imgUrl, imageOptions);
    }

    /**
     * Binds with the avatar options, giving the same result as loadImageAvatar.
     */
    public static void loadImageCircle(ImageView v, String imgUrl) {
        x.image().bind(v, imgUrl, imageOptions);
    }


    public static void loadImage(ImageView v, String imgUrl) {
        // dontAnimate turns off Glide's crossfade, so the placeholder is swapped straight for the
        // bitmap.
        Glide.with(MyApplication.getInstance()).load(imgUrl).asBitmap()
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .centerCrop()
                .dontAnimate()
                .into(v);
    }

    public static void loadAvatar2(ImageView v, String imgUrl) {
        Glide.with(MyApplication.getInstance()).load(imgUrl).asBitmap()
                .error(R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .centerCrop()
                .dontAnimate()
                .into(v);
    }

    /**
     * fitCenter scales the whole image down to fit inside the view with nothing cropped.
     */
    public static void loadImageWithCenterInside(ImageView v, String imgUrl) {
        Glide.with(MyApplication.getInstance()).load(imgUrl).asBitmap()
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .fitCenter()
                .dontAnimate()
                .into(v);
    }

    public static void loadImageWithfitCenter(ImageView v, String imgUrl) {
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(imgUrl).asBitmap()
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .fitCenter()
                .dontAnimate()
                .into(v);
    }

    /**
     * Same request as loadAvatar2 except for fitCenter, which shows the full avatar instead of
     * cropping it to fill the view.
     */
    public static void loadAvatar(ImageView v, String imgUrl) {
        Glide.with(MyApplication.getInstance()).load(imgUrl).asBitmap()
                .error(R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .fitCenter()
                .dontAnimate()
                .into(v);
    }
}
