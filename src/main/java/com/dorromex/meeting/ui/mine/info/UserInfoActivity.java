/*
 * Shows the user's profile (avatar, nickname, age, gender) and sends single-field edits to the
 * server through the presenter. processLogic creates and attaches the presenter and asks it for
 * data; showdata stores the returned bean and initViews fills the screen. Each edit path (the
 * nickname screen's result, the date picker, the gender popup, or an album pick followed by crop
 * and OSS upload) ends in post, which fills one argument and passes empty strings for the rest.
 * changeSuccessed reloads the profile, and the progress dialog shown by post stays up until
 * showdata, onEmpty or onError dismisses it.
 */
package com.dorromex.meeting.ui.mine.info;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.OSSOperUtils;
import com.dorromex.meeting.util.PermissionUtil;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.UriUtils;
import com.dorromex.meeting.util.UserInfoUtils;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    private final int REQUEST_CODE_NAME = 104;
    private final int REQUEST_CODE_DIQU = 105;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_nianling)
    TextView tv_nianling;
    @BindView(R.id.tv_xingbie)
    TextView tv_xingbie;
    @BindView(R.id.imgV_avatar)
    ImageView imgV_avatar;

    PopupWindow mPopWindow;
    /**
     * 1 when the server's user_sex is "1", otherwise 2, matching the "1"/"2" codes the gender
     * popup posts.
     */
    int gender;
    UserInfoContract.Presenter presenter;
    DatePickerDialog datePickerDialog;
    /**
     * Holds the single absolute avatar URL handed to the preview screen; rebuilt on every load.
     */
    List<String> imgUrl;
    private static final int REQUEST_CODE_CHOOSE = 1003;
    private static final int REQUEST_CODE_CAMERA = 1004;
    /**
     * Limits Matisse to one pick; onActivityResult reads only the first result.
     */
    private int maxImgCount = 1;
    private String cameraPath;
    /**
     * Set by requestCemera and read back on REQUEST_CODE_CAMERA, because the camera writes its
     * photo to the EXTRA_OUTPUT file rather than into the result intent.
     */
    private Uri camerUri;
    StringBuilder biaoqian;
    UserInfoBean bean;
    PopupWindow avatarPopWindow;
    String token;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setTitleAndClick("个人资料");
    }

    @Override
    protected void processLogic() {
        registerEventBus();
        imgUrl = new ArrayList<>();
        biaoqian = new StringBuilder();
        presenter = new UserInfoPresenter(this);
        presenter.attachView(this);
        // Dismissed by showdata, onEmpty or onError once the presenter answers.
        progressDialog.show();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the year counts, plus one: with current year Y and a chosen year Y−30, age
                // is 31 regardless of month and day.
                age = Calendar.getInstance().get(Calendar.YEAR) - year+1;
                // The label changes before the server answers; changeSuccessed later reloads the
                // stored value.
                tv_nianling.setText(age + "");
                post("", "", age + "", "");
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH)
                , Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Caps the picker at now, so the smallest reachable age is 1 (choosing the current year).
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        getData();

    }

    private void getData() {
        presenter.getData(AccountUtils.getUserToken(this));
    }

    private void initViews() {

        // Any user_sex other than "1" counts as 2; a null user_sex would throw here.
        gender = bean.getUser_sex().equals("1") ? 1 : 2;
        // Cleared first so repeated loads after each change keep exactly one URL.
        imgUrl.clear();
        // Relative logo paths are prefixed with UrlUtils.APIHTTP, so "/a.jpg" becomes APIHTTP +
        // "/a.jpg"; values starting with "http" pass through unchanged.
        if (bean.getUser_logo_thumb().startsWith("http")) {
            XImage.loadAvatar2(imgV_avatar, bean.getUser_logo_thumb());
            imgUrl.add(bean.getUser_logo_thumb());
        } else {
            XImage.loadAvatar2(imgV_avatar, UrlUtils.APIHTTP + bean.getUser_logo_thumb());
            imgUrl.add(UrlUtils.APIHTTP + bean.getUser_logo_thumb());
        }

        tv_nick_name.setText(bean.getUser_nick_name());

        tv_nianling.setText(bean.getUser_age());
        if (bean.getUser_sex().equals("1")) {
            tv_xingbie.setText("男");
        } else {
            tv_xingbie.setText("女");
        }
    }

    @Override
    public void showdata(UserInfoBean bean) {
        progressDialog.dismiss();
        this.bean = bean;
        initViews();
    }

    /**
     * The dialog shown here is closed only by a later presenter callback.
     */
    private void post(String logo, String nickName, String age, String sex) {
        progressDialog.show();
        presenter.changeInfo(AccountUtils.getUserToken(UserInfoActivity.this), logo, nickName, age, sex);
    }

    int age = 0;

    @Override
    public void changeSuccessed() {
        // The progress dialog from post stays up: getData leads to showdata, which dismisses it
        // and redraws from the server's data.
        getData();
        UserInfoUtils.getMyInfo(UserInfoActivity.this);
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    @OnClick({R.id.btnLeft, R.id.ll_avatar, R.id.ll_nickName, R.id.ll_nianling, R.id.ll_xingbie, R.id.imgV_avatar})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnLeft) {
            finish();
        } else if (viewId == R.id.ll_avatar) {
            // Asks for storage and camera under request code 1001 and opens the album on success;
            // if the system dialog is needed, the answer arrives in onRequestPermissionsResult,
            // whose 1001 case also opens the album.
            PermissionUtils.checkAndRequestMorePermissions(UserInfoActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 1001, new PermissionUtils.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    openAlbum();
                }
            });
        } else if (viewId == R.id.ll_nickName) {
            Intent intent = new Intent(this, SetNickNameActivity.class);
            // The displayed name pre-fills the nickname screen; its result returns under
            // REQUEST_CODE_NAME.
            intent.putExtra("name", tv_nick_name.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_NAME);
        } else if (viewId == R.id.ll_nianling) {
            datePickerDialog.show();
        } else if (viewId == R.id.ll_xingbie) {
            showGenderPop();
        } else if (viewId == R.id.imgV_avatar) {
            Intent intent = new Intent(this, MyPreviewActivity.class);
            // imgUrl is an ArrayList, so the Serializable cast holds.
            intent.putExtra("bean", (Serializable) imgUrl);
            startActivity(intent);
        }
    }


    private void showGenderPop() {
        // Built once and reused; tv1 posts sex "1" (shown as 男) and tv2 posts "2" (shown as 女).
        if (mPopWindow == null) {
            mPopWindow = PopuwindowUtils.createPop(this, R.layout.pop_gender_select
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT, true);
            View view = mPopWindow.getContentView();
            view.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post("", "", "", "1");
                    mPopWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post("", "", "", "2");
                    mPopWindow.dismiss();
                }
            });
        }
        PopuwindowUtils.backgroundAlpha(this, 0.5f);
        View parent = getLayoutInflater().inflate(R.layout.activity_user_info, null);
        mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }



    /**
     * Builds once a bottom sheet whose tv1 takes a photo and whose exit row opens the album, each
     * after its own permission check under code 1001; tv_chanel only closes it.
     */
    private void showAvatarPop() {
        if (avatarPopWindow == null) {
            avatarPopWindow = PopuwindowUtils.createPop(this, R.layout.item_exit_pop
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT, true);
            View view = avatarPopWindow.getContentView();
            TextView exit = view.findViewById(R.id.exit);
            TextView tv1 = view.findViewById(R.id.tv1);
            tv1.setText("拍照");
            tv1.setVisibility(View.VISIBLE);
            exit.setText("从手机相册选择");
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarPopWindow.dismiss();
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA};
                    PermissionUtils.checkAndRequestMorePermissions(UserInfoActivity.this
                            , permissions, 1001
                            , new PermissionUtils.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    requestCemera();
                                }
                            });
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarPopWindow.dismiss();
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PermissionUtils.checkAndRequestMorePermissions(UserInfoActivity.this
                            , permissions, 1001
                            , new PermissionUtils.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    openAlbum();
                                }
                            });
                }
            });
            view.findViewById(R.id.tv_chanel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avatarPopWindow.dismiss();
                }
            });
        }
        View parent = getLayoutInflater().inflate(R.layout.activity_user_info, null);
        avatarPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens Matisse for one image with in-picker capture; the capture authority must match the
     * app's FileProvider, which requestCemera builds from the package name in the same form. The
     * pick returns under REQUEST_CODE_CHOOSE.
     */
    public void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))
                .maxSelectable(maxImgCount)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void requestCemera() {
        // The file name is the current millisecond time followed by "photo.jpg", placed in the
        // external storage root.
        cameraPath = System.currentTimeMillis() + "photo.jpg";
        File file = new File(Environment.getExternalStorageDirectory(), cameraPath);
        // A content URI from FileProvider is handed to the camera app, which writes the photo
        // there.
        camerUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();

        // Cropped output goes to a new millisecond-named .jpg in the external storage root, so
        // each crop writes a fresh file; the crop returns under UCrop.REQUEST_CROP.
        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg")));

        ucrop.withAspectRatio(1f, 1f);  //裁剪比例 1:1

        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);// 设置裁剪时的手势，这里是能旋转和缩放
        options.setToolbarTitle("裁剪图片");  //裁剪页的标题
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);

        //下面是一些UI上的设置
        //设置图片允许最大缩放比例
        options.setMaxScaleMultiplier(3);
        //设置是否显示底部控件，默认显示
        options.setHideBottomControls(true);
        //设置网格显示模式
        options.setShowCropGrid(false);
        //不使用圆形遮罩
        options.setOvalDimmedLayer(false);
        //显示裁剪框
        options.setShowCropFrame(true);
        //裁剪按钮字体颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));

        //裁剪框外层透明区域颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));

        //标题栏背景颜色
        options.setToolbarColor(Color.parseColor("#000000"));

        //状态栏颜色
        options.setStatusBarColor(Color.parseColor("#000000"));

        //裁剪框网格颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));

        //裁剪框边框颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));

        ucrop.withOptions(options);

        ucrop.start(this);

    }

    /**
     * Shows a local image straight from its file path, with no upload or server call.
     */
    private void upLoad(Uri uri) {

        Drawable drawable = Drawable.createFromPath(UriUtils.getRealPathFromUri(this, uri));
        imgV_avatar.setImageDrawable(drawable);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                // Only the nickname argument is filled; the others go as empty strings.
                post("", data.getStringExtra("name"), "", "");
            }
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // maxSelectable is 1, so the first URI is the only pick; it goes to cropping
                // rather than straight to upload.
                startCrop(mSelected.get(0));
            }
            if (requestCode == REQUEST_CODE_CAMERA) {

                // The camera's result intent is not read; the photo is in the file behind
                // camerUri.
                startCrop(camerUri);

            }
            if (requestCode == UCrop.REQUEST_CROP) {
                //图片裁剪后返回的uri
                final Uri resultUri = UCrop.getOutput(data);
                final ArrayList<String> list = new ArrayList<>();
                // The crop output URI is turned into a file path because the OSS upload takes a
                // list of paths.
                list.add(UriUtils.getRealPathFromUri(context, resultUri));
                progressDialog.show();
                OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this),
                        list, Constants.OSS_URL, Constants.PHOTO_URL, ".jpg", new OSSOperUtils.OssCallBack() {
                            @Override
                            public void uploadSussess(boolean sussess, ArrayList<String> images) {
                                // On success each returned image URL is posted as the logo; with
                                // the one-element list this is a single post, whose callback path
                                // closes the progress dialog.
                                if (sussess) {
                                    for (String image : images) {
                                        post(image, "", "", "");
                                    }

                                } else {


                                    ToastUtils.showShort("网络错误,请重试");
                                    // Dismissed here since no post follows a failed upload.
                                    progressDialog.dismiss();
                                }
                            }
                        });

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1001 is shared by every permission request on this screen; a grant always opens
            // the album.
            case 1001:
                PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        openAlbum();
                    }

                    @Override
                    public void forbitPermissons() {
                        ToastUtils.showShort("此功能需打开相关权限后才可使用");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in processLogic so the presenter lets go of this view when the
        // activity ends.
        presenter.detachView();
    }

    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        super.onReceiveEvent(event);
    }
}
