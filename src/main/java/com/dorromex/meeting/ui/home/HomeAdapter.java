/*
 * Fills each home-list row from a HomeBean: avatar, nickname, distance, service type, details and
 * age as text, then a sex-dependent background. Tapping the appointment view opens
 * PersonalDeatilActivity with the user id. The service images show in a nested three-column grid,
 * and tapping one opens MyPreviewActivity at that position with the whole image list. The grid and
 * sex steps sit inside a try that only prints exceptions, so a failure there leaves the row with
 * its text bound but those two parts untouched.
 */
package com.dorromex.meeting.ui.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.home.album.AlbumAdapter;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.util.XImage;

import java.io.Serializable;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeBean,BaseViewHolder>{

    public HomeAdapter(int layoutResId, @Nullable List<HomeBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row the list shows, recycled rows included, so each view touched here is set
     * again from the current item.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        XImage.loadAvatar(helper.getView(R.id.headerimg),item.getUser_logo_thumb());
        helper.setText(R.id.username,item.getUser_nick_name());
        helper.setText(R.id.tv_location,item.getDistance());
        helper.setText(R.id.tv_type,item.getServe_type_name());
        helper.setText(R.id.tv_des,item.getService_details());
        helper.setText(R.id.tv_age,item.getUser_age());

        helper.getView(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDeatilActivity.class);
                intent.putExtra("firend_id",item.getUser_id());
                mContext.startActivity(intent);
            }
        });
        try {
            RecyclerView recyclerView = helper.getView(R.id.recycler_album);

            // An empty image list hides the grid with GONE so it takes no space; a null list
            // throws into the catch below, which also skips the sex background.
            if (item.getServe_img().size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                // A new AlbumAdapter is built on each bind, so a recycled row never keeps the
                // previous item's images.
                final AlbumAdapter albumAdapter = new AlbumAdapter(item.getServe_img(), mContext);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                albumAdapter.bindToRecyclerView(recyclerView);
                albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        Intent intent = new Intent(mContext, MyPreviewActivity.class);
                        intent.putExtra("position",position);
                        // The image list is cast to Serializable so it can travel as an extra
                        // along with the tapped position.
                        intent.putExtra("bean", (Serializable) item.getServe_img());
                        mContext.startActivity(intent);
                    }
                });
            }

            // Only a value of 2 picks the female icon; any other value gets the male icon.
            if(item.getUser_sex()==2){
                helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_female);
            }else{
                helper.getView(R.id.ll_sex).setBackgroundResource(R.mipmap.common_icon_male);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
