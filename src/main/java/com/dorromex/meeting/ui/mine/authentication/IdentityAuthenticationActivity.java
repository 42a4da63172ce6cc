/*
 * Shows the identity-verification screen in a layout chosen by the status extra, using the codes
 * in the class comment: statuses 0 and 3 get an entry form, 1 a static pending page, and 2 a
 * read-only summary. On the form, tapping a photo slot records the slot in type, asks for storage
 * permissions and opens a Matisse picker. The picker's request code (1001 or 1002) later routes
 * the chosen image's file path into path1 or path2. Upload checks the name, the ID number and both
 * paths, sends both files to OSS, then posts the returned image addresses with the typed fields to
 * updateUserExpand. The screen closes with RESULT_OK when the server answers status 1. For status
 * 2 the screen instead fetches the saved record and fills the summary.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.OSSOperUtils;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.UriUtils;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
status             用户状态                0:未认证 1:待审核  2:已认证 3:未通过验证
 */
public class IdentityAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in loadViewLayout by the intent extra; processLogic later compares it with "2" to
     * decide whether to fetch the saved record.
     */
    String status = "1";
    /**
     * Form views are bound only by initViews (statuses 0 and 3) and summary views only by
     * initViews2 (status 2); the set not bound for the current status stays null.
     */
    EditText edt_identityCode, edt_name;
    TextView tv_upload;
    ImageView imgV_1, imgV_2;
    ImageView imgV_avatar;
    TextView tv_name1, tv_name2, tv_identityCode;

    /**
     * Local file paths of the front (path1) and back (path2) photos, filled in onActivityResult;
     * upload refuses to start while either is null or empty.
     */
    String path1, path2;
    /**
     * Photo slot the next picker result belongs to, 1 for front and 2 for back; openAlbum turns it
     * into request code 1001 or 1002.
     */
    int type = 1;

    @Override
    protected void loadViewLayout() {
        status = getIntent().getStringExtra("status");
        // The pending status "1" inflates its layout but binds no views or listeners, so that page
        // has nothing to tap.
        switch (status) {
            case "0":
                //未认证
                setContentView(R.layout.layout_identity_authentication);
                initViews();
                break;
            case "1":
                //待审核
                setContentView(R.layout.layout_identity_authentication2);
                break;
            case "2":
                //已认证
                setContentView(R.layout.layout_identity_authentication3);
                initViews2();
                break;
            case "3":
                //未通过
                setContentView(R.layout.layout_identity_authentication);
                initViews();
                break;
            default:
                // Any status outside 0 to 3 closes the screen at once.
                finish();
                break;
        }
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("身份认证");
        // Only the verified layout has summary views, so the record is fetched only for status 2.
        if (status.equals("2")) {
            getData();
        }
    }

    private void initViews() {
        imgV_1 = findViewById(R.id.imgV_1);
        imgV_2 = findViewById(R.id.imgV_2);
        edt_identityCode = findViewById(R.id.edt_identityCode);
        edt_name = findViewById(R.id.edt_name);

        tv_upload = findViewById(R.id.tv_upload);

        imgV_1.setOnClickListener(this);
        imgV_2.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
    }

    private void initViews2() {
        imgV_avatar = findViewById(R.id.imgV_avatar);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_identityCode = findViewById(R.id.tv_identityCode);
    }

    private void setData(AuthenticationBean data) {
        // The avatar comes from the locally stored user, not from the fetched record; both name
        // views show the same real name.
        XImage.loadAvatar2(imgV_avatar, AccountUtils.getUser(this, null).getUser_logo_thumb());
        tv_name1.setText(data.getTruename());
        tv_name2.setText(data.getTruename());
        tv_identityCode.setText(data.getIdcard());
    }

    private void getData() {
        // Posts only the token; the dialog is dismissed on both error and success paths.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(this));
        OkGoRequest.post(UrlUtils.getUserExpand, this, params, new JsonCallback<LazyResponse<AuthenticationBean>>() {
            @Override
            public void onError(Response<LazyResponse<AuthenticationBean>> response) {
                super.onError(response);
                ToastUtils.showShort(response.getException().getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<LazyResponse<AuthenticationBean>> response) {
                progressDialog.dismiss();
                super.onSuccess(response);
                // A missing body or missing data leaves the summary empty; the server's info
                // message is shown when a body exists.
                if (response.body() == null || response.body().getData() == null) {
                    if (response.body() != null) {
                        ToastUtils.showShort(response.body().getInfo());
                    }
                    return;
                }
                setData(response.body().getData());
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgV_1:
                type = 1;
                checkPermission();
                break;
            case R.id.imgV_2:
                type = 2;
                checkPermission();
                break;
            case R.id.tv_upload:
                // Checks run in a fixed order (name, ID number, front photo, back photo); the
                // first failure shows its toast and stops before any upload.
                if (edt_name.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请填写真实姓名");
                    return;
                }
                if (edt_identityCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请填写身份证号码");
                    return;
                }
                if (path1 == null || path1.isEmpty()) {
                    ToastUtils.showShort("请上传手持身份证正面照!");
                    return;
                }
                if (path2 == null || path2.isEmpty()) {
                    ToastUtils.showShort("请上传手持身份证反面照!");
                    return;
                }
                //  上传数据;
                upLoad2Oss();
                break;
        }

    }

    private void upLoad2Oss() {
        progressDialog.show();
        // Front is added before back because upLoad2Service reads index 0 as photo_front and index
        // 1 as photo_back.
        ArrayList<String> filePath = new ArrayList<>();
        filePath.add(path1);
        filePath.add(path2);
        OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this),
                filePath, Constants.OSS_URL, Constants.IDCARD_URL, ".jpg",
                new OSSOperUtils.OssCallBack() {
                    @Override
                    public void uploadSussess(boolean suc, ArrayList<String> imags) {
                        // On success the dialog stays open; upLoad2Service dismisses it when the
                        // server replies.
                        if (suc) {
                            upLoad2Service(imags);
                        } else {
                            ToastUtils.showShort("网络错误,请重试");
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void upLoad2Service(ArrayList<String> imags) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(this));
        params.put("idcard", edt_identityCode.getText().toString());
        params.put("truename", edt_name.getText().toString());
        // The photo addresses are sent only when exactly two came back; otherwise the request
        // still goes out, but without photo fields.
        if (imags != null && imags.size() == 2) {
            params.put("photo_front", imags.get(0));
            params.put("photo_back", imags.get(1));
        }
        OkGoRequest.post(UrlUtils.updateUserExpand, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    // The info message is always shown; only status 1 closes the screen with
                    // RESULT_OK, and any other status leaves the form open for another try.
                    JSONObject json = new JSONObject(response.body());
                    ToastUtils.showShort(json.optString("info"));
                    int statue = json.optInt("status");
                    if (statue == 1) {
                        setResult(RESULT_OK);
                        finish();

                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误,请重试");
                progressDialog.dismiss();
            }
        });
    }

    private void checkPermission() {
        // The picker opens only from the granted callback, so a refused permission leaves the slot
        // unchanged.
        PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1001, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        openAlbum();
                    }
                });
    }

    private void openAlbum() {
        // Both builders are identical apart from the request code, which is what tells
        // onActivityResult which slot to fill.
        if (type == 1) {
            Matisse.from(IdentityAuthenticationActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(1001);
        } else if (type == 2) {
            Matisse.from(IdentityAuthenticationActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a non-OK result and change nothing; maxSelectable(1) is why
        // only the first returned Uri is read.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Uri imageUri = Matisse.obtainResult(data).get(0);
                // The real path is kept for the upload, while the preview is set from the Uri
                // directly.
                path1 = UriUtils.getRealPathFromUri(this, imageUri);
                imgV_1.setImageURI(imageUri);
            }
            if (requestCode == 1002) {
                Uri imageUri = Matisse.obtainResult(data).get(0);
                path2 = UriUtils.getRealPathFromUri(this, imageUri);
                imgV_2.setImageURI(imageUri);
            }
        }
    }
}
