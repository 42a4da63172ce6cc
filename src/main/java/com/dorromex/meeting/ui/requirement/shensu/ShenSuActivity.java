/*
 * Collects a complaint's written reason and up to three images, then submits them through the
 * presenter. Picked image paths go into uris, a list the adapter shares, so each change is
 * followed by notifyDataSetChanged. canSelctImg tracks the picker slots still free: it drops as
 * images are picked and rises as the adapter's delete events remove them. On submit, the images go
 * to OSS first, and the returned URLs are joined with commas and sent with the reason, order id,
 * user id and type. The presenter then reports back through onsucess, onEmpty or onError.
 */
package com.dorromex.meeting.ui.requirement.shensu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.base.MessageEvent;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.GetPathUtil;
import com.dorromex.meeting.util.MyGlideEngine;
import com.dorromex.meeting.util.OSSOperUtils;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShenSuActivity extends BaseActivity implements ShensuContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ed_input_reason)
    EditText edInputReason;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    private String orderId;
    private ShensuContract.Presenter mPresenter;

    private String userId;
    /**
     * Cap on attached images: the add button hides when uris reaches exactly this size and shows
     * again below it.
     */
    private int maxImgCount = 3;
    @BindView(R.id.add_img_recyclerView)
    RecyclerView addImgRecyclerView;
    private UploadImgAdapter adapter;
    private StringBuffer imgUrlBuffer;
    /**
     * Local file paths of the picked images, handed by reference to UploadImgAdapter, so the
     * adapter draws whatever this list holds.
     */
    private List<String> uris = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE = 1003;
    /**
     * Picker slots still free, passed to Matisse as maxSelectable; for example, after two picks 3
     * - 2 = 1 more is allowed.
     */
    private int canSelctImg = 3;
    @BindView(R.id.tv_upload_tip)
    TextView tvUploadTip;
    List<Uri> mSelected;
    int type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_shen_su);
        ButterKnife.bind(this);
        setTitleAndClick("投诉");
        EventBus.getDefault().register(this);
        // Falls back to 0 when the starting intent carries no "type" extra; the value is forwarded
        // unchanged to submitShensu.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void processLogic() {
        mPresenter = new ShensuPresenter(this);
        mPresenter.attachView(this);
        // Both ids come from intent extras and are passed straight through to the request; they
        // are null if the extras are absent.
        orderId = getIntent().getStringExtra("orderId");
        userId = getIntent().getStringExtra("ivitedUserId");
        mSelected = new ArrayList<>();
        adapter = new UploadImgAdapter(this, uris);
        adapter.bindToRecyclerView(addImgRecyclerView);
        addImgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter.disableLoadMoreIfNotFullPage(addImgRecyclerView);
        addHeadView();


        edInputReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only displays the current length against 200; this listener does not limit how
                // much can be typed.
                tvInputCount.setText(s.toString().length() + "/" + "200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @BindView(R.id.add_img)
    ImageView add_img;

    /**
     * Sizes the add-image button with the same formula the adapter uses for thumbnails, so the two
     * line up: a 1080 px wide screen gives (1080 - 210) / 3 = 290 px square with 14 px margins.
     */
    private void addHeadView() {

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        //屏幕宽度（像素）
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) add_img.getLayoutParams();
        layoutParams.width = ((width - 70 * 3) / 3);
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        add_img.setLayoutParams(layoutParams);
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkPermision();
            }
        });
    }

    private void checkPermision() {
        // The picker opens only from the callback that reports both storage permissions held; what
        // happens when they are denied is left to PermissionUtils.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.REQUEST_PERMISSION_CODE, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                openAlbum();
            }
        });
    }


    public void openAlbum() {


        // Camera capture saves through the given FileProvider authority; the selection returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(ShenSuActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))
                .maxSelectable(canSelctImg)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> uri = Matisse.obtainResult(data);
            canSelctImg -= uri.size();
            for (Uri u : uri) {
                // Stores a real file path rather than the content Uri, because the adapter loads
                // non-http items as a File.
                uris.add(GetPathUtil.getRealFilePath(this, u));
            }
            if (uris.size() > 0) {
                tvUploadTip.setVisibility(View.GONE);
            }
            if (uris.size() == maxImgCount) {
                add_img.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_push)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_push:
                // The dialog is shown before validation, so every exit path has to dismiss it: an
                // empty reason, a failed upload, or the presenter calling onEmpty or onError.
                progressDialog.show();
                if (TextUtils.isEmpty(edInputReason.getText().toString())) {
                    ToastUtils.showShort("请输入您要投诉的原因");
                    progressDialog.dismiss();
                    return;
                }

                // When images are attached, submission waits for the OSS upload callback instead
                // of happening right away.
                if (uris.size() > 0) {
                    String endPoint = Constants.OSS_URL;
                    String workSpaceName = Constants.PHOTO_URL;
                    String imgType = ".jpg";

                    OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this), uris, endPoint, workSpaceName, imgType, new OSSOperUtils.OssCallBack() {

                        @Override
                        public void uploadSussess(boolean sussess, ArrayList<String> urlList) {
                            if (sussess) {
                                imgUrlBuffer = new StringBuffer();
                                // Joins the URLs with commas and no trailing separator, for
                                // example [a, b, c] becomes "a,b,c" and a single URL stays as it
                                // is.
                                if (urlList.size() == 1) {
                                    imgUrlBuffer.append(urlList.get(0));
                                } else {
                                    for (int i = 0; i < urlList.size(); i++) {
                                        if (i != urlList.size() - 1) {
                                            imgUrlBuffer.append(urlList.get(i));
                                            imgUrlBuffer.append(",");
                                        } else {
                                            imgUrlBuffer.append(urlList.get(i));
                                        }
                                    }
                                }
                                imgUrlBuffer.toString();

                                mPresenter.submitShensu(userId, orderId, edInputReason.getText().toString(), imgUrlBuffer.toString(), type);
                            } else {
                                ToastUtils.showShort("网络错误，请重试");
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // An empty photo string makes the presenter leave out the photo parameter
                    // entirely.
                    mPresenter.submitShensu(userId, orderId, edInputReason.getText().toString(), "", type);
                }


                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            // Type 1 is the delete event that UploadImgAdapter posts with the tapped item's layout
            // position; it removes that path, frees one picker slot and restores the tip and add
            // button as needed.
            case 1:
                int postion = event.getPostion();
                uris.remove(postion);
                canSelctImg++;
                if (uris.size() == 0) {
                    tvUploadTip.setVisibility(View.VISIBLE);
                }
                if (uris.size() < maxImgCount) {
                    add_img.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Balances the register made in loadViewLayout, so no further delete events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onsucess() {
        // The presenter has already shown the server's info message before calling this.
        finish();
    }

    @Override
    public void onEmpty() {
        // Dismissing lets the user edit and tap submit again.
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
