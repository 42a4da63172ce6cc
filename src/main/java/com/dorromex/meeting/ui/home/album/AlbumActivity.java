/*
 * Shows a user's photo album and lets the user add to it. On start it attaches an AlbumPresenter
 * and asks for the album named by the intent extra "id". showdata fills a three-column grid with
 * thumbnails and keeps the full-size paths for the preview screen. A bottom popup offers two
 * routes for adding photos. The camera route asks for camera and storage permission, then captures
 * to a FileProvider file and crops the shot with UCrop. The gallery route asks for storage
 * permission and picks up to nine images with Matisse. Both routes end in onActivityResult, which
 * uploads the URIs behind a progress dialog that onEmpty or onError dismisses.
 */
package com.dorromex.meeting.ui.home.album;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlbumActivity extends BaseActivity implements AlbumContract.View {

    /**
     * Grid adapter, built over img_thumbs, so the grid shows thumbnails.
     */
    AlbumAdapter adapter;
    List<Uri> mSelected;
    PopupWindow mPopWindow;
    /**
     * Full-size image paths, appended together with img_thumbs in showdata. A grid position
     * therefore points to the matching full image when the server returns both lists in the same
     * order.
     */
    ArrayList<String> imgs;
    ArrayList<String> img_thumbs;
    /**
     * Output of the last crop, read from the UCrop result just before it is uploaded.
     */
    Uri resultUri;
    /**
     * Content URI of the capture target, kept from requestCemera until onActivityResult so that
     * the photo can be cropped.
     */
    private Uri camerUri;
    private String cameraPath;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created and attached in initViews; getData and upLoad both rely on it.
     */
    AlbumContract.Presenter presenter;
    String token;
    /**
     * Page number. While it is 1, showdata replaces the lists instead of appending, and the
     * pull-to-refresh handler resets it to 1.
     */
    int p = 1;
    /**
     * Row count after the last showdata, taken from the adapter's data list, which does not
     * include a header.
     */
    int countItem = 0;
    //最大图片数
    private int maxImgCount = 9;

    /**
     * These codes let onActivityResult tell the gallery, camera and preview results apart; UCrop
     * reports under its own REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CHOOSE = 1003;
    private static final int REQUEST_CODE_CAMERA = 1004;
    private static final int REQUEST_CODE_REFRESHDATA = 1005;
    /**
     * Read by checkPermision: 1 takes the camera route, 2 the gallery route. The popup sets it
     * just before asking.
     */
    private int permissionType = 1;   //1 表示照相 2表示相册

    /**
     * Binding runs after setContentView because Butter Knife looks the views up in the inflated
     * layout.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitle("相册");
        initViews();
    }

    /**
     * Order matters: the lists exist before the adapter wraps img_thumbs, and the presenter is
     * attached before getData so its reply has a view to reach.
     */
    private void initViews() {

        mSelected = new ArrayList<>();
        imgs = new ArrayList<>();
        img_thumbs = new ArrayList<>();
        presenter = new AlbumPresenter(this);
        presenter.attachView(this);
        adapter = new AlbumAdapter(img_thumbs, this);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Load-more fires once the item one place from the end comes into view.
        adapter.setAutoLoadMoreSize(1);
        getData();

        // Turns load-more off when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(AlbumActivity.this, MyPreviewActivity.class);
                intent.putExtra("position", position);
                // The preview gets the full-size list rather than the thumbnails and is started
                // for a result under REQUEST_CODE_REFRESHDATA.
                intent.putExtra("bean", imgs);
                startActivityForResult(intent, REQUEST_CODE_REFRESHDATA);
            }
        });


        PtrDefaultHandler handler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                p=1;
                getData();
            }
        };

    }


    /**
     * Builds an add button as a list header. The tile is square, with a side of (screen width -
     * 210) / 3, so a 1080 px wide screen gives (1080 - 210) / 3 = 290 px. It has 14 px margins,
     * and tapping it opens the source popup.
     */
    private void addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.item_image_pick, null);

        ImageView imgView = headView.findViewById(R.id.imgView);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        linearParams.width = (width-210) / 3;
        linearParams.height = linearParams.width;
        linearParams.setMargins(14,14,14,14);
        imgView.setLayoutParams(linearParams);
        imgView.setImageResource(R.mipmap.appeal_upload_butt);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitPop();
            }
        });

        //把上面item布局添加到.....
        adapter.addHeaderView(headView);
        adapter.enableLoadMoreEndClick(true);
    }

    /**
     * The capture file is named from the current time in milliseconds plus "photo.jpg", at the
     * external storage root. It is shared through a FileProvider whose authority is the package
     * name plus ".fileprovider", which must match a provider declared in the manifest. The camera
     * writes to that file, and startCrop later reads camerUri.
     */
    private void requestCemera() {
        cameraPath = System.currentTimeMillis() + "photo.jpg";
        File mFile = new File(Environment.getExternalStorageDirectory(), cameraPath);
        camerUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri);
        startActivityForResult(intent,REQUEST_CODE_CAMERA);
    }


    /**
     * The popup is inflated only once and reused on later taps; it is focusable and closes on an
     * outside touch. Each row dismisses it first, and the first two rows then record their route
     * and start the permission check.
     */
    private void showExitPop() {
        if (mPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_login_pop, null);
            mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置布局的视图
            mPopWindow.setContentView(view);
            //设置PopupWindow外部区域是否可触摸
            mPopWindow.setOutsideTouchable(true);

            TextView tvCode = view.findViewById(R.id.tv_code);
            TextView tvRegister = view.findViewById(R.id.tv_register);
            TextView tvChanel = view.findViewById(R.id.tv_chanel);

            // The shared pop layout's three rows are relabelled here as take photo, choose from
            // album and cancel.
            tvCode.setText("拍照");
            tvRegister.setText("从手机相册选择");
            tvChanel.setText("取消");

            //设置点击事件
            tvCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopWindow.dismiss();
                    permissionType = 1;
                    checkPermision();
                }
            });

            tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopWindow.dismiss();
                    permissionType = 2;
                    checkPermision();
                }
            });

            //设置点击事件
            tvChanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopWindow.dismiss();
                }
            });
        }

        //设置PopupWindow显示的位置
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens Matisse for images only, with numbered selection, no camera inside the picker and at
     * most maxImgCount (9) picks. The filter's size argument is 10 * K * K, which with Filter.K of
     * 1024 is 10 MB. Picks come back under REQUEST_CODE_CHOOSE.
     */
    public void openAlbum(){
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .maxSelectable(maxImgCount)
                .addFilter(new GifSizeFilter(100, 100, 10 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Each route asks only for what it needs: the camera route adds CAMERA to the two storage
     * permissions. The next step runs from the callback only once the permissions are held, and
     * any other permissionType does nothing.
     */
    private void checkPermision() {

        if(permissionType == 1){
            PermissionUtils.checkAndRequestMorePermissions(AlbumActivity.this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionUtils.REQUEST_PERMISSION_CODE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            //执行操作
                            requestCemera();
                        }
                    });
        }else if(permissionType == 2){
            PermissionUtils.checkAndRequestMorePermissions(AlbumActivity.this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionUtils.REQUEST_PERMISSION_CODE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            //执行操作
                            openAlbum();
                        }
                    });
        }
    }


    /**
     * Asks for the album using the current user's token and the "id" extra the activity was
     * started with.
     */
    private void getData() {
        presenter.getData(AccountUtils.getUserToken(context), getIntent().getStringExtra("id"));
    }

    /**
     * Shows a progress dialog that an outside touch cannot close, then hands the URIs to the
     * presenter.
     */
    private void upLoad(List<Uri> list) {
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        presenter.upLoad(AccountUtils.getUserToken(context), list);
    }

    /**
     * Ends the load-more state, then on page 1 clears both lists so the reply replaces the album
     * instead of adding to it. Both lists are then extended from the bean, and the adapter is
     * given img_thumbs again so it redraws.
     */
    @Override
    public void showdata(AlbumBean bean) {
        adapter.loadMoreComplete();
        if(p==1){
            img_thumbs.clear();
            imgs.clear();
        }

        img_thumbs.addAll(bean.getImg_thumb());
        imgs.addAll(bean.getImg());
        adapter.setNewData(img_thumbs);
        countItem = adapter.getData().size();

    }

    @Override
    public void onEmpty() {
        // The presenter reports nothing to show, so any pending load-more and upload dialog are
        // closed.
        adapter.loadMoreComplete();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        // The check skips dismissing when no dialog is showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        adapter.loadMoreComplete();
        ToastUtils.showShort("图片上传失败,请重试!");
    }


    /**
     * Only successful results are handled. Gallery picks are uploaded at once. A camera shot first
     * goes to startCrop, whose own result then comes back here under UCrop.REQUEST_CROP and is
     * uploaded as a one-item list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_CHOOSE) {
                upLoad(Matisse.obtainResult(data));
            }

            if (requestCode == REQUEST_CODE_CAMERA) {
                startCrop(camerUri);
            }

            if (requestCode == UCrop.REQUEST_CROP) {
                resultUri = UCrop.getOutput(data);
                List<Uri> uris = new ArrayList<>();
                uris.add(resultUri);
                upLoad(uris);
            }

        }
    }

    /**
     * Crops into a new file at the external storage root, named by the current time in
     * milliseconds. The three setAllowedGestures arguments cover the scale, rotate and
     * aspect-ratio tabs, so the rotate tab takes no gestures.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg")));
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);// 设置手势
        options.setToolbarTitle("裁剪图片");
        options.setCropGridStrokeWidth(2);// 设置裁剪栅格线的宽度
        options.setCropFrameStrokeWidth(10);// 设置裁剪框的宽度
        options.setMaxScaleMultiplier(3); //设置最大缩放比例
        options.setHideBottomControls(true); // 隐藏底部控件
        options.setShowCropGrid(false); // 设置是否显示裁剪栅格线：false
        options.setOvalDimmedLayer(false); // 设置是否为圆形裁剪框
        options.setShowCropFrame(true); // 设置是否显示裁剪边框
        options.setToolbarWidgetColor(Color.parseColor("#ffffff")); // 标题字的颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000")); // 设置裁剪外颜色
        options.setToolbarColor(Color.parseColor("#000000")); // 设置标题栏颜色
        options.setStatusBarColor(Color.parseColor("#000000")); // 设置状态栏颜色
        options.setCropGridColor(Color.parseColor("#ffffff")); //设置裁剪栅格线的颜色
        options.setCropFrameColor(Color.parseColor("#ffffff")); //设置裁剪框的颜色
        uCrop.withOptions(options);
        uCrop.start(AlbumActivity.this);
    }



    /**
     * The only bound click is the title bar's left button, which acts as back.
     */
    @OnClick(R.id.btnLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
        }
    }


    /**
     * A Matisse filter for GIF, JPEG and PNG that stores the sizes it is given; filter returns
     * null for every item, so it rejects no image.
     */
    public class GifSizeFilter extends Filter {

        private int mMinWidth;
        private int mMinHeight;
        private int mMaxSize;

        GifSizeFilter(int minWidth, int minHeight, int maxSize) {
            mMinWidth = minWidth;
            mMinHeight = minHeight;
            mMaxSize = maxSize;
        }

        @Override
        public Set<MimeType> constraintTypes() {

            // The set is an anonymous HashSet subclass filled in its initializer block.
            return new HashSet<MimeType>() {{
                add(MimeType.GIF);
                add(MimeType.JPEG);
                add(MimeType.PNG);
            }};
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            return null;
        }
    }





}
