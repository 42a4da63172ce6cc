/*
 * Shows a list of service categories loaded from the server, and the adapter expands one of them
 * at a time. A row tap makes that row the expanded selection. The "type" intent extra is passed to
 * the adapter and decides what a tap on a sub-service does. processLogic uses recyclerView and
 * type, both set in loadViewLayout, so it must run after that method.
 */
package com.dorromex.meeting.ui.push;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeActivity extends BaseActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    ServiceTypeAdapter serviceTypeAdapter;
    List<ServiceTypeBean> list;
    int type;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_servicetype);
        ButterKnife.bind(this);
        setTitleAndClick("服务项目");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Defaults to 0 when the extra is absent, which selects the adapter's fallback branch.
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    protected void processLogic() {
        // The adapter gets this same list instance and reads sub-services from it by position.
        list=new ArrayList<>();
        serviceTypeAdapter=new ServiceTypeAdapter(list,type,this);
        serviceTypeAdapter.bindToRecyclerView(recyclerView);
        serviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Redraws every row, so the previous selection collapses and the tapped row
                // expands.
                serviceTypeAdapter.setDefSelect(position);
            }
        });

        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken(context));
        OkGoRequest.post(UrlUtils.serviceProject, context, params, new JsonCallback<LazyResponse<List<ServiceTypeBean>>>(context,true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<ServiceTypeBean>>> response) {
                super.onSuccess(response);
                if (response.body()!=null&&response.body().getData()!=null){
                    // Server data is appended to the shared list, and setNewData is then given
                    // that same list.
                    list.addAll(response.body().getData());
                    serviceTypeAdapter.setNewData(list);
                }else {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().info);
                    }
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<ServiceTypeBean>>> response) {
                super.onError(response);
                // On a network failure, the response's message is shown instead of the server's
                // info text.
                ToastUtils.showShort(response.message());
            }
        });
    }
}
