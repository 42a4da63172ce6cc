/*
 * Fills one item_comment row from a CommentBean: name, age, comment text, star rating, avatar and
 * a sex badge. Before filling the row, it sets the rating bar's height to the pixel height of the
 * small star image, so the bar is exactly one star tall.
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

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    List<CommentBean> data;

    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_comment, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        RatingBar ratingBar = helper.getView(R.id.ratingBar1);
        // Stays 0 if decoding the star image throws, which leaves the rating bar with zero height.
        int vHeight = 0;
        try {
            Resources r = mContext.getResources();
            // The star bitmap is decoded again on every row bind, only to read its pixel height.
            Bitmap bitmap = BitmapFactory.decodeResource(r, R.mipmap.evaluate_icon_star_s);
            vHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the rating bar's parent in item_comment to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = vHeight;
        ratingBar.setLayoutParams(params);
        helper.setText(R.id.tv_username, item.getUser_nick_name());
        helper.setText(R.id.tv_age, item.getUser_age());
        helper.setText(R.id.tv_content, item.getContent());
        ratingBar.setRating(item.getGrade());
        XImage.loadAvatar(helper.getView(R.id.headerimg), item.getUser_logo_thumb());
        helper.setText(R.id.tv_age, item.getUser_age());
        // A sex value of 2 gets the female badge; any other value gets the male one.
        if (item.getUser_sex() == 2)
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_female);
        else
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_male);
    }
}
