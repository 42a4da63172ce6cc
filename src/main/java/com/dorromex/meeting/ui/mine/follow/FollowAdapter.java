/*
 * Binds each FollowBean to an item_follow row, showing avatar, nickname, address with distance, a
 * gender badge, age and a verification label. Rows have two modes: normal mode shows ll_yue, and
 * manage mode shows a remove icon that records the nickname and drops the row locally. setNewData
 * resets the mode and the nickname buffer, which the activity reads through getRemove.
 */
package com.dorromex.meeting.ui.mine.follow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.widget.CircleImageView;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    private boolean isManage = false;
    /**
     * Comma-separated nicknames removed in manage mode; it is created only in setNewData, so
     * getRemove needs setNewData to have run first.
     */
    StringBuffer remove;
    Context mContext;

    public FollowAdapter(@Nullable List<FollowBean> data,Context mContext){
        super(R.layout.item_follow,data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        CircleImageView imgV_avatar= helper.getView(R.id.imgV_avatar);
        TextView tv_nick_name=helper.getView(R.id.tv_nick_name);
        TextView tv_distance=helper.getView(R.id.tv_distance);
        ImageView imgV_gender=helper.getView(R.id.imgV_gender);
        TextView tv_gender=helper.getView(R.id.tv_gender);
        LinearLayout ll_gender= helper.getView(R.id.ll_gender);
        TextView tv_yue=helper.getView(R.id.tv_yue);
        TextView tv_chanel=helper.getView(R.id.tv_chanel);
        TextView tv_renzheng=helper.getView(R.id.tv_renzheng);
        LinearLayout ll_yue= helper.getView(R.id.ll_yue);
        ImageView imgV_remove= helper.getView(R.id.imgV_remove);

        XImage.loadAvatar2(imgV_avatar,item.getUser_logo_thumb());
        tv_nick_name.setText(item.getUser_nick_name());
        tv_distance.setText(item.getUser_address()+ "  "+item.getDistance());
        // Only "1" picks the male icon and blue badge; any other value falls to female and pink.
        if (item.getUser_sex().equals("1")){
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        } else{
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        tv_gender.setText(item.getUser_age());
        // The verified label appears only for the value "2".
        if (item.getIs_status_att().equals("2"))
            tv_renzheng.setText("已认证");
        else
            tv_renzheng.setText("未认证");

        if (!isManage){
            ll_yue.setVisibility(View.VISIBLE);
            imgV_remove.setVisibility(View.GONE);

        }
        else {
            ll_yue.setVisibility(View.GONE);
            imgV_remove.setVisibility(View.VISIBLE);

            imgV_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(remove.length()>0){
                        remove.append(",");
                    }
                    remove.append(item.getUser_nick_name());
                    // Reads the row's position when the icon is clicked, so it stays correct after
                    // earlier rows have been removed.
                    remove(helper.getPosition());
                }
            });
        }


        // Clicks on these children reach the activity's onItemChildClick with the row position.
        helper
                .addOnClickListener(R.id.imgV_remove)
                .addOnClickListener(R.id.tv_yue)
                .addOnClickListener(R.id.tv_chanel);
    }

    public void manage(){
        // Rebinding all rows makes each of them switch to the remove icon.
        isManage=true;
        notifyDataSetChanged();
    }
    @Override
    public void setNewData(@Nullable List<FollowBean> data) {
        // A fresh buffer per data set means getRemove covers only removals made since the last
        // load.
        remove = new StringBuffer();
        isManage=false;
        super.setNewData(data);
    }

    public String getRemove() {
        return remove.toString();
    }
}
