package com.dorromex.meeting.ui.home.album;

import java.util.List;

/**
 * A service album: thumbnails and full images, index for index.
 */
public class AlbumBean {

    private List<String> img_thumb;
    private List<String> img;

    public List<String> getImg_thumb() {
        return img_thumb;
    }

    public List<String> getImg() {
        return img;
    }
}
