/*
 * Full-screen pager over a list of image URLs passed in the intent, opening at the given position
 * with one PreviewImgFragment per URL. When deletion is allowed, the top-right icon opens a bottom
 * popup whose save option asks for storage permissions. Once they are granted, it downloads the
 * image on the current page. If the grant comes back later through onRequestPermissionsResult, the
 * same download starts from there. Both paths read the page index from viewPager, so the URL list
 * and the fragment list must stay in the same order.
 */
package com.dorromex.meeting.ui.home.album.preview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.DownLoadUtils;
import com.dorromex.meeting.util.PermissionUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPreviewActivity extends BaseActivity  {

    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.imgright)
    ImageView imgright;
    PreViewAdapter adapter;
    ViewPager viewPager;
    List<Fragment> fragments;
    /**
     * Page to open first; it defaults to 0 when the intent carries no "position".
     */
    int position = 0;
    List<String> imgUrl;
    /**
     * Defaults to true, so callers must pass false to hide the more icon; it only controls whether
     * that icon is shown.
     */
    boolean canDelete;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mypreview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The list arrives under the "bean" extra and must be Serializable, for example an
        // ArrayList of String.
        imgUrl = (List<String>) intent.getSerializableExtra("bean");
        canDelete= intent.getBooleanExtra("canDelete",true);
        position = intent.getIntExtra("position",0);
        // initViews runs here, after the extras are read, because it needs imgUrl and position.
        initViews();
    }

    @Override
    protected void processLogic() {
        setTitle("大图浏览");
        btnLeft.setVisibility(View.VISIBLE);
        // Without canDelete the icon stays in its layout state, and the save popup cannot be
        // reached from this screen.
        if (canDelete) {
            imgright.setImageResource(R.mipmap.nav_ico_more);
            imgright.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        // A null list leaves the fragment list empty, which gives a pager with no pages.
        if (imgUrl!=null){
            for (int i = 0;i<imgUrl.size();i++){
                PreviewImgFragment fragment = new PreviewImgFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",imgUrl.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        adapter = new PreViewAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // An index past the last page is clamped by ViewPager, so a bad position shows the last
        // image instead of failing.
        viewPager.setCurrentItem(position);
     }


    /**
     * Clicks reach here through the binding's debounced listeners on both views.
     */
    @OnClick({R.id.btnLeft,R.id.imgright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;

            case R.id.imgright:
                showExitPop();
                break;
        }
    }

    /**
     * 删除照片
     * @param position
     */
    private void deletePhoto(int position) {

    }

    /**
     * Created on the first tap and reused after that, so the listeners are attached only once.
     */
    PopupWindow mPopWindow;

    private void showExitPop() {
        if (mPopWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.item_exit_pop, null);
            // Passing true makes the popup focusable, so it takes the back key and outside touches
            // while shown.
            mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(popView);
            mPopWindow.setOutsideTouchable(true);
            TextView exitView = popView.findViewById(R.id.exit);
            exitView.setText("保存到手机");
            exitView.setVisibility(View.VISIBLE);
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    //点击下载
                    final String[] perminssions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // Request code 1001 must match the one checked in onRequestPermissionsResult.
                    // If both permissions are already held, onHasPermission starts the download at
                    // once.
                    PermissionUtils.checkAndRequestMorePermissions(MyPreviewActivity.this, perminssions, 1001, new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            // Takes the URL of the page shown now, not the page the activity
                            // opened on.
                            new DownLoadUtils.Task().execute(imgUrl.get(viewPager.getCurrentItem()));
                        }
                    });



                }
            });

            popView.findViewById(R.id.tv_chanel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();

                }
            });
        }
        // Anchored to the decor view at the bottom with zero offset, spanning the full width.
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry shows a toast and stops. If every entry is granted, or the array is
        // empty, the download of the current page runs.
        if (requestCode == 1001) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("拒绝权限后,相关功能将会不能使用");
                    return;
                }
            }
            new DownLoadUtils.Task().execute(imgUrl.get(viewPager.getCurrentItem()));
        }
    }
    /**
     * Returns the fragments built in initViews instead of creating them in getItem, so page i is
     * always the fragment for imgUrl entry i.
     */
    class PreViewAdapter extends FragmentPagerAdapter{

        List<Fragment> fragments;

        public PreViewAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
