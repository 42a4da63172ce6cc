package com.dorromex.meeting.util;

import com.zhihu.matisse.engine.impl.GlideEngine;

/**
 * The picker's image loading through Glide 3: square centre-cropped thumbnails in the grid, whole
 * pictures fitted for preview; GIFs animate in preview only. The picker's own Glide engine does
 * exactly that.
 */
public class MyGlideEngine extends GlideEngine {
}
