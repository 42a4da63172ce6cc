/*
 * Draws each service category row and expands only the row whose position equals defItem, which
 * starts at 0 (the first row). That row is highlighted and its tag flow layout is filled with its
 * sub-service names; every other row is greyed and its tags are hidden. Tapping a tag acts by
 * type: 2 opens ServiceActivity with the sub-service id. 3 checks the skill state and, on status
 * 1, confirms through a dialog before opening AddSkillActivity. Any other value opens
 * ServiceTypeListActivity. Finishing casts context to ServiceTypeActivity, so the adapter must be
 * created with that activity.
 */
package com.dorromex.meeting.ui.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.R;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.home.service.ServiceTypeListActivity;
import com.dorromex.meeting.ui.mine.skill.AddSkillActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTypeAdapter extends BaseQuickAdapter<ServiceTypeBean, BaseViewHolder> {

    /**
     * This is the same list the base adapter displays, so indexes in it match row positions.
     */
    List<ServiceTypeBean> list;
    int type;

    Context context;
    public ServiceTypeAdapter(List<ServiceTypeBean> data,int type,Context context) {
        super(R.layout.item_servicetype, data);
        this.list=data;
        this.type=type;
        this.context=context;
    }

    /**
     * At -1, convert changes neither colours nor tag visibility on any row.
     */
    private int defItem = 0;

    public void setDefSelect(int position){
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTypeBean item) {
        TagFlowLayout tagFlowLayout=helper.getView(R.id.id_flowlayout);
        TextView tv_dian=helper.getView(R.id.tv_dian);
        TextView tv_commend=helper.getView(R.id.tv_commend);
        tv_commend.setText(item.getName());
        if (defItem != -1) {
            // Rows are recycled, so both branches below must set colours and visibility
            // explicitly.
            if (defItem == helper.getPosition()) {
                tv_dian.setTextColor(Color.parseColor("#F6D758"));
                tv_commend.setTextColor(Color.parseColor("#F6D758"));

                List<String> tagBeans=new ArrayList<>();
                // Reading list.get(defItem) gives this row's own item, since the positions match
                // here; its next_serve list must not be null.
                List<ServiceTypeBean.NextServeBean> nextServeBeanList=list.get(defItem).getNext_serve();
                for (int i = 0; i <nextServeBeanList.size(); i++) {
                    tagBeans.add(nextServeBeanList.get(i).getName());
                }

                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                tagFlowLayout.setAdapter(new TagAdapter<String>(tagBeans)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        // Inflates with attachToRoot false because the flow layout adds the
                        // returned view itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag,tagFlowLayout, false);
                        tv.setText(tagBeans.get(position));
                        return tv;
                    }

                });


                // The listener is replaced on every bind, so it always refers to this row's
                // current sub-services.
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (type==2){
                            Intent intent=new Intent(mContext,ServiceActivity.class);
                            // For type 2, the tapped sub-service's id goes to ServiceActivity, and
                            // the current activity stays open.
                            intent.putExtra("serve_type_id",nextServeBeanList.get(position).getId());
                            mContext.startActivity(intent);
                        }else if (type==3){
                            HttpParams params=new HttpParams();
                            params.put("token",AccountUtils.getUserToken(context));
                            // For type 3, the server is asked about this sub-service's skill state
                            // before anything opens.
                            params.put("id",nextServeBeanList.get(position).getId());
                            OkGoRequest.post(UrlUtils.getSkillState, ServiceTypeAdapter.this.context, params, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject=new JSONObject(response.body());
                                      // Status 1 shows a confirmation dialog with the server's
                                      // text; any other status only shows that text.
                                      if (jsonObject.optInt("status")==1){
                                          checked(jsonObject.optString("info"),nextServeBeanList.get(position));
                                      }else {
                                          ToastUtils.showShort(jsonObject.optString("info"));
                                      }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else {
                            // In the fallback branch, the sub-service's name and id go to the list
                            // screen, and this activity then finishes.
                            Intent intent=new Intent(mContext,ServiceTypeListActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("title",nextServeBeanList.get(position).getName());
                            intent.putExtra("id",nextServeBeanList.get(position).getId());
                            mContext.startActivity(intent);
                            ((ServiceTypeActivity)context).finish();
                        }

                        return false;
                    }
                });

                tagFlowLayout.setVisibility(View.VISIBLE);

            } else {
                // Non-selected rows are greyed and their tags hidden, which undoes any highlight
                // left from an earlier bind.
                tv_dian.setTextColor(Color.parseColor("#101010"));
                tv_commend.setTextColor(Color.parseColor("#101010"));
                tagFlowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a dialog with the given tip. Confirming passes the sub-service as a Serializable extra
     * to AddSkillActivity, closes all dialogs and finishes the ServiceTypeActivity; context must
     * be that activity for both casts to work.
     */
    public void checked(String tip, ServiceTypeBean.NextServeBean nextServeBean) {
        DialogUtils.showTrueChanelDialog(tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddSkillActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", nextServeBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                DialogUtils.dismissAll();
                ((ServiceTypeActivity)context).finish();
            }
        }, (Activity) context);

    }
}
