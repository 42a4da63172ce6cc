/*
 * Shows each attached image as a square thumbnail with a delete icon. Items starting with http
 * load as URLs, and all others load as local files. Tapping delete posts a MessageEvent of type 1
 * with the item's layout position. The adapter does not remove anything itself; the subscriber
 * removes the entry from the shared list and refreshes.
 */
package com.dorromex.meeting.ui.requirement.shensu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.MessageEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mcontext;

    public UploadImgAdapter(Context mcontext, @Nullable List<String> data) {
        super(R.layout.item_add_image, data);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.imgV_delete);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //屏幕宽度（像素）
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        ImageView imgView = helper.getView(R.id.imgView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // The same sizing formula as the activity's add button: one third of the screen width
        // after subtracting 210 px, so 1080 px gives a 290 px square.
        layoutParams.width = ((width - 70 * 3) / 3);
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        imgView.setLayoutParams(layoutParams);

        // Any path containing "http" is treated as a remote URL; the activity's picked paths are
        // local, so they take the File branch.
        if (item.contains("http")) {
            Glide.with(mContext).load(item).asBitmap().placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imgView);
        } else {
            Glide.with(mContext).load(new File(item)).asBitmap().placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imgView);

        }
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the position when the tap happens, not when binding, so it stays correct
                // after earlier items are deleted and the list is refreshed.
                MessageEvent messageEvent = new MessageEvent(1, helper.getLayoutPosition());
                EventBus.getDefault().post(messageEvent);
            }
        });


    }
}
