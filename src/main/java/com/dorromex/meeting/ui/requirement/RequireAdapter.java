/*
 * Renders one card per requirement: title, service time span, a status badge, a progress bar, an
 * invitee summary and a nested horizontal list of invitee avatars built with BeInvitedHeadAdapter.
 * The card's state comes from the order_status of the first entry in all_people, and an empty list
 * gets the same gray look with a no-invitee text. Tapping an avatar starts RequireDetailActivity
 * with the whole requirement, the tapped index and that invitee's serve user id.
 */
package com.dorromex.meeting.ui.requirement;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.requirement.bean.BeInvitedBean;
import com.dorromex.meeting.ui.requirement.bean.RequireBean;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailActivity;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

public class RequireAdapter extends BaseQuickAdapter<RequireBean, BaseViewHolder> {

    /**
     * Used for colors, for the nested adapter and layout manager, and to start the detail
     * activity.
     */
    private Context mcontext;

    public RequireAdapter(Context context, @Nullable List<RequireBean> data) {
        super(R.layout.item_require_layout, data);
        this.mcontext = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, RequireBean item) {
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_requested_num = helper.getView(R.id.tv_requested_num);
        IndicatorSeekBar indicatorSeekBar = helper.getView(R.id.indicator_seek_bar);
        // The span joins start and end with 至, so "09:00" and "11:00" give "09:00至11:00".
        helper.setText(R.id.tv_require_title, item.getServe_type_name())
                .setText(R.id.tv_service_time, item.getStart_time() + "至" + item.getEnd_time());


        // Status is read only from all_people.get(0), so later invitees never change the card. A
        // status outside "1" to "7" matches no case and leaves badge, bar and count text as the
        // recycled view had them.
        if (item.getAll_people().size() > 0) {

            switch (item.getAll_people().get(0).getOrder_status()) {
            // Progress 0, gray 未成交 badge and the invitee count, so three people give 已有3位应邀者.
            case "1":
                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(0f);
                tv_requested_num.setText("已有" + item.getAll_people().size() + "位应邀者");

                tv_status.setText("未成交");
                tv_status.setBackgroundResource(R.drawable.shape_tv_gray_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.color_gray));
                break;

            // Cases 2, 3 and 7 all show 已确定应邀者 and differ in progress (20, 20, 40) and badge: 2
            // and 7 share the yellow 进行中 badge, 3 uses the red one.
            case "2":
                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(20f);
                tv_requested_num.setText("已确定应邀者");
                tv_status.setText("进行中");
                tv_status.setBackgroundResource(R.drawable.shape_tv_yellow_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.color_main));

                break;

            case "3":
                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(20f);
                tv_requested_num.setText("已确定应邀者");
                tv_status.setText("申诉中");
                tv_status.setBackgroundResource(R.drawable.shape_tv_red_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.color_red));


                break;

            // Cases 4 and 5 both sit at progress 60 with the normal tab text color and differ only
            // in label and background drawable.
            case "4":
                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(60f);
                tv_requested_num.setText("已确定应邀者");
                tv_status.setText("评价");
                tv_status.setBackgroundResource(R.drawable.shape_tv_black_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.tab_text_normal));


                break;

            case "5":
                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(60f);
                tv_requested_num.setText("已确定应邀者");
                tv_status.setText("完成");
                tv_status.setBackgroundResource(R.drawable.shape_tv_yb_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.tab_text_normal));


                break;

            // The bar is hidden, so its progress is not reset in this case.
            case "6":

                indicatorSeekBar.setVisibility(View.GONE);
                tv_status.setText("已过期");
                tv_status.setBackgroundResource(R.drawable.shape_tv_gray_fill_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.tab_text_normal));
                // is_exceed of 1 shows the invitee count as status 1 does; any other value shows
                // the confirmed text.
                if (item.getIs_exceed()==1) {
                    tv_requested_num.setText("已有"+item.getAll_people().size()+"位应邀者");
                }else {
                    tv_requested_num.setText("已确定应邀者");
                }
                break;

            case "7":

                indicatorSeekBar.setVisibility(View.VISIBLE);
                indicatorSeekBar.setProgress(40f);
                tv_requested_num.setText("已确定应邀者");
                tv_status.setText("进行中");
                tv_status.setBackgroundResource(R.drawable.shape_tv_yellow_frame);
                tv_status.setTextColor(mcontext.getResources().getColor(R.color.color_main));

                break;

        }
        } else {
            // No invitees: same look as status 1, with 暂无应邀者 in place of a count.
            indicatorSeekBar.setVisibility(View.VISIBLE);
            indicatorSeekBar.setProgress(0f);
            tv_status.setText("未成交");
            tv_status.setBackgroundResource(R.drawable.shape_tv_gray_frame);
            tv_status.setTextColor(mcontext.getResources().getColor(R.color.color_gray));
            tv_requested_num.setText("暂无应邀者");
        }


        RecyclerView iv_recycle_view = helper.getView(R.id.user_recycle);

        // A new nested adapter is made on every bind over this item's all_people, so recycled
        // cards always show the current item's avatars.
        BeInvitedHeadAdapter beInvitedAdapter = new BeInvitedHeadAdapter(mcontext, item.getAll_people());

        // One to three avatars wrap their content; more than three fix the list at 660 pixels,
        // three 220-pixel avatars, so the rest scroll horizontally. Zero leaves the params the
        // view already had.
        if (item.getAll_people().size() > 0 && item.getAll_people().size() <=3) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin=10;
            layoutParams.bottomMargin=10;
            iv_recycle_view.setLayoutParams(layoutParams);
        }else if (item.getAll_people().size()>3){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(660, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin=10;
            layoutParams.bottomMargin=10;
            iv_recycle_view.setLayoutParams(layoutParams);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
        
        iv_recycle_view.setLayoutManager(linearLayoutManager);

        // Binding comes before setEmptyView because the layout-id overload inflates the empty view
        // against the bound RecyclerView.
        beInvitedAdapter.bindToRecyclerView(iv_recycle_view);
        if (item.getAll_people().size() == 0) {

            beInvitedAdapter.setEmptyView(R.layout.no_be_invited_empty);
        }

        iv_recycle_view.setAdapter(beInvitedAdapter);


        beInvitedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {

                // REQUIREBEEN carries the whole item, so RequireBean has to match a Serializable
                // or Parcelable putExtra overload; ivitedUserPostion is the tapped index into
                // all_people and ivitedUserId that invitee's serve_user_id. The item is captured
                // from this bind, so the listener reports the card it was bound with.
                Intent intent = new Intent(mcontext, RequireDetailActivity.class);
                intent.putExtra("REQUIREBEEN", item);
                intent.putExtra("ivitedUserPostion", position);
                intent.putExtra("ivitedUserId", item.getAll_people().get(position).getServe_user_id());
                mcontext.startActivity(intent);

            }

        });


    }


}
