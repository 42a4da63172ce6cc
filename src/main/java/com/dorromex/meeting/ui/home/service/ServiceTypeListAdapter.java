/*
 * Fills each service-list row from a GuideBean. It sets the avatar, name, distance, type, age and
 * description texts. It shows up to three service images, picks the sex badge and wires the
 * appointment button. The rows come from the data list the activity hands in, which the activity
 * later refreshes through setNewData.
 */
package com.dorromex.meeting.ui.home.service;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.home.appointment.AppointmentActivity;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ActivityUtils;

import java.util.List;

public class ServiceTypeListAdapter extends BaseQuickAdapter<GuideBean,BaseViewHolder> {


    public ServiceTypeListAdapter(int layoutResId, @Nullable List<GuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuideBean item) {
        // Avatar and text fields are set on every bind because row views are recycled and could
        // still show an earlier item.
        XImage.loadAvatar(helper.getView(R.id.headerimg),item.getUser_logo_thumb());
        helper.setText(R.id.username,item.getUser_nick_name());
        helper.setText(R.id.tv_location,item.getDistance());
        helper.setText(R.id.tv_type,item.getServe_type_name());
        helper.setText(R.id.tv_age,item.getUser_age());
        helper.setText(R.id.tv_des,item.getService_details());
        helper.getView(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // item is final so the listener can use the row's own id, sent as "task_id" when
               // the appointment screen starts.
               ActivityUtils.startActivity(new Intent(mContext, AppointmentActivity.class).putExtra("task_id",item.getId()));
            }
        });
        // Every branch sets the visibility of all three image views, because a recycled row may
        // still show images from an item with more pictures. Only the first three urls are loaded;
        // for example, a list of 5 shows images 0 to 2.
        if (item.getServe_img().size()==0){
            helper.getView(R.id.iv_dynamic1).setVisibility(View.GONE);
            helper.getView(R.id.iv_dynamic2).setVisibility(View.GONE);
            helper.getView(R.id.iv_dynamic3).setVisibility(View.GONE);
        }else if (item.getServe_img().size()==1){
            helper.getView(R.id.iv_dynamic1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic2).setVisibility(View.GONE);
            helper.getView(R.id.iv_dynamic3).setVisibility(View.GONE);
            XImage.loadImage(helper.getView(R.id.iv_dynamic1),item.getServe_img().get(0));
        }else if (item.getServe_img().size()==2){
            helper.getView(R.id.iv_dynamic1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic2).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic3).setVisibility(View.GONE);
            XImage.loadImage(helper.getView(R.id.iv_dynamic1),item.getServe_img().get(0));
            XImage.loadImage(helper.getView(R.id.iv_dynamic2),item.getServe_img().get(1));
        }else if (item.getServe_img().size()>=3){
            helper.getView(R.id.iv_dynamic1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic2).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dynamic3).setVisibility(View.VISIBLE);
            XImage.loadImage(helper.getView(R.id.iv_dynamic1),item.getServe_img().get(0));
            XImage.loadImage(helper.getView(R.id.iv_dynamic2),item.getServe_img().get(1));
            XImage.loadImage(helper.getView(R.id.iv_dynamic3),item.getServe_img().get(2));
        }
        // Only a sex value of 2 gets the female badge; every other value, including 0, gets the
        // male one.
        if (item.getUser_sex()==2){
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_female);
        }else {
            helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_male);
        }
    }
}
