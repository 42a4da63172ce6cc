/*
 * Declares the two roles of the album screen. The presenter fetches album data by token and id, or
 * takes images to upload, and the view receives the result through showdata.
 */
package com.dorromex.meeting.ui.home.album;

import android.net.Uri;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class AlbumContract {
    public interface View extends BaseView {
        void showdata(AlbumBean bean);
    }

    public interface Presenter extends BasePresenter<View> {
        void getData(String token,String  id);
        void upLoad(String token , List<Uri> bitmaps);
    }
}
