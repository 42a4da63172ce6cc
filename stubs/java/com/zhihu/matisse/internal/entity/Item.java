// Stand-in for Matisse's Item (com.zhihu.matisse.internal.entity): one media file listed by the picker,
// as handed to a Filter. Own code, written from the app's Filter subclass and the picker.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;

    public Item(long id, String mimeType, Uri uri, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
