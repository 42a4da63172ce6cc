/*
 * Binds each image path in the post-composition grid to a square thumbnail cell and shows the
 * cell's delete icon. Each cell is sized from the screen width using the same formula as the
 * add-button header that PushDynamicActivity builds, so the header and thumbnails line up in one
 * three-column grid. Taps on the delete icon are reported through the adapter's child click
 * listener.
 */
package com.dorromex.meeting.ui.push;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;

import java.io.File;
import java.util.List;

public class DynamicAlbumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    Context mContext;

    public DynamicAlbumAdapter(@Nullable List<String> data,Context context) {
        super(R.layout.item_image_pick, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width=metrics.widthPixels;

        ImageView imgView = helper.getView(R.id.imgView);
        ImageView imgV_delete=helper.getView(R.id.imgV_delete);

        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // Three cells per row, with 70 px per cell reserved for margins and spacing: on a 1080 px
        // wide screen, (1080 - 210) / 3 = 290 px square, and the 14 px margins on each side make a
        // 318 px slot.
        params.width=(width-3*70)/3;
        params.height=params.width;
        params.setMargins(14,14,14,14);
        imgView.setLayoutParams(params);

        // The item is a local file path, turned into a file Uri and cropped to fill the square;
        // the default image shows while loading and if the load fails.
        Glide.with(MyApplication.getInstance()).load(Uri.fromFile(new File(item))).asBitmap()
                .error(R.mipmap.default_image).placeholder(R.mipmap.default_image).centerCrop().dontAnimate()
                .into(imgView);
        imgV_delete.setVisibility(View.VISIBLE);

        helper.addOnClickListener(R.id.imgV_delete);
    }


}
