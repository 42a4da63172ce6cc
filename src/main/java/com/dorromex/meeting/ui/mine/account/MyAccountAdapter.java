/*
 * Fills each account record row with its description, time and amount, and colours the amount by
 * the record's is_add flag.
 */
package com.dorromex.meeting.ui.mine.account;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;

import java.util.List;

public class MyAccountAdapter extends BaseQuickAdapter<MyAccountBean, BaseViewHolder> {
    Context mContext;

    public MyAccountAdapter(@Nullable List<MyAccountBean> data, Context context) {
        super(R.layout.item_my_account, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_num = helper.getView(R.id.tv_num);
        tv_content.setText(item.getAdmin_desc());
        tv_time.setText(item.getAdd_time());
        tv_num.setText(item.getMoney());
        // is_add must be non-null, or this call throws. "1" gives red text and "2" near-black. Any
        // other value sets no colour, so the row keeps the colour its reused view last had.
        if (item.getIs_add().equals("1")){
            tv_num.setTextColor(Color.parseColor("#FF002A"));
        }else if (item.getIs_add().equals("2")){
            tv_num.setTextColor(Color.parseColor("#101010"));
        }
    }
}
