/*
 * Fills one list row per DynamicBean: the poster's avatar, name, distance, city and text, then a
 * gender badge with age, then a three-column thumbnail grid, a video cover, or no media, chosen by
 * community_type. Clicks open other screens. The appointment button opens the poster's profile. A
 * grid image opens a preview at its position with the full-size URL list. The video area opens a
 * player with the URL and cover. The delete icon is hidden but still registered as a child click,
 * so the owning screen's child-click listener would receive it.
 */
package com.dorromex.meeting.ui.home.moredynamic;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.home.album.AlbumAdapter;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.XImage;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Holds only the adapter made for the most recently bound image row; each such row replaces
     * it.
     */
    AlbumAdapter albumAdapter;

    public DynamicAdapter(List<DynamicBean> data) {
        super(R.layout.item_moredynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicBean item) {
        XImage.loadAvatar(helper.getView(R.id.headerimg), item.getUser_logo_thumb());
        helper.setText(R.id.username, item.getUser_nick_name());
        helper.setText(R.id.tv_location, item.getDistance());
        helper.setText(R.id.tv_address, item.getCity());
        helper.setText(R.id.tv_content, item.getCommunity_content());
        helper.getView(R.id.imgV_delete).setVisibility(View.GONE);
        // user_id must be non-null here, since equals is called on it. INVISIBLE keeps the
        // button's space on the signed-in user's own posts. Both branches set visibility because
        // row views are reused for other items.
        if (item.getUser_id().equals(AccountUtils.getUserId(mContext))){
            helper.getView(R.id.tv_appointment).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);

        }
        // The listener is attached in every case, but an invisible button receives no clicks.
        helper.getView(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDeatilActivity.class);
                intent.putExtra("firend_id", item.getUser_id());
                mContext.startActivity(intent);
            }
        });
        helper.addOnClickListener(R.id.imgV_delete);

        ImageView imgV_gender = helper.getView(R.id.imgV_gender);
        TextView tv_gender = helper.getView(R.id.tv_gender);
        LinearLayout ll_gender = helper.getView(R.id.ll_gender);
        // Any value other than "1", including empty, falls to the second branch.
        if (item.getUser_sex().equals("1")){
            //男
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        }else{
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        tv_gender.setText(item.getUser_age());
        RecyclerView recyclerView = helper.getView(R.id.recycler_album);
        View layout_video = helper.getView(R.id.layout_video);
        // Type 1 shows the grid, type 2 the video cover, and any other type shows neither. Every
        // branch sets both views' visibility, so a reused row never keeps the previous item's
        // media.
        if(item.getCommunity_type() == 1){
            // The grid appears only when the full-size list is non-empty, yet it is filled from
            // the thumbnail list. A tap passes a thumbnail's position together with the full-size
            // list, so the preview indexes that list with it.
            if (item.getCommunity_image_url()!=null&&item.getCommunity_image_url().size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                //图片
                albumAdapter=new AlbumAdapter(item.getCommunity_image_url_thumb(), mContext);
                // A new adapter and layout manager are set on every bind, replacing whatever the
                // reused row held.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                albumAdapter.bindToRecyclerView(recyclerView);
                layout_video.setVisibility(View.GONE);
                albumAdapter.setOnItemClickListener(new OnItemClickListener() {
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
                layout_video.setVisibility(View.GONE);
            }
        }else if (item.getCommunity_type() == 2){
            recyclerView.setVisibility(View.GONE);
            layout_video.setVisibility(View.VISIBLE);
            ImageView img_video = helper.getView(R.id.img_video);
            XImage.loadImage(img_video,item.getCommunity_video_thumb());
        }else{
            recyclerView.setVisibility(View.GONE);
            layout_video.setVisibility(View.GONE);
        }
        // Set for every row, but it can only be clicked while layout_video is visible, which is
        // type 2.
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("path", item.getCommunity_video_url());
                intent.putExtra("cover", item.getCommunity_video_thumb());
                mContext.startActivity(intent);
            }
        });
    }

}
