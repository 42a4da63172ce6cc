/*
 * Fills each list row with an invited user's round avatar and a line view that is tinted with the
 * main color when the user is selected. The sizes are set in code for every row, and the tint is
 * chosen from the item's select flag on each bind.
 */
package com.dorromex.meeting.ui.requirement.requiredetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.requirement.bean.BeInvitedBean;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.widget.CircleImageView;

import java.util.List;

public class RequireDeatilAdapter extends BaseQuickAdapter<BeInvitedBean, BaseViewHolder> {

    private Context mContext;

    public RequireDeatilAdapter(Context context, @Nullable List<BeInvitedBean> data) {
        super(R.layout.item_select_user_head, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeInvitedBean item) {

        // LayoutParams take pixels, not dp. Each avatar is 150 by 150 px, and with 10 px on each
        // side it takes 170 px of row width.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(150,150);
        linearLayoutParams.leftMargin = 10;
        linearLayoutParams.rightMargin = 10;

        CircleImageView iv_invited_head = helper.getView(R.id.iv_invited_head);
        iv_invited_head.setLayoutParams(linearLayoutParams);
        XImage.loadAvatar(iv_invited_head, item.getUser_logo_thumb());

        View line_checked = helper.getView(R.id.line_checked);

        // Both branches set a color, so a recycled holder never keeps the previous item's
        // highlight.
        if (item.isSelect()) {
            line_checked.setBackgroundColor(mContext.getResources().getColor(R.color.color_main));
        } else {
            line_checked.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }
}
