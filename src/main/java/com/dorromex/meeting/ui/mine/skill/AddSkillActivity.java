/*
 * Runs the form for adding a new service skill or editing a saved one. The form takes a price with
 * a unit, a description, up to nine photos, one video and one voice clip. When an "id" extra is
 * present, the presenter loads the saved skill and fills the form through show(); otherwise the
 * form starts from a ServiceTypeBean in the intent. On submit, local photos, then the video, then
 * the voice clip are uploaded to OSS, each step starting from the previous step's callback, before
 * presenter.post sends the remote URLs. Permission requests and activity results are told apart
 * only by shared request codes, and the type field carries the photo-or-video choice across those
 * asynchronous steps.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.mine.skill.luyin.MainVideoActivity;
import com.dorromex.meeting.ui.push.ServiceTypeBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.GetPathUtil;
import com.dorromex.meeting.util.OSSOperUtils;
import com.dorromex.meeting.util.PermissionUtil;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.UriUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the view side of AddSkillContract. The presenter answers through show, success,
 * onEmpty and onError, and each of these dismisses the progress dialog opened before the request.
 */
public class AddSkillActivity extends BaseActivity implements AddSkillContract.View {


    /**
     * Shows the service type name, taken from the intent bean in add mode or from the loaded skill
     * in edit mode.
     */
    @BindView(R.id.tv_xiangmu)
    TextView tv_xiangmu;
    @BindView(R.id.edt_price)
    EditText edt_price;
    /**
     * Holds two units: index 0 is per hour and index 1 is per order. The selected index is sent as
     * 0 or 1 when posting.
     */
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Only this field's hint is set, to the average hourly price. Its text is not read when
     * posting.
     */
    @BindView(R.id.edt_num1)
    EditText edt_num1;
    /**
     * Only this field's hint is set, to the average per-order price.
     */
    @BindView(R.id.edt_num2)
    EditText edt_num2;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_num)
    TextView tv_content_num;
    /**
     * Shows the photo grid. A header tile opens the picker and stays until all nine slots are
     * filled.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.imgV_voice)
    ImageView imgV_voice;
    @BindView(R.id.imgV_video)
    ImageView imgV_video;
    /**
     * Made visible over the thumbnail once a video has been set, and hidden again by the video
     * delete button.
     */
    @BindView(R.id.imgV_video2)
    ImageView imgV_video2;
    /**
     * Clears the chosen video. It is visible only while a video is set.
     */
    @BindView(R.id.imgV_delete)
    ImageView imgV_delete;
    @BindView(R.id.ll_delete)
    RelativeLayout ll_delete;
    /**
     * Holds at most one voice row, because showVoice empties it before adding a row.
     */
    @BindView(R.id.ll_voiceList)
    LinearLayout ll_voiceList;

    AddSkillContract.Presenter presenter;
    /**
     * Built on the first showAvatarPop call and reused after that, so its listeners are attached
     * only once.
     */
    PopupWindow avatarPopWindow;
    /**
     * Serves as both the permission request code for the album picker and an activity-result code
     * that leads to cropping.
     */
    private static final int REQUEST_CODE_CAMERA = 1004;
    /**
     * Tags the storage and camera permission request and the recorder's activity result alike.
     */
    private static final int REQUEST_CODE_VIDEO = 1005;
    /**
     * Tags the result of the single-video picker.
     */
    private static final int REQUEST_CODE_VIDEO_CHOOSE = 1006;
    /**
     * Serves as the request code for both the audio permission and the recording screen's result.
     */
    private static final int REQUEST_CODE_VOICE = 1007;
    /**
     * Tags the result of the multi-image picker.
     */
    private static final int REQUEST_CODE_CHOOSE = 1003;
    /**
     * Set only in add mode, from the intent. It stays null in edit mode, where addSkillBean
     * supplies the type id and name instead.
     */
    ServiceTypeBean.NextServeBean bean;
    ArrayAdapter arr_adapter;
    ArrayList<String> data_list;
    private Uri camerUri;
    /**
     * Holds 1 to pick images and 2 to pick a video. The field is read later, when a permission
     * grant arrives, so it must be set before each request.
     */
    private int type = 2;
    AddSkillAdapter adapter;
    /**
     * Holds the remote photo URLs that go into the post. It is rebuilt on every submit.
     */
    List<String> mSelected;
    /**
     * Backs the adapter and mixes local file paths from the picker with remote URLs from a saved
     * skill.
     */
    ArrayList<String> data;
    String id;
    /**
     * Set by show() in edit mode and read by upLoadService when bean is null.
     */
    AddSkillBean addSkillBean;
    ArrayList<String> photoPath;
    private String cameraPath;
    String filePath;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_add_skill);
        ButterKnife.bind(this);
    }

    /**
     * Picks the mode from the "id" extra. A non-empty id loads the saved skill; a null or empty id
     * needs a "bean" extra, whose getName is called with no null check.
     */
    @Override
    protected void processLogic() {
        presenter = new AddSkillPresenter(this);
        presenter.attachView(this);
        id = getIntent().getStringExtra("id");
        if (id != null && id.length() > 0) {
            setTitleAndClick("修改技能");
            getData();
        } else {
            setTitleAndClick("添加技能");
            bean = (ServiceTypeBean.NextServeBean) getIntent().getSerializableExtra("bean");
            tv_xiangmu.setText(bean.getName());
            edt_num1.setHint("其他服务者均价:" + bean.getHour() + "/小时");
            edt_num2.setHint("其他服务者均价:" + bean.getOrder() + "/次");
        }
        // Builds the photo list, the adapter and the field listeners. show() later fills the photo
        // list with saved photos.
        photoPath = new ArrayList<>();
        initRecyclerView();
        initViews();
    }

    /**
     * The dialog opened here is dismissed by whichever callback answers the presenter: show,
     * onEmpty or onError.
     */
    private void getData() {
        progressDialog.show();
        presenter.getData(AccountUtils.getUserToken(this), id);
    }

    /**
     * The grid shows the data list behind a header tile. Deleting a photo and picking new ones
     * both keep maxImgCount equal to 9 minus the photo count.
     */
    private void initRecyclerView() {
        mSelected = new ArrayList<>();
        data = new ArrayList<>();
        adapter = new AddSkillAdapter(data, this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The position reported here is used as an index into data, so the tapped
                    // photo is the one removed.
                    case R.id.imgV_delete:
                        AddSkillActivity.this.data.remove(position);
                        // Adds the header back, because onActivityResult removes it once nine
                        // photos are chosen. For example, deleting one of nine photos restores the
                        // tile and leaves maxImgCount at 1.
                        addHeadView();
                        adapter.setNewData(AddSkillActivity.this.data);
                        maxImgCount = 9 - adapter.getData().size();
                        break;
                }
            }
        });
        // Sets a grid three columns wide, which matches the one-third tile width computed in
        // addHeadView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        addHeadView();
    }

    /**
     * Builds the add-photo tile with a square size fitted to the screen, and installs it as the
     * adapter's only header.
     */
    private void addHeadView() {
        View header = getLayoutInflater().inflate(R.layout.item_image_pick, null);
        ImageView imgView = header.findViewById(R.id.imgView);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // Computes the tile size. On a screen 1080 pixels wide, (1080 - 210) / 3 = 290, so each
        // tile is 290 by 290 pixels with 14-pixel margins.
        layoutParams.width = (width - 14 * 15) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        imgView.setLayoutParams(layoutParams);
        imgView.setImageResource(R.mipmap.appeal_upload_butt);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the field rather than a local variable, because a later grant in
                // onRequestPermissionsResult also calls openAlbum(type).
                AddSkillActivity.this.type = 1;
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                PermissionUtils.checkAndRequestMorePermissions(AddSkillActivity.this, permissions,
                        REQUEST_CODE_CAMERA, new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                openAlbum(type);
                            }
                        });
            }
        });
        // Removes any old header first, so repeated calls after deletes still leave exactly one
        // add tile.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(header);
        adapter.enableLoadMoreEndClick(true);
    }

    private void initViews() {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the running length out of 400; for example, 12 characters shows "12/400".
                // This line does not cap the input.
                tv_content_num.setText(s.length() + "/400");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        WindowManager windowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Gives the video tile the same size and margins as a photo tile, so it lines up with the
        // grid.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgV_video.getLayoutParams();
        layoutParams.width = (width - 14 * 15) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        imgV_video.setLayoutParams(layoutParams);
        // All three views share one LayoutParams object, so a later change to it reaches each of
        // them.
        imgV_video2.setLayoutParams(layoutParams);
        ll_delete.setLayoutParams(layoutParams);

        edt_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String text = cs.toString();
                // Clears a lone "0" or "." at once, because a price may not begin with either.
                if (text.length() == 1 && (text.equals("0") || text.equals("."))) {
                    edt_price.setText("");
                    return;
                }
                // Accepts only whole numbers from 1 up with no leading zero: "120" passes, while
                // "012" and "1.5" fail.
                String regex = "^[1-9]\\d*";

                // On a mismatch the characters put in at the edit position are removed (one after a
                // deletion). For example, typing "a" after "12" (start 2) leaves "12". The setText
                // call re-enters this listener with valid or empty text, which stops the recursion.
                if (!Pattern.matches(regex, text) && !text.isEmpty()) {
                    // For an edit at the front, the inserted characters are cut from the start.
                    // For example, typing "0" before "12" gives "012" with start 0 and count 1,
                    // which becomes "12".
                    if (start == 0)
                        edt_price.setText(text.substring(start + Math.max(count, 1), text.length()));
                    else {
                        if (start == text.length() - 1) {
                            edt_price.setText(text.substring(0, start));
                        } else {
                            // For an edit in the middle, the characters around the insertion are
                            // joined. For example, typing "." into "12" after the "1" gives "1.2"
                            // with start 1, which becomes "1" + "2" = "12".
                            edt_price.setText(text.substring(0, start) + text.substring(start + Math.max(count, 1), text.length()));
                        }
                    }
                    // The cursor is put back at the edit position after the rejected characters are
                    // removed.
                    edt_price.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The two units sit in spinner order, index 0 then index 1. Selecting index 1 makes per
        // order the default.
        data_list = new ArrayList<String>();
        data_list.add("元/小时");
        data_list.add("元/次");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        spinner.setSelection(1);
    }

    /**
     * Records the path first, then shows the first available frame as the thumbnail. If the file
     * is missing or no frame is read, the tile stays unchanged, but videoPath still holds the
     * path.
     */
    private void addVideo(String path) {
        videoPath = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File videoFile = new File(path);
        if (videoFile.exists()) {
            retriever.setDataSource(videoFile.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                imgV_video.setImageBitmap(bitmap);
                imgV_video2.setVisibility(View.VISIBLE);
                imgV_delete.setVisibility(View.VISIBLE);
                // Disables the tile so a tap cannot open the picker again. The video delete button
                // turns it back on.
                imgV_video.setEnabled(false);
            }
        }
    }

    /**
     * One player is shared by the voice row, its countdown and its delete button. It is reset
     * before each new source is set.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Rebuilds the single voice row. A saved remote URL is played when present, and the local
     * recording is played otherwise.
     */
    private void showVoice() {
        ll_voiceList.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.item_voice, null);
        TextView tvVoiceTime = view.findViewById(R.id.tv_time);
        ImageView imgVVoiceDelete = view.findViewById(R.id.imgV_delete);
        imgVVoiceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three fields makes upLoadVoice2Oss skip the upload, sends an empty
                // voiceUrl, and lets imgV_voice start a new recording.
                ll_voiceList.removeAllViews();
                voiceTime = "";
                voicePath = "";
                voiceUrl = "";
                mediaPlayer.stop();
            }
        });
        try {
            mediaPlayer.reset();
            if (voiceUrl != null && !voiceUrl.isEmpty()) {
                mediaPlayer.setDataSource(voiceUrl);
            } else
                mediaPlayer.setDataSource(voicePath);
            // Prepares the player synchronously, so getDuration below already has the clip length.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shows whole seconds by integer division; for example, 8700 ms shows "8'".
        tvVoiceTime.setText(mediaPlayer.getDuration() / 1000 + "'");
        voiceTime = (mediaPlayer.getDuration() / 1000) + "";
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Ticks every second across the clip. Each tick blocks the row from being
                    // tapped again and shows the seconds left; for example, duration 8700 at
                    // position 3000 shows "5'".
                    final CountDownTimer countDownTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            v.setClickable(false);
                            tvVoiceTime.setText(((mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000) + "'");
                        }

                        @Override
                        public void onFinish() {
                            v.setClickable(true);
                            tvVoiceTime.setText(mediaPlayer.getDuration() / 1000 + "'");
                        }
                    };
                    mediaPlayer.start();
                    countDownTimer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Calls the timer's finish step when playback ends, which makes the
                            // row tappable again and restores the full length.
                            countDownTimer.onFinish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_voiceList.addView(view);
    }

    /**
     * Each medium has a local path, filled by recording or picking, and a remote URL, filled from
     * a saved skill or by the upload chain. Only the URLs are posted.
     */
    String voicePath;
    String videoPath;
    String voiceUrl;
    String voiceTime;
    String videoUrl;

    /**
     * Requires a price and a description before submitting. Photos, video and voice are all
     * optional.
     */
    @OnClick({R.id.tv_commit, R.id.imgV_video, R.id.imgV_delete, R.id.imgV_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (edt_price.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入服务价格");
                    return;
                }

                if (edt_content.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入服务详情");
                    return;
                }

                upLoadImage2Oss();
                break;
            case R.id.imgV_video:
                // Sets type to 2 so that the album choice in the popup opens the video picker.
                type = 2;
                showAvatarPop();
                break;
            case R.id.imgV_delete:
                videoPath = "";
                videoUrl = "";
                imgV_video.setImageResource(R.mipmap.appeal_upload_butt);
                imgV_video2.setVisibility(View.GONE);
                imgV_delete.setVisibility(View.GONE);
                imgV_video.setEnabled(true);
                break;
            case R.id.imgV_voice:
                // Allows one local recording at a time. Deleting the voice row clears voicePath
                // and lets a new one be recorded.
                if (voicePath != null && !voicePath.isEmpty()) {
                    ToastUtils.showShort("最多上传一条语音介绍哦");
                    return;
                }
                PermissionUtils.checkAndRequestMorePermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_VOICE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                startActivityForResult(new Intent(AddSkillActivity.this, MainVideoActivity.class), REQUEST_CODE_VOICE);
                            }
                        });
                break;
        }
    }

    /**
     * Starts the upload chain that runs images, then video, then voice, then the post. A failure
     * at any step shows a toast, dismisses the dialog and stops the chain.
     */
    private void upLoadImage2Oss() {
        progressDialog.show();
        // Clears the list first, so a second submit after a failure does not post the same URLs
        // twice.
        mSelected.clear();
        List<String> selected = new ArrayList<>();
        for (String s : adapter.getData()) {
            // Keeps entries that start with "http" as they are and uploads the rest. For example,
            // one saved URL and one local path give one kept entry and one upload.
            if (s.startsWith("http"))
                mSelected.add(s);
            else
                selected.add(s);
        }

        if (selected.size() > 0) {
            OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this), selected, Constants.OSS_URL, Constants.PHOTO_URL, ".png", new OSSOperUtils.OssCallBack() {
                @Override
                public void uploadSussess(boolean sussess, ArrayList<String> ossImagePath) {
                    if (!sussess) {
                        ToastUtils.showShort("上传失败 请重试");
                        progressDialog.dismiss();
                        return;
                    }
                    // Appends the new URLs after the kept remote ones, so newly uploaded photos
                    // end up after the saved photos in the posted order.
                    mSelected.addAll(ossImagePath);
                    upLoadVideo2Oss();
                }
            });
        } else {
            upLoadVideo2Oss();
        }
    }

    private void upLoadVideo2Oss() {

        // Skips the upload when there is no local video, which leaves any videoUrl loaded from a
        // saved skill in place.
        if (videoPath != null && !videoPath.isEmpty()) {
            ArrayList<String> video = new ArrayList<>();
            video.add(videoPath);
            OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this), video, Constants.OSS_URL, Constants.VIDEO_URL, ".mp4", new OSSOperUtils.OssCallBack() {
                @Override
                public void uploadSussess(boolean sussess, ArrayList<String> ossImagePath) {
                    if (!sussess) {
                        ToastUtils.showShort("上传失败 请重试");
                        progressDialog.dismiss();
                        return;
                    }
                    // Only one file was sent, so the loop leaves videoUrl set to the last URL
                    // returned.
                    for (String s : ossImagePath) {
                        videoUrl = s;
                    }
                    upLoadVoice2Oss();
                }
            });
        } else
            upLoadVoice2Oss();
    }

    private void upLoadVoice2Oss() {
        // Runs last in the chain. Only a successful upload, or having no local clip, moves on to
        // upLoadService.
        if (voicePath != null && !voicePath.isEmpty()) {
            ArrayList<String> voice = new ArrayList<>();
            voice.add(voicePath);
            OSSOperUtils.newInstance(this).upLoad2Oss(AccountUtils.getUserToken(this), voice, Constants.OSS_URL, Constants.VOICE_URL, ".mp3", new OSSOperUtils.OssCallBack() {
                @Override
                public void uploadSussess(boolean sussess, ArrayList<String> ossImagePath) {
                    progressDialog.dismiss();
                    if (!sussess) {
                        ToastUtils.showShort("上传失败 请重试");
                        progressDialog.dismiss();
                        return;
                    }
                    for (String s : ossImagePath) {
                        voiceUrl = s;
                    }
                    upLoadService();
                }
            });
        } else
            upLoadService();
    }

    String serve_type_id, serve_type_name;

    /**
     * Takes the type id and name from the add-mode bean or, failing that, from the loaded skill.
     * When neither exists, it stops with a toast instead of posting.
     */
    private void upLoadService() {
        serve_type_id = "1";
        if (bean != null) {
            presenter.post(AccountUtils.getUserToken(this), bean.getId(), bean.getName(), mSelected, videoUrl, edt_content.getText().toString().trim(),
                    edt_price.getText().toString().trim(), spinner.getSelectedItemPosition() == 0 ? 0 : 1, voiceUrl);
        } else if (addSkillBean != null) {
            presenter.post(AccountUtils.getUserToken(this), addSkillBean.getServe_type_id(), addSkillBean.getServe_type_name(), mSelected, videoUrl, edt_content.getText().toString().trim(),
                    edt_price.getText().toString().trim(), spinner.getSelectedItemPosition() == 0 ? 0 : 1, voiceUrl);
        } else {
            ToastUtils.showShort("数据加载异常,请重新打开当前页面");
            progressDialog.dismiss();
        }
    }

    /**
     * Offers recording a new video or choosing one from the album. Both choices ask for storage
     * and camera permissions before going on.
     */
    private void showAvatarPop() {
        if (avatarPopWindow == null) {
            avatarPopWindow = PopuwindowUtils.createPop(this, R.layout.item_exit_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            View contentView = avatarPopWindow.getContentView();
            TextView exit = contentView.findViewById(R.id.exit);
            TextView tv1 = contentView.findViewById(R.id.tv1);
            tv1.setText("拍照");
            tv1.setVisibility(View.VISIBLE);
            exit.setText("从手机相册选择");
            exit.setVisibility(View.VISIBLE);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    avatarPopWindow.dismiss();
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionUtils.checkAndRequestMorePermissions(AddSkillActivity.this, permissions,
                            REQUEST_CODE_VIDEO, new PermissionUtils.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    requestCemera();
                                }
                            });
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets type again right before the request, because the permission grant
                    // callback reads the field to decide to pick a video.
                    type = 2;
                    avatarPopWindow.dismiss();

                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionUtils.checkAndRequestMorePermissions(AddSkillActivity.this, permissions,
                            REQUEST_CODE_CAMERA, new PermissionUtils.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    openAlbum(type);
                                }
                            });
                }
            });
            contentView.findViewById(R.id.tv_chanel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    avatarPopWindow.dismiss();
                }
            });
        }
        View view = getLayoutInflater().inflate(R.layout.activity_user_info, null);
        avatarPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds the number of photo slots left, which is 9 minus the current photo count. It caps the
     * image picker's selection.
     */
    private int maxImgCount = 9;

    /**
     * Type 1 opens a multi-image picker limited to maxImgCount, with the result coming back under
     * REQUEST_CODE_CHOOSE. Type 2 opens a picker for a single video, with the result under
     * REQUEST_CODE_VIDEO_CHOOSE.
     */
    public void openAlbum(int type) {
        if (type == 1) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())//只显示图片
                    .countable(true)//true:选中后显示数字;false:选中后显示对勾
                    .capture(true)//选择照片时，是否显示拍照
                    .captureStrategy(new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                    .maxSelectable(maxImgCount)//最大选择数量
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                    .thumbnailScale(0.85f)//缩放比例
                    .imageEngine(new GlideEngine())//图片加载引擎
                    .forResult(REQUEST_CODE_CHOOSE); //请求码
        }
        if (type == 2) {
            Matisse.from(this)
                    .choose(MimeType.ofVideo())//只显示视频
                    .countable(true)//true:选中后显示数字;false:选中后显示对勾
                    .capture(false)//选择时，是否显示拍照
                    .captureStrategy(new CaptureStrategy(true, "com.dorromex.meeting.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                    .maxSelectable(1)//最大选择数量为1
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                    .thumbnailScale(0.85f)//缩放比例
                    .imageEngine(new GlideEngine())//图片加载引擎
                    .forResult(REQUEST_CODE_VIDEO_CHOOSE); //请求码
        }
    }

    /**
     * Opens the recorder at 360 by 480 for 1.5 to 15 seconds, at 20 frames per second and 600000
     * bits per second. The result returns under REQUEST_CODE_VIDEO with a "video_uri" extra.
     */
    private void requestCemera() {
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(true)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(15 * 1000)
                .recordTimeMin((int) (1.5 * 1000))
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        Intent intent = new Intent(this, MediaRecorderActivity.class);
        intent.putExtra("media_recorder_config_key", config);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * Crops to a 1:1 square. The output goes to a .jpg in external storage named after the current
     * time in milliseconds, and the result returns under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        //裁剪后图片输出地址
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg")));
        //长宽比
        uCrop.withAspectRatio(1.0f, 1f);
        //手势
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        //标题栏
        options.setToolbarTitle("裁剪图片");
        //裁剪网格线
        options.setCropGridStrokeWidth(2);
        //裁剪框边框宽度
        options.setCropFrameStrokeWidth(10);
        //缩放
        options.setMaxScaleMultiplier(3.0f);
        //隐藏底部控件
        options.setHideBottomControls(true);
        //网格线
        options.setShowCropGrid(false);
        //圆形图形显示
        options.setOvalDimmedLayer(false);
        //裁剪框
        options.setShowCropFrame(true);
        //标题文字颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        //外层阴影
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        //标题栏颜色
        options.setToolbarColor(Color.parseColor("#000000"));
        //状态栏颜色
        options.setStatusBarColor(Color.parseColor("#000000"));
        //裁剪网格线颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));
        //裁剪框边框颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Does nothing further when the loaded skill is null. It dismisses the dialog in every case.
     */
    @Override
    public void show(AddSkillBean addSkillBean) {
        progressDialog.dismiss();
        if (addSkillBean == null) {
            return;
        }
        tv_xiangmu.setText(addSkillBean.getServe_type_name());
        edt_num1.setHint("其他服务者均价:" + addSkillBean.getHour() + "/小时");
        edt_num2.setHint("其他服务者均价:" + addSkillBean.getOrder() + "/次");
        this.addSkillBean = addSkillBean;
        // The saved price, unit, details, photos, video and voice fill the form, so a change keeps what it does not touch.
        edt_price.setText(addSkillBean.getService_money());
        // Maps a saved type of "0" to the hourly index 0 and any other value to index 1.
        spinner.setSelection("0".equals(addSkillBean.getType()) ? 0 : 1);
        edt_content.setText(addSkillBean.getService_details());
        if (addSkillBean.getServe_img() != null) {
            // Saved photos go into the same list as local picks, and upLoadImage2Oss later keeps
            // the entries that start with "http" without uploading them again.
            for (AddSkillBean.MyServeImg img : addSkillBean.getServe_img()) data.add(img.getOrigin());
            adapter.setNewData(data);
            // Subtracts the saved photos from the limit; for example, four saved photos leave five
            // slots.
            maxImgCount = 9 - data.size();
        }
        videoUrl = addSkillBean.getServe_video();
        voiceUrl = addSkillBean.getSpeech_sounds();
        if (voiceUrl != null && !voiceUrl.isEmpty()) showVoice();
    }

    /**
     * Posts an EventBus message carrying 2000004 before closing the screen.
     */
    @Override
    public void success() {
        progressDialog.dismiss();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(2000004));
        finish();
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    /**
     * Ignores every result except RESULT_OK, then sends each request code to its matching step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //相册选择结果
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // This local list hides the mSelected field, which stays unchanged here.
                List<Uri> mSelected = Matisse.obtainResult(data);
                for (Uri uri : mSelected) {
                    String path = GetPathUtil.getRealFilePath(this, uri);
                    this.data.add(path);
                }
                adapter.setNewData(this.data);
                maxImgCount = 9 - adapter.getData().size();
                // Removes the add tile once the limit is reached. For example, six saved photos
                // plus three picks leave 0 slots.
                if (maxImgCount == 0)
                    adapter.removeAllHeaderView();
            }
            //拍照得到的结果 最后裁剪图片
            if (requestCode == REQUEST_CODE_CAMERA) {
                startCrop(camerUri);
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                UCrop.getOutput(data);
            }
            if (requestCode == REQUEST_CODE_VIDEO) {
                addVideo(data.getStringExtra("video_uri"));
            }
            if (requestCode == REQUEST_CODE_VIDEO_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // The video picker allows only one selection, so only the first URI is read.
                String path = UriUtils.getRealPathFromUri(this, mSelected.get(0));
                addVideo(path);
            }

            if (requestCode == REQUEST_CODE_VOICE) {
                // Takes the path of the recording returned in the "voice" extra and shows it as
                // the single voice row.
                voicePath = data.getStringExtra("voice");
                showVoice();
            }
        }
    }

    /**
     * A grant that arrives after the system dialog runs the same action as an immediate grant,
     * chosen by request code. A denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    openAlbum(type);
                }

                @Override
                public void forbitPermissons() {
                    ToastUtils.showShort("此功能需打开相关权限后才可使用");
                }
            });
        }
        if (requestCode == REQUEST_CODE_VIDEO) {
            PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    requestCemera();
                }

                @Override
                public void forbitPermissons() {
                    ToastUtils.showShort("此功能需打开相关权限后才可使用");
                }
            });
        }

        if (requestCode == REQUEST_CODE_VOICE) {
            PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    startActivityForResult(new Intent(AddSkillActivity.this, MainVideoActivity.class), REQUEST_CODE_VOICE);
                }

                @Override
                public void forbitPermissons() {
                    ToastUtils.showShort("此功能需打开相关权限后才可使用");
                }
            });
        }
    }
}
