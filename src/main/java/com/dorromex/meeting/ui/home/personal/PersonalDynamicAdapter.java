/*
 * Fills each post row of the personal-dynamic list with the avatar, nickname, time and text. It
 * then shows an image grid or a video cover depending on community_type. Type 1 with images shows
 * a three-column grid whose taps open MyPreviewActivity. Type 2 shows the video cover, whose area
 * opens VideoPlayActivity with the video URL and cover, and other types hide both.
 */
package com.dorromex.meeting.ui.home.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.home.album.AlbumAdapter;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.util.XImage;

import java.util.List;

public class PersonalDynamicAdapter extends BaseQuickAdapter<PersonalDynamicBean, BaseViewHolder> {

    /**
     * Holds the grid adapter of the row bound most recently. A new AlbumAdapter is made for each
     * type-1 row that has images.
     */
    AlbumAdapter albumAdapter;

    public PersonalDynamicAdapter(List<PersonalDynamicBean> data) {
        super(R.layout.item_personaldynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalDynamicBean item) {
        XImage.loadAvatar(helper.getView(R.id.headerimg), item.getUser_logo_thumb());
        helper.setText(R.id.username, item.getUser_nick_name());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getCommunity_content());

        // The listener is set on every bind, whatever the type, and captures this row's item. A
        // recycled row therefore opens the video of the post it now shows.
        helper.getView(R.id.layout_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("path", item.getCommunity_video_url());
                intent.putExtra("cover", item.getCommunity_video_thumb());
                mContext.startActivity(intent);
            }
        });

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final RecyclerView recyclerView = helper.getView(R.id.recycler_album);

        if (item.getCommunity_type() == 1) {
            // A null or empty image list hides the grid.
            if (item.getCommunity_image_url() != null && item.getCommunity_image_url().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                // The grid shows the thumbnail list, but a tap sends the full image list with the
                // tapped thumbnail's position as the index into it.
                albumAdapter = new AlbumAdapter(item.getCommunity_image_url_thumb(), mContext);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                albumAdapter.bindToRecyclerView(recyclerView);

                helper.getView(R.id.layout_video).setVisibility(View.GONE);

                albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, MyPreviewActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("bean", item.getCommunity_image_url());
                        mContext.startActivity(intent);
                    }
                });

            } else {
                recyclerView.setVisibility(View.GONE);
            }


        } else if (item.getCommunity_type() == 2) {
            recyclerView.setVisibility(View.GONE);
            helper.getView(R.id.layout_video).setVisibility(View.VISIBLE);
            XImage.loadImage(helper.getView(R.id.img_video), item.getCommunity_video_thumb());
        } else {
            recyclerView.setVisibility(View.GONE);
            helper.getView(R.id.layout_video).setVisibility(View.GONE);
        }
    }
}
