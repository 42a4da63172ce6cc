/*
 * Fills one item_comment row from a UserInfoTwo.MessageBean, with the same field mapping used for
 * CommentBean rows: name, age, comment text, star rating, avatar and sex badge. It first sets the
 * rating bar's height to the pixel height of the small star image.
 */
package com.dorromex.meeting.ui.home.personal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.util.XImage;

import java.util.List;

public class PersonalCommentAdapter extends BaseQuickAdapter<UserInfoTwo.MessageBean, BaseViewHolder> {
    List<UserInfoTwo.MessageBean> data;

    public PersonalCommentAdapter(List<UserInfoTwo.MessageBean> data) {
        super(R.layout.item_comment, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoTwo.MessageBean item) {
        RatingBar ratingBar = helper.getView(R.id.ratingBar1);
        // Stays 0 if decoding the star image throws, which gives the rating bar zero height.
        int vHeight = 0;
        try {
            Resources r = mContext.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(r, R.mipmap.evaluate_icon_star_s);
            vHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast holds only while the rating bar sits inside a LinearLayout in item_comment.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = vHeight;
        ratingBar.setLayoutParams(params);
        helper.setText(R.id.tv_username, item.getUser_nick_name());
        helper.setText(R.id.tv_age, item.getUser_age());
        helper.setText(R.id.tv_content, item.getContent());
        // The grade is passed straight to setRating and shown as that many stars.
        ratingBar.setRating(item.getGrade());
        XImage.loadAvatar(helper.getView(R.id.headerimg), item.getUser_logo_thumb());
        helper.setText(R.id.tv_age, item.getUser_age());
        // A sex value of 2 selects the female badge; every other value selects the male badge.
        if (item.getUser_sex() == 2)
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_female);
        else
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_male);
    }
}
