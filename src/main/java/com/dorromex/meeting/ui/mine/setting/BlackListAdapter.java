/*
 * Fills each item_follow row from a blacklist FollowBean: avatar, nickname, distance, a gender
 * badge and the verification label. The row's tv_yue button is relabelled for removal and
 * registered as a child click, which BlackListActivity's child-click listener turns into the
 * remove request. The views tv_chanel and imgV_remove are hidden.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.mine.follow.FollowBean;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.widget.CircleImageView;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    Context mContext;
    public BlackListAdapter(@Nullable List<FollowBean> data, Context context) {
        super(R.layout.item_follow, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        CircleImageView imgV_avatar = helper.getView(R.id.imgV_avatar);
        TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_yue = helper.getView(R.id.tv_yue);
        TextView tv_chanel = helper.getView(R.id.tv_chanel);
        TextView tv_renzheng = helper.getView(R.id.tv_renzheng);
        LinearLayout ll_yue = helper.getView(R.id.ll_yue);
        ImageView imgV_remove = helper.getView(R.id.imgV_remove);
        // XImage.loadAvatar2 loads the thumbnail into the circular avatar view.
        XImage.loadAvatar2(imgV_avatar, item.getUser_logo_thumb());
        tv_nick_name.setText(item.getUser_nick_name());
        tv_distance.setText(item.getDistance());
        ImageView imgV_gender = helper.getView(R.id.imgV_gender);
        TextView tv_gender = helper.getView(R.id.tv_gender);
        LinearLayout ll_gender = helper.getView(R.id.ll_gender);
        // "1" selects the male icon and the blue badge. Any other value, the empty string
        // included, gets the female style, and a null sex throws.
        if (item.getUser_sex().equals("1")){
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        }else {
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        // The gender badge text shows the age, not the sex.
        tv_gender.setText(item.getUser_age());
        // Row views are recycled, so each visible property is set again on every bind.
        tv_yue.setText("移除");
        tv_chanel.setVisibility(View.GONE);
        imgV_remove.setVisibility(View.GONE);
        // "2" reads as verified ("1" is pending), as in FollowAdapter. A null value throws.
        if (item.getIs_status_att().equals("2")){
            tv_renzheng.setText("已认证");
        }else {
            tv_renzheng.setText("未认证");
        }
        // Without this registration, taps on tv_yue would not reach the activity's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_yue);
    }
}
