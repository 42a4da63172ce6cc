/*
 * Second skill-selection step: it loads the same serve_name tag list as PerfectOneActivity and
 * shows the names in a TagFlowLayout. On submit, list turns the selected positions into a
 * comma-separated id string. That string is posted to addRequirement with the token and the
 * latitude and longitude read from the default MMKV store. On a success status, if AccountUtils
 * returns a stored user, MyApplication's exitAndJumpTo is called with MainActivity. Any other
 * status shows the server's info message.
 */
package com.dorromex.meeting.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 完善信息
 */
public class PerfectTwoActivity extends BaseActivity {

    @BindView(R.id.flowLayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_push)
    TextView tv_push;
    /**
     * Tag names in the same order as list, used as the adapter's data.
     */
    List<String> tagNames;
    List<TagBeans> list;
    /**
     * Buffer reused by each submit to build serve_type_ids.
     */
    StringBuffer selectedIds = new StringBuffer();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_perfecttwo);
        // The submit listener is set right after binding, since tv_push is null until
        // ButterKnife.bind has run.
        ButterKnife.bind(this);
        tv_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting with nothing selected, including before the tags have loaded, only
                // shows the prompt.
                if (idFlowlayout.getSelectedList().size() == 0) {
                    ToastUtils.showShort("请选择服务技能");
                    return;
                }
                // rebuild the id list from the current selection on every submit
                selectedIds.setLength(0);
                if (idFlowlayout.getSelectedList().size() > 0) {
                    // Ids follow the selected set's iteration order, joined with commas: positions
                    // 1 and 3 holding ids 4 and 7 give "4,7".
                    for (int position : idFlowlayout.getSelectedList()) {
                        if (selectedIds.length() > 0) {
                            selectedIds.append(",");
                        }
                        // A selected position indexes list. This relies on tagNames being built
                        // from list in the same order.
                        selectedIds.append(list.get(position).getId());
                    }
                }

                HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken(context));
                params.put("serve_type_ids", selectedIds.toString());
                // Coordinates are read as strings from the default MMKV instance under the keys
                // lat and lng.
                params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
                params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
                // The reply data is parsed as a list of strings, but only status and info are read
                // from it.
                OkGoRequest.post(UrlUtils.addRequirement, context, params, new JsonCallback<LazyResponse<List<String>>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        super.onSuccess(response);
                        if (response.body().status == 1) {
                            // A success with no stored user from AccountUtils leaves this screen
                            // open and shows no message.
                            if (AccountUtils.getUser(PerfectTwoActivity.this, null) != null) {
                                MyApplication.getInstance().exitAndJumpTo(MainActivity.class);
                            }
                        } else {
                            ToastUtils.showShort(response.body().info);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void processLogic() {
        tagNames = new ArrayList<>();
        list = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        // Same request and parsing as in PerfectOneActivity: the serve_name tag list is fetched
        // with the user token.
        OkGoRequest.post(UrlUtils.serve_name, context, params, new JsonCallback<LazyResponse<List<TagBeans>>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<TagBeans>>> response) {
                super.onSuccess(response);
                if (response.body() != null && response.body().getData() != null) {
                    // Replacing list here and appending names in the loop keeps index i of
                    // tagNames pointing at list.get(i).
                    list = response.body().getData();
                    for (int i = 0; i < list.size(); i++) {
                        tagNames.add(list.get(i).getName());
                    }
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TagAdapter adapter = new TagAdapter<String>(tagNames) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflated with idFlowlayout as parent but not attached, so the flow
                            // layout adds the view itself.
                            TextView tv = (TextView) inflater.inflate(R.layout.tv_evaluation_tag, idFlowlayout, false);
                            tv.setText(tagNames.get(position));
                            return tv;
                        }
                    };
                    idFlowlayout.setAdapter(adapter);
                    // These listeners do nothing; the selection is read from getSelectedList when
                    // tv_push is clicked.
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
    }
}
