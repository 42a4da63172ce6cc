/*
 * Renders withdrawal records in a list: each PostalRecordBean fills one item_my_account row with
 * its message, apply time and amount, and its apply status code becomes a review-state label.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;

import java.util.List;

public class PostRecordAdapter extends BaseQuickAdapter<PostalRecordBean,BaseViewHolder> {
    Context mContext;
    public PostRecordAdapter(@Nullable List<PostalRecordBean> data, Context mContext) {
        super(R.layout.item_my_account,data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostalRecordBean item) {
        TextView tv_content = (TextView)helper.getView(R.id.tv_content);
        TextView tv_time = (TextView)helper.getView(R.id.tv_time);
        TextView tv_num = (TextView)helper.getView(R.id.tv_num);
        TextView tv_status = (TextView)helper.getView(R.id.tv_status);
        tv_status.setVisibility(View.VISIBLE);
        tv_content.setText(item.getMsg());
        tv_time.setText(item.getApply_time());
        tv_num.setText(item.getApply_money());
        // The amount is always drawn in the same red, whatever the status.
        tv_num.setTextColor(Color.parseColor("#FF002A"));

        // Codes "0", "1" and "2" map to under review, approved and rejected; any other code sets
        // no status text.
        switch (item.getApply_status()){
            case "0":
                tv_status.setText("审核中");
                break;
            case "1":
                tv_status.setText("审核通过");
                break;
            case "2":
                tv_status.setText("审核驳回");
                break;
        }
    }
}
