// Stand-in for Banner's ImageLoader (com.youth.banner.loader): the app's subclass (net.GlideImageLoader)
// puts one banner image into an ImageView. Own code, written from that subclass.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
