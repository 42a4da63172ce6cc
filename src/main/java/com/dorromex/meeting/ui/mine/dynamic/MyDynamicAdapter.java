/*
 * Binds each post to an item_moredynamic row. The row shows avatar, nickname, distance, text,
 * gender badge and age, and then an image grid or a video cover depending on community_type. The
 * delete icon is reported to the activity as a child click. The appointment button opens the
 * author's personal page and is hidden on the user's own posts. Each image post gets its own
 * AlbumAdapter, and a tapped thumbnail opens a preview of the full image list.
 */
package com.dorromex.meeting.ui.mine.dynamic;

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
import com.dorromex.meeting.ui.home.moredynamic.DynamicBean;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.XImage;
import com.mabeijianxi.smallvideorecord2.Log;

import java.util.List;

public class MyDynamicAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Reassigned on every bind of an image post, so it only ever refers to the most recently bound
     * grid.
     */
    AlbumAdapter albumAdapter;

    public MyDynamicAdapter(List<DynamicBean> data) {
        super(R.layout.item_moredynamic, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicBean item) {

        XImage.loadAvatar2(helper.getView(R.id.headerimg), item.getUser_logo_thumb());
        helper.setText(R.id.username, item.getUser_nick_name());
        helper.setText(R.id.tv_location, item.getDistance());
        helper.setText(R.id.tv_content, item.getCommunity_content());
        helper.getView(R.id.imgV_delete).setVisibility(View.GONE);
        // The second call wins, so the delete icon ends up visible on every row.
        helper.getView(R.id.imgV_delete).setVisibility(View.VISIBLE);
        // Registers the icon for BaseQuickAdapter's child-click callback, which the activity's
        // OnItemChildClickListener handles by view id.
        helper.addOnClickListener(R.id.imgV_delete);
        // The post author is compared with the stored account id. INVISIBLE hides the button on
        // the user's own posts but keeps its space in the layout.
        if (item.getUser_id().equals(AccountUtils.getUserId(mContext))) {
            helper.getView(R.id.tv_appointment).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PersonalDeatilActivity.class);
                // The author id is passed under the key "firend_id", which the detail screen must
                // read under that same key.
                intent.putExtra("firend_id",item.getUser_id());
                mContext.startActivity(intent);
            }
        });

        helper.addOnClickListener(R.id.imgV_delete);
        ImageView imgV_gender = helper.getView(R.id.imgV_gender);
        TextView tv_gender = helper.getView(R.id.tv_gender);
        LinearLayout ll_gender = helper.getView(R.id.ll_gender);
        // Only "1" selects the male icon with a blue frame. Any other value gets the female icon
        // with a pink frame.
        if (item.getUser_sex().equals("1")) {
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        } else {
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        // The text next to the gender icon shows the age, not the gender.
        tv_gender.setText(item.getUser_age());
        Log.e("HHHHHHH", "num" + (item.getCommunity_image_url() == null ? 0 : item.getCommunity_image_url().size()));

        RecyclerView rv_album = helper.getView(R.id.recycler_album);
        // Type 1 shows images, type 2 shows a video cover, and any other type shows neither. Every
        // branch sets both the grid and the video layout, because a recycled row keeps whatever
        // the previous item left visible.
        if (item.getCommunity_type() == 1) {
            if (item.getCommunity_image_url() != null && item.getCommunity_image_url().size() > 0) {
                rv_album.setVisibility(View.VISIBLE);
                // The grid is filled from the thumbnail list, while the check above and the
                // preview below use the full image list.
                albumAdapter = new AlbumAdapter(item.getCommunity_image_url_thumb(), mContext);
                rv_album.setLayoutManager(new GridLayoutManager(mContext, 3));
                albumAdapter.bindToRecyclerView(rv_album);
                helper.getView(R.id.layout_video).setVisibility(View.GONE);
                albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, MyPreviewActivity.class);
                        intent.putExtra("position", position);
                        // The preview gets the full image list and the tapped index. For example,
                        // the third thumbnail sends position 2.
                        intent.putExtra("bean", item.getCommunity_image_url());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                rv_album.setVisibility(View.GONE);
                helper.getView(R.id.layout_video).setVisibility(View.GONE);
            }
        } else if (item.getCommunity_type() == 2) {
            rv_album.setVisibility(View.GONE);
            helper.getView(R.id.layout_video).setVisibility(View.VISIBLE);
            XImage.loadImage(helper.getView(R.id.img_video), item.getCommunity_video_thumb());

        } else {
            rv_album.setVisibility(View.GONE);
            helper.getView(R.id.layout_video).setVisibility(View.GONE);
        }


        // The listener is attached on every row, but it can only be tapped where type 2 made the
        // layout visible.
        helper.getView(R.id.layout_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, VideoPlayActivity.class);
                i.putExtra("path", item.getCommunity_video_url());
                i.putExtra("cover", item.getCommunity_video_thumb());
                mContext.startActivity(i);
            }
        });


    }


}
