/*
 * Lets the user pick one or more service skills from a tag list fetched from the server, then
 * submits their ids. processLogic posts the user token to the serve_name endpoint. When the
 * response has data, it keeps the returned TagBeans in list, copies their names into tagNames in
 * the same order and hands tagNames to the TagFlowLayout. The submit view reads the selected
 * positions from the layout and maps each to an id through list. It posts the ids as one
 * comma-separated string to personalSkills, and a success status opens PerfectTwoActivity.
 */
package com.dorromex.meeting.ui.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 完善信息
 */
public class PerfectOneActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in loadViewLayout; both views must exist in activity_perfectone
     * or the binding throws.
     */
    @BindView(R.id.flowLayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_push)
    TextView tv_push;
    /**
     * Display names, index-aligned with list; filled once per successful tag response.
     */
    List<String> tagNames;
    List<TagBeans> list;
    /**
     * Field-level buffer reused by every submit to build the serve_type_ids value.
     */
    StringBuffer selectedIds = new StringBuffer();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_perfectone);
        // Binding must follow setContentView so the flow layout and submit view can be found in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tagNames = new ArrayList<>();
        list = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        // The callback parses the body as a LazyResponse whose data is the list of skill tags.
        OkGoRequest.post(UrlUtils.serve_name, context, params, new JsonCallback<LazyResponse<List<TagBeans>>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<TagBeans>>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    // Until this runs the layout has no adapter and no tags, so a submit before
                    // the response arrives only shows the selection prompt.
                    list = response.body().getData();
                    for (int i = 0; i < list.size(); i++) {
                        tagNames.add(list.get(i).getName());
                    }
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TagAdapter adapter = new TagAdapter<String>(tagNames) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflating against idFlowlayout without attaching gives the tag the
                            // parent's layout params while leaving the adding to the flow layout.
                            TextView tv = (TextView) inflater.inflate(R.layout.tv_evaluation_tag, idFlowlayout, false);
                            tv.setText(tagNames.get(position));
                            return tv;
                        }
                    };
                    idFlowlayout.setAdapter(adapter);
                    // Neither listener acts; the selection is only read when the submit view is
                    // clicked.
                    idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                        }
                    });
                    idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            return false;
                        }
                    });
                } else {
                    ToastUtils.showShort(response.body().info);
                }
            }
        });


        tv_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection stops here with a prompt, so no request goes out with an
                // empty serve_type_ids.
                if (idFlowlayout.getSelectedList().size() == 0) {
                    ToastUtils.showShort("请选择服务技能");
                    return;
                }
                // rebuild the id list from the current selection on every submit
                selectedIds.setLength(0);
                if (idFlowlayout.getSelectedList().size() > 0) {
                    // Positions come in the selected set's iteration order; for example, positions
                    // 0 and 2 holding ids 5 and 9 give "5,9".
                    for (int position : idFlowlayout.getSelectedList()) {
                        if (selectedIds.length() > 0) {
                            selectedIds.append(",");
                        }
                        // A selected position is used as an index into list. This only holds while
                        // tagNames is built from list in the same order.
                        selectedIds.append(list.get(position).getId());
                    }
                }

                HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken(context));
                params.put("serve_type_ids", selectedIds.toString());
                OkGoRequest.post(UrlUtils.personalSkills, context, params, new JsonCallback<LazyResponse<List<String>>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        // Only status 1 moves on; any other status shows the server's info message
                        // and leaves the user on this screen.
                        if (response.body().status == 1) {
                            // This screen is not finished, so going back from PerfectTwoActivity
                            // returns here.
                            Intent intent = new Intent(PerfectOneActivity.this, PerfectTwoActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(response.body().info);
                        }
                    }
                });
            }
        });


    }

}
