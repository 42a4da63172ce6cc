/*
 * Adapter for notice rows: convert writes each NoticeBean's title, content and add_time into the
 * row views.
 */
package com.dorromex.meeting.ui.home.notice;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;

import java.util.List;

/**
 * One notice per row of item_notice: title, content and time.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    /**
     * The layout passed in must contain tv_title, tv_content and tv_time for convert to fill.
     */
    public NoticeAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // The time is shown exactly as the server sent it, without formatting.
        helper.setText(R.id.tv_time, item.getAdd_time());
    }
}
