/*
 * Shows one zoomable image. Its URL arrives as the "bean" argument, and onCreateView enables zoom
 * on the PhotoView, sets it to centre-inside with adjusted bounds, and then loads the URL.
 */
package com.dorromex.meeting.ui.home.album.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.dorromex.meeting.R;
import com.dorromex.meeting.util.XImage;

public class PreviewImgFragment extends Fragment  {
    PhotoView photoView;
    RelativeLayout rllRoot;
    View view;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_preview_img,null,false);
        rllRoot = view.findViewById(R.id.rll_root);
        photoView = view.findViewById(R.id.photoView);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setAdjustViewBounds(true);
        // Arguments must carry a String under "bean", as MyPreviewActivity sets for each page.
        bean = (String) getArguments().getSerializable("bean");
        setUrl(bean);
        return view;
    }
    String  bean;

    /**
     * Only works after onCreateView has assigned photoView; it loads the URL with centre-inside
     * scaling.
     */
    public void setUrl(String url) {
        XImage.loadImageWithCenterInside(photoView,url);
    }
 }
