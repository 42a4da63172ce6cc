/*
 * Binds each invited user to a row of item_user_head, showing or hiding the iv_is_see marker from
 * the is_look flag and loading the user's avatar thumbnail into a circular image of fixed size.
 */
package com.dorromex.meeting.ui.requirement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.requirement.bean.BeInvitedBean;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.widget.CircleImageView;

import java.util.List;

public class BeInvitedHeadAdapter extends BaseQuickAdapter<BeInvitedBean, BaseViewHolder> {

    private Context mContext;
    public BeInvitedHeadAdapter(Context context, @Nullable List<BeInvitedBean> data) {
        super(R.layout.item_user_head,data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeInvitedBean item) {
        // Only "0" shows the marker and "1" hides it; any other value leaves whatever visibility
        // the recycled row last had.
        ImageView imageView = helper.getView(R.id.iv_is_see);
        switch (item.getIs_look()) {
            case "0":
                imageView.setVisibility(View.VISIBLE);
                break;

            case "1":
                imageView.setVisibility(View.GONE);
                break;
        }

        // Raw pixels: 200x200 with 10-pixel side margins, set on every bind, so each avatar takes
        // 220 pixels of width in the horizontal list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 200);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        CircleImageView iv_invited_head = helper.getView(R.id.iv_invited_head);
        iv_invited_head.setLayoutParams(layoutParams);
        XImage.loadAvatar(iv_invited_head, item.getUser_logo_thumb());

    }
}
