/*
 * Adapts the banner library's ImageLoader so each banner slide's image is loaded from the given
 * path with Glide into the supplied ImageView.
 */
package com.dorromex.meeting.net;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load(path).into(imageView);

        imageView.setImageURI(Uri.parse((String) path));
    }
}
