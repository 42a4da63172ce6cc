/*
 * Lets the user write a post and attach either up to nine images or one recorded video, then
 * uploads the media through OSSOperUtils and hands the text and the resulting URLs to the
 * presenter. The chosen image paths live in the data list that DynamicAlbumAdapter also shows.
 * maxImgCount tracks how many more images may be picked, and the add-button header is removed when
 * it reaches zero. A bottom popup sets permissionType, then checkPermision requests the matching
 * permissions and launches the picker, camera or recorder. onActivityResult folds each result back
 * into the list or the video preview.
 */
package com.dorromex.meeting.ui.push;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.GetPathUtil;
import com.dorromex.meeting.util.OSSOperUtils;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;

public class PushDynamicActivity extends BaseActivity implements PushDynamicContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.edit_dynamic_content)
    EditText edit_dynamic_content;
    @BindView(R.id.tv_push)
    TextView tv_push;
    @BindView(R.id.imgV_video)
    ImageView imgV_video;
    @BindView(R.id.layout_video)
    RelativeLayout layout_video;
    @BindView(R.id.imgV_video2)
    ImageView imgV_video2;
    @BindView(R.id.imgV_delete)
    ImageView imgV_delete;

    /**
     * Local file paths of the chosen images; the same list instance is given to the adapter,
     * passed to the preview and uploaded.
     */
    ArrayList<String> data;
    DynamicAlbumAdapter adapter;

    /**
     * How many more images the picker may select, recomputed as 9 minus the adapter's item count
     * after each add or delete.
     */
    private int maxImgCount = 9;

    private static final int REQUEST_CODE_CHOOSE = 1003;
    private static final int REQUEST_CODE_CAMERA = 1004;

    /**
     * Request code used for both the preview screen and the video recorder; onActivityResult reads
     * a video_uri extra from any OK result carrying this code.
     */
    private static final int REQUEST_CODE_REFRESHDATA = 1005;
    private static final int REQUEST_CODE_VIDEO = 1005;
    private static final int REQUEST_CODE_VIDEO_CHOOSE = 1006;


    /**
     * URL returned by the video upload; if several come back, the last one is kept and sent to
     * post_update.
     */
    String videoUrl;
    /**
     * Saved by requestCemera because the capture is written to this Uri, and onActivityResult
     * resolves the photo's path from it.
     */
    private Uri camerUri;
    private File file;

    private String cameraPath;
    /**
     * Which popup option was chosen, 1 photo, 2 album or 3 video; checkPermision reads it to pick
     * both the permission set and the action to launch.
     */
    private int permissionType = 1;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pushdynamic);
        ButterKnife.bind(this);
        setTitleAndClick("发布动态");
    }

    @Override
    protected void processLogic() {
        initViews();
    }

    PopupWindow mPopWindow;

    PushDynamicContract.Presenter presenter;

    String filePath;
    /**
     * Path of the recorded video, set by addVideo; a non-empty value enables the video branch of
     * the upload.
     */
    String videoPath;

    private void initViews() {
        this.data = new ArrayList<>();
        // The presenter is created with this activity and then attached as its view; the view
        // callbacks are onEmpty, onError and finishView below.
        presenter = new PushDynamicPresenter(this);
        presenter.attachView(this);
        edit_dynamic_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against 400, for example 12/400 after twelve
                // characters.
                tv_num.setText(s.toString().length() + "/400");
            }
        });
        adapter = new DynamicAlbumAdapter(data, this);
        // The adapter has to exist before addHeadView runs, because the add button is installed as
        // the adapter's header.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        addHeadView();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the preview on the tapped image and passes the whole path list.
                Intent intent = new Intent(PushDynamicActivity.this, MyPreviewActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("bean", PushDynamicActivity.this.data);
                startActivityForResult(intent, REQUEST_CODE_REFRESHDATA);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imgV_delete:
                        // Removes the path and re-adds the add-button header, which was removed if
                        // the list had reached nine, then recomputes the remaining count: deleting
                        // one of nine images leaves 8 and allows 1 more.
                        PushDynamicActivity.this.data.remove(position);
                        addHeadView();
                        adapter.setNewData(data);
                        maxImgCount = 9 - adapter.getData().size();
                        break;
                }
            }
        });
        tv_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post needs text; media with empty or blank text is refused.
                if (edit_dynamic_content.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入动态内容");
                    return;
                }
                upLoadImage2Oss();
            }
        });

    }

    /**
     * What is shown is posted: the images while the grid is visible, otherwise a recorded video.
     * The type argument of post_update is "1" for images, "2" for video and "0" for text only.
     */
    private void upLoadImage2Oss() {
        if (data.size() > 0 && recyclerView.getVisibility() == View.VISIBLE) {
            // The dialog is shown before the upload and dismissed in the callback whether the
            // upload succeeded or not.
            progressDialog.show();
            OSSOperUtils
                    .newInstance(this)
                    .upLoad2Oss(AccountUtils.getUserToken(this), data, Constants.OSS_URL, Constants.PHOTO_URL, ".png", new OSSOperUtils.OssCallBack() {
                        @Override
                        public void uploadSussess(boolean success, ArrayList<String> imgUrls) {
                            progressDialog.dismiss();
                            if (success) {
                                StringBuffer buffer = new StringBuffer();
                                // Joins the uploaded URLs with commas, so three URLs a, b and c
                                // become a,b,c with no trailing comma.
                                for (int i = 0; i < imgUrls.size(); i++) {
                                    if (buffer.length() > 0) {
                                        buffer.append(",");
                                    }
                                    buffer.append(imgUrls.get(i));
                                }
                                presenter.post_update(edit_dynamic_content.getText().toString().trim(), "1", "", "", buffer.toString());
                            } else {
                                ToastUtils.showShort("上传失败 请重试");
                            }
                        }
                    });
        } else if (videoPath != null && !videoPath.isEmpty()) {
            progressDialog.show();
            ArrayList<String> videodata = new ArrayList<>();
            // The single video path is wrapped in a list because upLoad2Oss takes a list of paths.
            videodata.add(videoPath);
            OSSOperUtils
                    .newInstance(this)
                    .upLoad2Oss(AccountUtils.getUserToken(this), videodata, Constants.OSS_URL, Constants.VIDEO_URL, ".mp4", new OSSOperUtils.OssCallBack() {
                        @Override
                        public void uploadSussess(boolean success, ArrayList<String> videoUrls) {
                            progressDialog.dismiss();
                            if (success) {
                                for (String url : videoUrls) {
                                    videoUrl = url;
                                }
                                presenter.post_update(edit_dynamic_content.getText().toString().trim(), "2", "", videoUrl, "");
                            } else {
                                ToastUtils.showShort("上传失败 请重试");
                            }
                        }
                    });

        } else {
            // With no visible images and no video path, only the text is posted, and no progress
            // dialog is shown.
            presenter.post_update(edit_dynamic_content.getText().toString().trim(), "0", "", "", "");
        }
    }

    /**
     * Builds a fresh add-button cell on each call and removes any existing header first, so
     * repeated calls never stack headers.
     */
    private void addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.item_image_pick, null);
        ImageView imageView = headView.findViewById(R.id.imgView);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Same sizing as DynamicAlbumAdapter, so the add button matches the image cells.
        params.width = (width - 3 * 70) / 3;
        params.height = params.width;
        params.setMargins(14, 14, 14, 14);

        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.appeal_upload_butt);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
                PushDynamicActivity.this.showExitPop();
            }
        });
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headView);
        adapter.enableLoadMoreEndClick(true);
    }

    private void requestCemera() {
        // The file name is the current time in milliseconds followed by photo.jpg, in the external
        // storage root, so captures made in different milliseconds get different files.
        cameraPath = System.currentTimeMillis() + "photo.jpg";
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + cameraPath);
        // FileProvider throws if no provider is configured for this authority or if the file's
        // directory is not among its paths.
        camerUri = FileProvider.getUriForFile(this,
                "com.dorromex.meeting.fileprovider", file);

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri);

        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void showExitPop() {
        // The popup is built once and reused; its listeners read and write activity fields, so
        // reuse sees the current state.
        if (mPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_push_pop, null);
            // Created focusable, so it takes touch and key input while shown.
            mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(view);
            mPopWindow.setOutsideTouchable(true);

            TextView tv_code = view.findViewById(R.id.tv_code);
            TextView tv_register = view.findViewById(R.id.tv_register);
            TextView tv_takevideo = view.findViewById(R.id.tv_takevideo);
            TextView tv_chanel = view.findViewById(R.id.tv_chanel);

            tv_code.setText("拍照");
            tv_takevideo.setText("录制视频");
            tv_register.setText("从手机相册选择");
            tv_chanel.setText("取消");

            tv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing images shows the grid and hides the video preview, and that
                    // visibility decides what upLoadImage2Oss posts.
                    recyclerView.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    mPopWindow.dismiss();
                    permissionType = 1;
                    checkPermision();
                }
            });
            // The photo option is hidden, so from this popup images arrive only through the album
            // picker, whose capture option still allows taking a photo.
            tv_code.setVisibility(View.GONE);

            tv_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    mPopWindow.dismiss();
                    permissionType = 2;
                    checkPermision();
                }
            });
            tv_takevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording hides the grid, so a later upload takes the video branch even if
                    // image paths remain in the list.
                    recyclerView.setVisibility(View.GONE);
                    layout_video.setVisibility(View.VISIBLE);
                    mPopWindow.dismiss();
                    permissionType = 3;
                    checkPermision();
                }
            });
            tv_chanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });
        }
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 多选图片
     */
    public void openAlbum() {
        // maxSelectable uses the remaining count, so with 4 images already chosen at most 5 more
        // can be picked and the total stays at nine. In-picker capture uses the same FileProvider
        // authority as requestCemera.
        Matisse.from(PushDynamicActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))
                .maxSelectable(maxImgCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void checkPermision() {
        if (permissionType == 1) {
            // A camera photo needs camera and storage access before requestCemera runs.
            PermissionUtils.checkAndRequestMorePermissions(this, new String[]
                            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.REQUEST_PERMISSION_CODE,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            requestCemera();
                        }
                    }
            );
        } else if (permissionType == 2) {
            // The album picker asks for storage access only.
            PermissionUtils.checkAndRequestMorePermissions(this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.REQUEST_PERMISSION_CODE,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            openAlbum();
                        }
                    }
            );
        } else if (permissionType == 3) {
            // Recording asks for the same permission set as a camera photo.
            PermissionUtils.checkAndRequestMorePermissions(this, new String[]
                            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.REQUEST_PERMISSION_CODE,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            requestCemeraVideo();
                        }
                    }
            );
        }

    }

    private void requestCemeraVideo() {
        // Recorder limits: 360 by 480 video, between 1.5 and 15 seconds long, at most 20 frames
        // per second and 600000 bits per second.
        MediaRecorderConfig mediaRecorderConfig = new MediaRecorderConfig.Buidler()
                .fullScreen(true)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(15 * 1000)
                .recordTimeMin(1500)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        Intent intent = new Intent(this, MediaRecorderActivity.class);
        intent.putExtra("media_recorder_config_key", mediaRecorderConfig);
        // The recorder reports under REQUEST_CODE_REFRESHDATA, and onActivityResult passes its
        // result to addVideo.
        startActivityForResult(intent, REQUEST_CODE_REFRESHDATA);
    }

    @Override
    public void onEmpty() {
        // Ends any load-more state, and hides the progress dialog only if it is showing, since
        // text-only posts never show it.
        adapter.loadMoreComplete();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        adapter.loadMoreComplete();
        ToastUtils.showShort("图片上传失败,请重试!");
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Here data is the result Intent, while the path list is this.data; each picked
                // Uri is resolved to a file path and appended.
                for (Uri uri : Matisse.obtainResult(data)) {
                    this.data.add(GetPathUtil.getRealFilePath(this, uri));
                }
                adapter.setNewData(this.data);
                maxImgCount = 9 - adapter.getData().size();
                // At nine images the add button is removed, so no more can be added until one is
                // deleted.
                if (maxImgCount == 0) {
                    adapter.removeAllHeaderView();
                }
            }
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The photo's path comes from camerUri, saved in requestCemera, where the capture
                // was written.
                this.data.add(GetPathUtil.getRealFilePath(this, camerUri));
                adapter.setNewData(this.data);
                maxImgCount = 9 - adapter.getData().size();
                if (maxImgCount == 0) {
                    adapter.removeAllHeaderView();
                }
            }
            if (requestCode == REQUEST_CODE_REFRESHDATA) {
                addVideo(data.getStringExtra("video_uri"));
            }
        }
    }


    private void addVideo(String videoPath) {
        // The path is stored even when the file is missing or no frame can be read; in that case
        // the preview is left unchanged.
        this.videoPath = videoPath;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File file = new File(videoPath);
        if (file.exists()) {
            media.setDataSource(file.getAbsolutePath());
            // getFrameAtTime with no argument returns a representative frame, which becomes the
            // thumbnail; a null frame leaves the grid visible.
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null) {
                recyclerView.setVisibility(View.GONE);
                imgV_video.setImageBitmap(bitmap);
                imgV_video2.setVisibility(View.VISIBLE);
                imgV_delete.setVisibility(View.VISIBLE);
            }
        }
    }


}
