// Stand-in for Matisse's Filter (com.zhihu.matisse.filter): a rule the picker applies to an item
// before it may be ticked. Own code, written from the app's subclass (AlbumActivity.GifSizeFilter).
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** One kilobyte, for size limits. */
    public static final int K = 1024;

    /** The kinds this filter looks at; other items pass unchecked. */
    public abstract Set<MimeType> constraintTypes();

    /** Null when the item may be picked, otherwise why not. */
    public abstract IncapableCause filter(Context context, Item item);
}
