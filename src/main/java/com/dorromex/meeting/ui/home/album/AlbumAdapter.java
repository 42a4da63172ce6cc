/*
 * Binds each image URL of the album list to one grid cell. The cell's image view is resized to a
 * square based on the screen width, and then the image at that URL is loaded into it through
 * XImage.
 */
package com.dorromex.meeting.ui.home.album;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.util.XImage;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    /**
     * Used to look up the window service on each bind, so it must be a context that can reach the
     * display.
     */
    Context mContext;
    public AlbumAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_image_pick, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The screen width is read again on every bind rather than once, so each cell is sized
        // from the current display metrics.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(mContext.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        ImageView mImg = helper.getView(R.id.imgView);
        RelativeLayout.LayoutParams RLParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        // Side length is the screen width less 20, split three ways: at 1080 px wide, (1080-20)/3
        // = 353 px, and the height is set the same to keep the cell square.
        RLParams.width = (width-20)/3;
        RLParams.height = (width-20)/3;
        // setMargins takes pixels, so the 14 on each side does not scale with screen density.
        RLParams.setMargins(14,14,14,14);
        mImg.setLayoutParams(RLParams);

        XImage.loadImage(mImg,item);
    }
}
