/*
 * Shows a user's profile page: avatar, name, age, sex badge, follow state, up to three recent post
 * images, verification badges, and per-service details chosen through tabs. Loading runs in two
 * stages through the presenter. processLogic requests the basic profile by friend_id.
 * showUserInfoOne fills the header and hands off to initType, which builds one tab per service and
 * requests details for serve_type_id. showUserInfoTwo then fills the video banner, album
 * thumbnails, description, voice clip and comments, and runs again for each tab the user selects.
 * serve_type_id is shared state that the click handlers read when tapped, and one MediaPlayer
 * serves the voice clip until onDestroy releases it.
 */
package com.dorromex.meeting.ui.home.personal;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.album.AlbumActivity;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.ui.home.appointment.AppointmentActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.ScreenUtils;
import com.dorromex.meeting.widget.CircleImageView;
import com.dorromex.meeting.widget.MoreDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view the presenter reports back to through the overridden show, success, onEmpty and
 * onError methods.
 */
public class PersonalDeatilActivity extends BaseActivity implements PersonalDeatilContract.View {
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.iv_dynamic1)
    ImageView iv_dynamic1;
    @BindView(R.id.iv_dynamic2)
    ImageView iv_dynamic2;
    @BindView(R.id.iv_dynamic3)
    ImageView iv_dynamic3;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_zfb)
    ImageView iv_zfb;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_personinfo)
    ImageView iv_personinfo;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_service_intro)
    TextView tv_service_intro;
    @BindView(R.id.tv_tipservice_intro)
    TextView tv_tipservice_intro;
    @BindView(R.id.iv_service_album1)
    ImageView iv_service_album1;
    @BindView(R.id.iv_service_album2)
    ImageView iv_service_album2;
    @BindView(R.id.iv_service_album3)
    ImageView iv_service_album3;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.layout_morecomment)
    LinearLayout layout_morecomment;
    @BindView(R.id.layout_moredynamic)
    LinearLayout layout_moredynamic;
    @BindView(R.id.layout_morephoto)
    LinearLayout layout_morephoto;
    @BindView(R.id.layout_service)
    LinearLayout layout_service;
    @BindView(R.id.layout_dynamic)
    LinearLayout layout_dynamic;
    @BindView(R.id.layout_service_album)
    LinearLayout layout_service_album;
    @BindView(R.id.layout_dynamic1)
    LinearLayout layout_dynamic1;
    @BindView(R.id.layout_dynamic2)
    LinearLayout layout_dynamic2;
    @BindView(R.id.layout_dynamic3)
    LinearLayout layout_dynamic3;
    @BindView(R.id.layout_service_album1)
    LinearLayout layout_service_album1;
    @BindView(R.id.layout_service_album2)
    LinearLayout layout_service_album2;
    @BindView(R.id.layout_service_album3)
    LinearLayout layout_service_album3;
    @BindView(R.id.layout_banner2)
    RelativeLayout layout_banner2;
    @BindView(R.id.iv_banner2)
    RoundedImageView iv_banner2;
    @BindView(R.id.ll_voiceList)
    LinearLayout ll_voiceList;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    /**
     * Created and attached in processLogic. The listeners set in loadViewLayout only read it when
     * clicked.
     */
    PersonalDeatilContract.Presenter presenter;
    PersonalCommentAdapter adapter;
    /**
     * Backing list for the comment adapter, created once in initComment and refilled in place for
     * each service loaded.
     */
    List<UserInfoTwo.MessageBean> personalCommentBeans;
    /**
     * Service type names in the same order as getServe() and as the tabs, so a tab index picks the
     * same service. setDefaultTable clamps its index against this list's size.
     */
    List<String> tagBeans;

    /**
     * friend_id names the profile being viewed. serve_type_id is the service whose details are
     * shown; tab selection changes it, so handlers read it when tapped rather than when they are
     * created.
     */
    String friend_id, serve_type_id;
    UserInfoOne userInfoOne;
    UserInfoTwo userInfoTwo;
    /**
     * A single player for the page's voice clip. Each showVoice call resets and reloads it, and
     * onDestroy releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    CountDownTimer countDownTimer;
    String voiceTime;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personaldetail);
        ButterKnife.bind(this);
        // Only the layout manager is set here; showUserInfoTwo binds a fresh adapter each time
        // details arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //返回
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_moredynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDeatilActivity.this, PersonalDynamicActivity.class).putExtra("friend_id", friend_id));
            }
        });
        //关注
        iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow icon is redrawn in success(), which picks it from a result string.
                presenter.addDelFollow(friend_id);
            }
        });
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDeatilActivity.this, InviteActivity.class));
            }
        });
        //投诉
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is labelled with the complaint text and offers complaint, blacklist
                // and cancel actions.
                MoreDialog dialog = new MoreDialog(PersonalDeatilActivity.this,"投诉");
                dialog.setMoreListener(new MoreDialog.MoreLisenter() {
                    @Override
                    public void toComplaint() {
                        Intent intent = new Intent(PersonalDeatilActivity.this, ShenSuActivity.class);
                        // userInfoOne is assigned in initType once the basic profile has arrived,
                        // so the id passed here comes from that response.
                        intent.putExtra("ivitedUserId",userInfoOne.getUser_id());
                        intent.putExtra("type",1);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void toBlack() {
                        // Unlike the other two actions, this one leaves the dialog open.
                        presenter.setFriendBlack(userInfoOne.getUser_id(),1);
                    }
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Reads the viewed user's id from the extra key "firend_id". serve_type_id may be absent,
        // in which case initType falls back to the first service.
        friend_id = getIntent().getStringExtra("firend_id");
        serve_type_id = getIntent().getStringExtra("serve_type_id");
        // When viewing one's own profile, booking, following and the complaint menu are hidden.
        if (AccountUtils.getUserId(context).equals(friend_id)) {
            tv_appointment.setVisibility(View.GONE);
            iv_follow.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        } else {
            tv_appointment.setVisibility(View.VISIBLE);
            iv_follow.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        }
        presenter = new PersonalDeatilPresenter(context);
        presenter.attachView(this);
        // Starts the two-stage load; the details request follows from showUserInfoOne through
        // initType.
        presenter.getUserInfoOne(friend_id);
        initComment();

    }

    /**
     * The list is created once here and reused by every later showUserInfoTwo call.
     */
    private void initComment() {
        personalCommentBeans = new ArrayList<>();
    }

    /**
     * Stores the profile, picks the service to show, requests its details, builds the service tabs
     * and wires the links that depend on the selected service.
     */
    private void initType(final UserInfoOne bean) {
        userInfoOne = bean;
        tagBeans = new ArrayList<>();
        // With no preset service, the first one is picked and requested. With no services at all,
        // the section is hidden and the method returns before building tabs or setting any click
        // handlers.
        if (TextUtils.isEmpty(serve_type_id)) {
            if (bean.getServe().size() > 0) {
                layout_service.setVisibility(View.VISIBLE);
                serve_type_id = bean.getServe().get(0).getId();
                //默认请求第二条数据
                presenter.getUserInfoTwo(serve_type_id);
            } else {
                layout_service.setVisibility(View.GONE);
                return;
            }
        } else {
            // A preset id from the intent is requested as is, even if no tab turns out to match
            // it.
            presenter.getUserInfoTwo(serve_type_id);
        }

        //设置数据
        for (int i = 0; i < bean.getServe().size(); i++) {
            tagBeans.add(bean.getServe().get(i).getServe_type_name());
            TabLayout.Tab tab = tabLayout.newTab();
            View view = View.inflate(this, R.layout.customtablayout, null);
            TextView textView = view.findViewById(R.id.tv_tab);
            textView.setText(tagBeans.get(i));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        // Selects the tab whose id matches serve_type_id. For example, services with ids a, b and
        // c and serve_type_id b select index 1. This runs before the listener is attached, so it
        // does not repeat the request already made above.
        for (int i = 0; i < bean.getServe().size(); i++) {
            if (TextUtils.isEmpty(serve_type_id)) {
                setDefaultTable(0, true);
            } else {
                if (bean.getServe().get(i).getId().equals(serve_type_id)) {
                    setDefaultTable(i, true);
                }
            }
        }
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        //切换type
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                serve_type_id = bean.getServe().get(tab.getPosition()).getId();
                presenter.getUserInfoTwo(serve_type_id);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // These handlers read serve_type_id at click time, so they follow whichever service is
        // selected when tapped.
        if (bean.getServe().size() > 0) {
            layout_service.setVisibility(View.VISIBLE);
            //跳转到全部评论
            layout_morecomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalDeatilActivity.this, MoreCommentActivity.class).putExtra("id", serve_type_id));
                }
            });
            layout_morephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalDeatilActivity.this, AlbumActivity.class).putExtra("id", serve_type_id));
                }
            });
            layout_service_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalDeatilActivity.this, AlbumActivity.class).putExtra("id", serve_type_id));
                }
            });
            tv_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalDeatilActivity.this, AppointmentActivity.class).putExtra("task_id", serve_type_id));
                }
            });
            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview with a one-item list holding the avatar thumbnail, passed
                    // as a Serializable extra under "bean".
                    Intent it=new Intent(PersonalDeatilActivity.this, MyPreviewActivity.class);
                    List<String> imgs=new ArrayList<>();
                    imgs.add(bean.getUser_logo_thumb());
                    it.putExtra("bean", (Serializable) imgs);
                    startActivity(it);
                }
            });
        } else {
            layout_service.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfoOne(final UserInfoOne bean) {
        // Fills the header from the basic profile, then calls initType, which issues the details
        // request.
        XImage.loadAvatar(iv_header, bean.getUser_logo_thumb());
        tv_username.setText(bean.getUser_nick_name());
        tv_age.setText(bean.getUser_age());
        // An is_fans of 0 shows the unfilled icon; any other value shows the filled one.
        if (bean.getIs_fans() == 0) {
            iv_follow.setImageResource(R.mipmap.nav_icon_collection_n);
        } else {
            iv_follow.setImageResource(R.mipmap.nav_icon_collection_s);
        }

        if (bean.getUser_sex() == 1) {
            //男
            ll_sex.setBackground(getResources().getDrawable(R.mipmap.common_icon_male));
        } else {
            //女
            ll_sex.setBackground(getResources().getDrawable(R.mipmap.common_icon_female));
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Each post thumbnail is a square a third of the screen width after a 210 px allowance. On
        // a 1080 px screen that is (1080 - 210) / 3 = 290 px, with 14 px margins on every side.
        // All three views get the same params object.
        int width = dm.widthPixels;
        //设置动态的图片size
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dynamic1.getLayoutParams();
        layoutParams.width = (width - 35 * 6) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        iv_dynamic1.setLayoutParams(layoutParams);
        iv_dynamic2.setLayoutParams(layoutParams);
        iv_dynamic3.setLayoutParams(layoutParams);
        // Shows up to the first three images. Unused slots are INVISIBLE rather than GONE, so the
        // filled ones keep their size and position. An empty list hides the whole row.
        if (bean.getCommunity_url().size() == 1) {
            XImage.loadImage(iv_dynamic1, bean.getCommunity_url().get(0));
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.INVISIBLE);
            layout_dynamic3.setVisibility(View.INVISIBLE);
        } else if (bean.getCommunity_url().size() == 2) {
            XImage.loadImage(iv_dynamic1, bean.getCommunity_url().get(0));
            XImage.loadImage(iv_dynamic2, bean.getCommunity_url().get(1));
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.VISIBLE);
            layout_dynamic3.setVisibility(View.INVISIBLE);
        } else if (bean.getCommunity_url().size() >= 3) {
            XImage.loadImage(iv_dynamic1, bean.getCommunity_url().get(0));
            XImage.loadImage(iv_dynamic2, bean.getCommunity_url().get(1));
            XImage.loadImage(iv_dynamic3, bean.getCommunity_url().get(2));
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.VISIBLE);
            layout_dynamic3.setVisibility(View.VISIBLE);
        } else {
            layout_dynamic.setVisibility(View.GONE);
        }
        // These badges are only switched on in this class and nothing here hides them. The status
        // badge checks for 2 while the others check for 1.
        if (bean.getIs_phone_att() == 1) {
            iv_phone.setVisibility(View.VISIBLE);
        }
        if (bean.getIs_zfb_att() == 1) {
            iv_zfb.setVisibility(View.VISIBLE);
        }
        if (bean.getIs_wx_att() == 1) {
            iv_wx.setVisibility(View.VISIBLE);
        }
        if (bean.getIs_status_att() == 2) {
            iv_personinfo.setVisibility(View.VISIBLE);
        }
        initType(bean);
    }

    /**
     * Replaces the voice row with one new row for url and prepares the shared player. The row's
     * label shows whole seconds followed by an apostrophe.
     */
    private void showVoice(final String url) {
        ll_voiceList.removeAllViews();
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_voice1, null);
        convertView.setBackgroundColor(Color.WHITE);
        final TextView tv = convertView.findViewById(R.id.tv_time);
        try {
            // reset returns the reused player to idle, so a new data source can be set after an
            // earlier clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // The remote clip is prepared off the main thread; its length shows once it is ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    tv.setText(mediaPlayer.getDuration() / 1000 + "'");
                    voiceTime = mediaPlayer.getDuration() / 1000+"";
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The countdown spans the clip's duration and ticks each second. For example,
                    // a 12500 ms clip with 3000 ms played shows (12500 - 3000) / 1000 = 9'.
                    countDownTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The row stays unclickable while the countdown runs, so playback
                            // cannot be restarted mid-clip.
                            convertView.setClickable(false);
                            tv.setText((mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000 + "'");
                        }
                        @Override
                        public void onFinish() {
                            //播放结束
                            convertView.setClickable(true);
                            tv.setText(mediaPlayer.getDuration() / 1000 + "'");
                        }
                    };
                    mediaPlayer.start();
                    countDownTimer.start();
                    // When playback ends, onFinish is called directly to make the row clickable
                    // again and reset the label to the full length.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            countDownTimer.onFinish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_voiceList.addView(convertView);
    }

    @Override
    public void showUserInfoTwo(final UserInfoTwo bean) {
        // Runs on the first details load and again on each tab change, so every part below is set
        // or hidden afresh each time.
        userInfoTwo = bean;
        //设置服务相册的图片size
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_service_album1.getLayoutParams();
        // Uses the same sizing as the post thumbnails: a square a third of the screen width less
        // 210 px, with 14 px margins.
        layoutParams.width = (width - 35 * 6) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        iv_service_album1.setLayoutParams(layoutParams);
        iv_service_album2.setLayoutParams(layoutParams);
        iv_service_album3.setLayoutParams(layoutParams);

        //总评论数、评论
        tv_num.setText("评价(" + bean.getMessage_count() + ")");
        //服务视频
        if (TextUtils.isEmpty(bean.getServe_video_thumb())) {
            // Without a thumbnail, the banner is hidden even if a video path is present.
            layout_banner2.setVisibility(View.GONE);
        } else {

            //设置banner size
            layout_banner2.setVisibility(View.VISIBLE);

            int screenWidth = ScreenUtils.getScreenWidth();
            // The banner is full width and half as tall; a 1080 px wide screen gives 540 px.
            int bannerHeight = (screenWidth / 2);
            ViewGroup.LayoutParams params = iv_banner2.getLayoutParams();
            params.height = bannerHeight;
            params.width = screenWidth;
            iv_banner2.setLayoutParams(params);
            //初始化图片加载
            XImage.loadImage(iv_banner2, bean.getServe_video_thumb());
            layout_banner2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonalDeatilActivity.this, VideoPlayActivity.class);
                    intent.putExtra("path", bean.getServe_video());
                    intent.putExtra("cover", bean.getServe_video_thumb());
                    startActivity(intent);
                }
            });
        }
        //服务相册
        if (bean.getServe_img().size() == 0) {
            layout_service_album.setVisibility(View.GONE);
            layout_morephoto.setVisibility(View.GONE);
        } else if (bean.getServe_img().size() == 1) {
            XImage.loadImage(iv_service_album1, bean.getServe_img_thumb().get(0));
            layout_service_album1.setVisibility(View.VISIBLE);
            layout_service_album2.setVisibility(View.INVISIBLE);
            layout_service_album3.setVisibility(View.INVISIBLE);
            layout_service_album.setVisibility(View.VISIBLE);
            layout_morephoto.setVisibility(View.VISIBLE);
        } else if (bean.getServe_img().size() == 2) {
            XImage.loadImage(iv_service_album1, bean.getServe_img_thumb().get(0));
            XImage.loadImage(iv_service_album2, bean.getServe_img_thumb().get(1));
            layout_service_album1.setVisibility(View.VISIBLE);
            layout_service_album2.setVisibility(View.VISIBLE);
            layout_service_album3.setVisibility(View.INVISIBLE);
            layout_service_album.setVisibility(View.VISIBLE);
            layout_morephoto.setVisibility(View.VISIBLE);
        } else if (bean.getServe_img().size() >= 3) {
            XImage.loadImage(iv_service_album1, bean.getServe_img_thumb().get(0));
            XImage.loadImage(iv_service_album2, bean.getServe_img_thumb().get(1));
            XImage.loadImage(iv_service_album3, bean.getServe_img_thumb().get(2));
            layout_service_album1.setVisibility(View.VISIBLE);
            layout_service_album2.setVisibility(View.VISIBLE);
            layout_service_album3.setVisibility(View.VISIBLE);
            layout_service_album.setVisibility(View.VISIBLE);
            layout_morephoto.setVisibility(View.VISIBLE);
        }
        //服务介绍
        tv_tipservice_intro.setVisibility(View.VISIBLE);
        tv_service_intro.setVisibility(View.VISIBLE);
        tv_service_intro.setText(bean.getService_details());
        //设置语音
        // Not once the page is destroyed: onDestroy released the player.
        if (!TextUtils.isEmpty(bean.getSpeech_sounds()) && !isDestroyed()) {
            showVoice(bean.getSpeech_sounds());
            ll_voiceList.setVisibility(View.VISIBLE);
        } else {
            ll_voiceList.setVisibility(View.GONE);
        }

        //评论
        personalCommentBeans.clear();
        // The list is refilled in place and a new adapter bound each time, so switching tabs
        // replaces the previous service's comments.
        personalCommentBeans.addAll(bean.getMessage());
        // The more-comments link shows only when this service has comments.
        if (bean.getMessage().size() > 0) {
            layout_morecomment.setVisibility(View.VISIBLE);
        } else {
            layout_morecomment.setVisibility(View.GONE);
        }
        adapter = new PersonalCommentAdapter(personalCommentBeans);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clip and its countdown with the page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mediaPlayer.release();
    }

    /**
     * An empty result changes nothing on screen.
     */
    @Override
    public void onEmpty() {

    }

    /**
     * A failed load changes nothing on screen.
     */
    @Override
    public void onError() {

    }

    @Override
    public void success(String result) {
        // A result of "0" sets the filled icon, the one showUserInfoOne uses for a nonzero
        // is_fans. Any other result sets the unfilled icon.
        if (result.equals("0")) {
            iv_follow.setImageResource(R.mipmap.nav_icon_collection_s);
        } else {
            iv_follow.setImageResource(R.mipmap.nav_icon_collection_n);
        }
    }

    /**
     * Selects tab selIndex after clamping it into range: -2 becomes 0, and 5 with three tabs
     * becomes 2. At least one tab must exist, since an empty list clamps to -1.
     */
    public void setDefaultTable(int selIndex, boolean isHasAnimation) {
        // 注意防止下标越界
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= tagBeans.size()) {
            selIndex = tagBeans.size() - 1;
        }
        tabLayout.getTabAt(selIndex).select();
        if (tabLayout.getTabAt(selIndex).isSelected()) {
            TextView textView = tabLayout.getTabAt(selIndex).getCustomView().findViewById(R.id.tv_tab);
            textView.setGravity(Gravity.CENTER);
            if (isHasAnimation) {
                // Measures the tab text without constraints to get its natural width, which sets
                // the scroll step.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(w, h);
                int tw = textView.getMeasuredWidth();
                recomputeTlOffset1(selIndex, tw);
            }
        }
    }

    /**
     * Scrolls the tab strip toward tab p. The step per tab is 1.5 times the text width in integer
     * math; text 100 px wide at p = 2 scrolls to 150 * 2 = 300 px.
     */
    private void recomputeTlOffset1(final int p, int itemW) {
        if (tabLayout.getTabAt(p) != null) {
            tabLayout.getTabAt(p).select();
        }

        itemW = itemW + itemW / 2;

        final int scrollX = itemW * p;
        // Queued on the UI thread rather than run during this call, so the tabs just added in
        // initType get a chance to be laid out before scrolling.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(scrollX, 0);
            }
        });
    }
}
