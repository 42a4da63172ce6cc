/*
 * Renders each SkillBean as a row with its type name, application time and a status label, plus a
 * refusal reason and a checkbox depending on state. The checkbox and delete icon are registered as
 * child-click targets, so taps on them reach the activity's OnItemChildClickListener with the row
 * position. State codes "0" to "3" are handled. Because rows are recycled, any other state value
 * leaves the status text and visibility from whatever item the row showed before.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {
    onCheckedChangeListener listener;
    Context mContext;

    public SkillAdapter(@Nullable List<SkillBean> data, Context context) {
        super(R.layout.item_skill, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SkillBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_refuse_reason = helper.getView(R.id.tv_refuse_reason);
        CheckBox cb = helper.getView(R.id.cb);
        // is_open "0" shows the box checked and any other value unchecked; a null is_open throws
        // NullPointerException here.
        if (item.getIs_open().equals("0")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        tv_content.setText(item.getServe_type_name());
        tv_time.setText(item.getApplication_time());
        // Only state "2" shows the checkbox, so the toggle exists only for that state. Only state
        // "3" shows the refusal text, built from admin_desc.
        if (item.getState().equals("0")) {
            tv_status.setText("待完善");
            cb.setVisibility(View.GONE);
            tv_refuse_reason.setVisibility(View.GONE);
        } else if (item.getState().equals("1")) {
            tv_status.setText("审核中");
            cb.setVisibility(View.GONE);
            tv_refuse_reason.setVisibility(View.GONE);
        } else if (item.getState().equals("2")) {
            tv_status.setText("审核通过");
            cb.setVisibility(View.VISIBLE);
            tv_refuse_reason.setVisibility(View.GONE);
        } else if (item.getState().equals("3")) {
            tv_status.setText("已拒绝");
            tv_refuse_reason.setText("(拒绝原因:" + item.getAdmin_desc() + ")");
            cb.setVisibility(View.GONE);
            tv_refuse_reason.setVisibility(View.VISIBLE);
        }

        // Without this registration, taps on the delete icon and the checkbox would not reach
        // onItemChildClick.
        helper .addOnClickListener(R.id.imgV_delete).addOnClickListener(R.id.cb);


    }

    public void setOncheckedChangeListener(onCheckedChangeListener onCheckedChangeListener) {
        listener = onCheckedChangeListener;
    }

    public interface onCheckedChangeListener {
        void onChecked(Switch switchView, int position);
    }
}
