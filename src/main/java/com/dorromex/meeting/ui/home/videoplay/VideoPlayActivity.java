/*
 * Sets up a JCVideoPlayerStandard in normal layout with the path extra and loads the cover extra
 * into the player's thumbnail view. The title bar's back button goes through onBackPressed, so it
 * also leaves full screen before closing. Releasing every player in onPause stops playback
 * whenever the screen is covered.
 */
package com.dorromex.meeting.ui.home.videoplay;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.XImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video at the "path" extra, showing the "cover" extra until it starts. The player is
 * released when the screen pauses; back leaves full screen first.
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_play);
        // The bind has to come after setContentView because it looks up views in that layout, and
        // processLogic then relies on the bound fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("视频播放");
        String path = getIntent().getStringExtra("path");
        String cover = getIntent().getStringExtra("cover");
        videoplayer.setUp(path, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        XImage.loadImage(videoplayer.thumbImageView, cover);
    }

    @OnClick(R.id.btnLeft)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave full
        // screen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
