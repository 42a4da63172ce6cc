/*
 * Fills one item_my_service row per MyServiceBean.MyList entry for a list, with BaseQuickAdapter
 * calling convert each time a row is bound. The type passed to the constructor stays the same for
 * the adapter's life and decides how the share button tv_fenxiang and action button tv_yingyao are
 * shown, while each item's order status picks the label and enabled state within types 1 and 2.
 * The adapter does not handle clicks itself: convert registers both buttons on the holder, so the
 * owning screen gets those clicks through the adapter's child-click listener.
 */
package com.dorromex.meeting.ui.myservice;

import android.content.Context;
import android.graphics.Color;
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

public class MyServiceAdapter extends BaseQuickAdapter<MyServiceBean.MyList, BaseViewHolder> {

    /**
     * Mode set by the caller; convert reads it for every row to style the buttons and to choose
     * the distance text format.
     */
    private int type;

    /**
     * Taken from the constructor; convert never reads it, since avatar loading goes through
     * XImage.
     */
    Context mContext;

    public MyServiceAdapter(@Nullable List<MyServiceBean.MyList> data, Context context, int type) {
        super(R.layout.item_my_service, data);

        mContext = context;

        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceBean.MyList item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_endTime = helper.getView(R.id.tv_endTime);
        TextView tv_releaseTime = helper.getView(R.id.tv_releaseTime);

        CircleImageView imgV_avatar = helper.getView(R.id.imgV_avatar);
        TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        ImageView imgV_gender = helper.getView(R.id.imgV_gender);
        TextView tv_gender = helper.getView(R.id.tv_gender);
        TextView tv_renzheng = helper.getView(R.id.tv_renzheng);
        LinearLayout ll_gender = helper.getView(R.id.ll_gender);

        TextView tv_dingjin = helper.getView(R.id.tv_dingjin);
        TextView tv_yingyao = helper.getView(R.id.tv_yingyao);
        TextView tv_fenxiang = helper.getView(R.id.tv_fenxiang);

        // Types 1 and 2 make tv_yingyao visible before their inner switch because the default
        // branches hide it. Type 3 only restyles it. Type 0 or any other value leaves both buttons
        // as they are.
        switch (type) {
            case 3:
                tv_fenxiang.setVisibility(View.GONE);
                tv_yingyao.setBackgroundResource(R.drawable.shape_tv_gray_frame);
                tv_yingyao.setTextColor(Color.parseColor("#666666"));
                tv_yingyao.setText("已过期");
                tv_yingyao.setEnabled(false);

                break;
            case 1:
                tv_fenxiang.setVisibility(View.GONE);
                tv_yingyao.setVisibility(View.VISIBLE);
                // The status is matched as a string. Any value other than "1", "2", "3" or "7"
                // hides the button, so "4" shows nothing here but does show under type 2. Only "7"
                // leaves the button enabled, which makes it the only status in this mode that can
                // produce a click.
                switch (item.getOrder_status()) {
                    case "1":
                        tv_yingyao.setBackgroundResource(R.drawable.shape_tv_gray_frame);
                        tv_yingyao.setTextColor(Color.parseColor("#101010"));
                        tv_yingyao.setText("待确认");
                        tv_yingyao.setEnabled(false);
                        break;
                    case "2":
                        tv_yingyao.setBackgroundResource(R.drawable.shape_tv_yellow_frame);
                        tv_yingyao.setTextColor(Color.parseColor("#F6D758"));
                        tv_yingyao.setText("进行中");
                        tv_yingyao.setEnabled(false);
                        break;
                    case "3":
                        tv_yingyao.setBackgroundResource(R.drawable.shape_tv_red_frame);
                        tv_yingyao.setTextColor(Color.parseColor("#FF3333"));
                        tv_yingyao.setText("申诉中");
                        tv_yingyao.setEnabled(false);
                        break;
                    case "7":
                        tv_yingyao.setBackgroundResource(R.drawable.shape_tv_pink_frame);
                        tv_yingyao.setTextColor(Color.parseColor("#E56BA4"));
                        tv_yingyao.setText("服务完成");
                        tv_yingyao.setEnabled(true);
                        break;
                    default:
                        tv_yingyao.setVisibility(View.GONE);
                        break;
                }
                break;
            case 2:
                tv_fenxiang.setVisibility(View.GONE);
                tv_yingyao.setBackgroundResource(R.drawable.shape_tv_yellow_frame_fill);
                tv_yingyao.setTextColor(Color.parseColor("#FFFFFF"));
                tv_yingyao.setVisibility(View.VISIBLE);
                // All visible statuses in this mode share one filled style set above. "4" enables
                // the button, "5" shows it disabled, and any other value hides it.
                switch (item.getOrder_status()) {
                    case "4":
                        tv_yingyao.setText("待评价");
                        tv_yingyao.setEnabled(true);
                        break;
                    case "5":
                        tv_yingyao.setText("已完成");
                        tv_yingyao.setEnabled(false);
                        break;
                    default:
                        tv_yingyao.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        tv_content.setText(item.getServe_type_name());
        // Server strings are joined with the fixed suffix and prefix as they arrive, without any
        // date formatting.
        tv_endTime.setText(item.getTime_out() + "到期");
        tv_releaseTime.setText("发布时间：" + item.getAdd_time());

        XImage.loadAvatar2(imgV_avatar, item.getUser_logo_thumb());
        tv_nick_name.setText(item.getUser_nick_name());
        tv_dingjin.setText(item.getSubscription()+"元");

        // Only type 0 puts the city in front. For example, city "A" and distance "3km" give "A
        // 3km", while every other type shows just "3km".
        if (type == 0) {
            tv_distance.setText(item.getCity() + " " + item.getDistance());
        } else {
            tv_distance.setText(item.getDistance());
        }
        // Any value other than "1" counts as not verified. The sex check below works the same way:
        // anything but "1" gets the female icon and pink badge.
        if (item.getIs_attestation().equals("1")) {
            tv_renzheng.setText("已认证");
        } else {
            tv_renzheng.setText("未认证");
        }

        if (item.getUser_sex().equals("1")) {
            imgV_gender.setImageResource(R.mipmap.ico_male);
            ll_gender.setBackgroundResource(R.drawable.shape_blue_frame_fill);
        } else {
            imgV_gender.setImageResource(R.mipmap.ico_female);
            ll_gender.setBackgroundResource(R.drawable.shape_pink_frame_fill);
        }
        tv_gender.setText(item.getUser_age());

        // The listeners are added on every bind, even for hidden buttons. A button that
        // setEnabled(false) turned off does not fire clicks, so only rows with an enabled button
        // reach the screen's handler.
        helper.addOnClickListener(R.id.tv_fenxiang)
                .addOnClickListener(R.id.tv_yingyao);
    }

}
