/*
 * Runs the home screen: a RecyclerView whose header holds a text ticker, an image carousel, up to
 * three companion tiles, up to three nearby-post tiles, service-type shortcuts and a filter bar,
 * with a paged result list below. On creation it binds views, attaches itself to a HomeContarct
 * presenter, builds the header and wires the listeners. The presenter's answers come back through
 * showHomePage, which fills the header, and showHomeList, which replaces or extends the list. The
 * fields p, type, sex and age hold the shared paging and filter state that refresh, load-more, the
 * radio choices and the filter popup rewrite before calling screening. A floating copy of the
 * filter bar appears once the header scrolls off, and both copies open the same lazily built popup
 * window.
 */
package com.dorromex.meeting.ui.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.R;
import com.dorromex.meeting.net.GlideImageLoader;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.home.moredynamic.MoreDynamicActivity;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.search.SearchActivity;
import com.dorromex.meeting.ui.home.service.ServiceTypeListActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.FastClickUtil;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.XImage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 主页界面
 */
public class HomeFragment extends Fragment implements HomeContarct.View {
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    /**
     * Hosts the header view added in addHeader as well as the HomeBean rows of homeAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Wraps the list; its pull-to-refresh and load-more gestures drive the listeners set in
     * initData, and showHomeList and onError end both spinners.
     */
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Outer companion slots; showHomePage sets their visibility from the companion count, and a
     * click opens the matching companion's profile.
     */
    LinearLayout layout_jialv1, layout_jialv2, layout_jialv3;

    /**
     * Inner square tiles for companions and nearby posts; showHomePage gives all six of them one
     * shared LayoutParams object.
     */
    RelativeLayout layout_jialv_1, layout_jialv_2, layout_jialv_3;
    RelativeLayout layout_dynamic_1, layout_dynamic_2, layout_dynamic_3;


    /**
     * Outer nearby-post slots, shown according to the post count in showHomePage; a click on any
     * of them opens MoreDynamicActivity.
     */
    LinearLayout layout_dynamic1, layout_dynamic2, layout_dynamic3;

    /**
     * Service-type shortcuts in the header; the first nine open ServiceTypeListActivity with a
     * fixed title, and the tenth opens ServiceTypeActivity.
     */
    LinearLayout layout_type1, layout_type2, layout_type3, layout_type4, layout_type5, layout_type6, layout_type7, layout_type8, layout_type9, layout_type10;
    Banner banner;
    /**
     * Header text ticker; its animation runs only while the fragment is resumed and not hidden.
     */
    TextBannerView tvBanner;
    TextView tv_dynamic_nick1, tv_dynamic_nick2, tv_dynamic_nick3, tv_moredynamic;
    TextView tv_appointment1, tv_appointment2, tv_appointment3, tv_juli1, tv_juli2, tv_juli3;
    TextView tv_dynamic1_juli, tv_dynamic2_juli, tv_dynamic3_juli;
    ImageView iv_dynamic1, iv_dynamic2, iv_dynamic3;
    /**
     * Hidden in addHeader; its click opens a web page built from homePageBean's strategy link.
     */
    ImageView iv_banner2;
    HomeAdapter homeAdapter;
    HomeContarct.Presenter presenter;
    /**
     * 1-based page number of the result list; refreshes and filter changes reset it to 1,
     * load-more raises it, and onError lowers it after a failed later page.
     */
    int p = 1;//分页
    /**
     * Backing list shared with homeAdapter; showHomeList clears it or appends to it and hands it
     * back with setNewData, and item clicks read rows from it by position.
     */
    List<HomeBean> list;
    /**
     * Filter bar inside the header, found in addHeader; radiogroupHome is its floating copy, shown
     * while the header is off screen.
     */
    RadioGroup radiogroup;
    @BindView(R.id.radiogrouphome)
    RadioGroup radiogroupHome;
    RadioButton rb_zhineng, rb_filter, rb_allservice;
    @BindView(R.id.rb_zhinenghome)
    RadioButton rb_zhinengHome;
    @BindView(R.id.rb_filterhome)
    RadioButton rb_filterHome;
    @BindView(R.id.rb_allservicehome)
    RadioButton rb_allserviceHome;
    ImageView iv_jialv1, iv_jialv2, iv_jialv3;
    /**
     * Tag rows of the popup when showPopuWindowOne built it; the Home pair is set when
     * showPopuWindow built it, and only one pair is filled because the window is built once.
     */
    TagFlowLayout flowLayout_sex, flowLayout_age;
    TagFlowLayout flowLayout_sexHome, flowLayout_ageHome;

    TagAdapter<String> adapter_sex, adapter_age, adapter_sexHome, adapter_ageHome;
    List<String> tagBeans_sex, tagBeans_age;
    /**
     * Current filter sent with every screening call: sex and age are positions in tagBeans_sex and
     * tagBeans_age, so 0 is the first entry "不限"; type is 0 for the normal and filtered lists and
     * 1 for the all-services choice, which also sends age 1.
     */
    int sex = 0, age = 0, type = 0;
    /**
     * Built once by whichever popup method runs first and reused by both afterwards, so its
     * dismiss listener and tag rows are the ones that first builder set up.
     */
    PopupWindow mPopupWindow;

    /**
     * Last page data from showHomePage; it stays null until that answer arrives, which is why most
     * header click handlers check it first.
     */
    HomePageBean homePageBean;

    private Unbinder unbinder;

    /**
     * Order matters here: the adapter must exist before addHeader calls addHeaderView, and
     * addHeader must run before onListener, because it finds radiogroup, rb_zhineng and the other
     * header views those listeners use.
     */
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, Bundle bundle) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        list = new ArrayList<HomeBean>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The presenter receives this fragment as its view; showHomePage, showHomeList and onError
        // are this fragment's side of that contract.
        presenter = new HomePresenter(getActivity());
        presenter.attachView(this);
        // Requests the header data at once with the stored user token; the result list is
        // requested through the refresh listener set in initData.
        presenter.homePage(AccountUtils.getUserToken(getActivity()));

        // Built over the same list field that showHomeList later fills.
        homeAdapter = new HomeAdapter(R.layout.item_home, list);
        homeAdapter.bindToRecyclerView(recyclerView);

        addHeader();
        initData();
        onListener();
        return view;
    }

    private void initData() {
        // Puts the layout into its refreshing state at startup; the data requests themselves
        // belong to the refresh listener registered below.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.homePage(AccountUtils.getUserToken(getActivity()));
                // p must be 1 before screening, so that showHomeList treats the answer as a first
                // page and clears the old rows.
                p = 1;
                presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // currentCount is the adapter's item count after the last answer, and falling
                // below 10 per loaded page means the last page was short, so there is nothing more
                // to fetch. Example: p 2 with currentCount 17 gives 17 < 20 and just ends the
                // spinner; p 1 with currentCount 10 gives 10 < 10 false, so page 2 is requested.
                if (currentCount < 10 * p) {
                    smartRefreshLayout.finishLoadmore();
                } else {
                    // Raised before the request so that showHomeList appends the answer; onError
                    // lowers it again if the request fails.
                    p++;
                    presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                }
            }
        });
    }


    private void onListener() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped row's profile, passing its user id and its service detail id.
                Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                intent.putExtra("firend_id", list.get(position).getUser_id());
                intent.putExtra("serve_type_id", list.get(position).getService_details_id());
                startActivity(intent);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because onCreateView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                // 头部滑出屏幕后显示悬浮的筛选栏
                if (firstVisible >= 1) {
                    radiogroupHome.setVisibility(View.VISIBLE);
                } else {
                    radiogroupHome.setVisibility(View.GONE);
                }
            }
        });

        // Handles the header filter bar. Each case checks isChecked, so it acts only on a button
        // being turned on; a clearCheck from a popup dismiss reports no button id, and that
        // matches no case.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zhineng:
                        if (rb_zhineng.isChecked()) {
                            // Smart order resets every filter to its default and reloads page 1.
                            p = 1;
                            type = 0;
                            sex = 0;
                            age = 0;
                            presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                        }
                        break;
                    case R.id.rb_filter:
                        if (rb_filter.isChecked()) {
                            // Opening the popup sends no request; the request waits for the
                            // popup's OK or reset button.
                            showPopuWindowOne();
                        }
                        break;
                    case R.id.rb_allservice:
                        if (rb_allservice.isChecked()) {
                            p = 1;
                            // All services sends type 1 with sex 0 and age 1, starting again from
                            // page 1.
                            type = 1;
                            sex = 0;
                            age = 1;
                            presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                        }
                        break;
                }
            }
        });
        // The same three choices for the floating copy; its filter button opens the popup through
        // showPopuWindow, anchored under this copy.
        radiogroupHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zhinenghome:
                        if (rb_zhinengHome.isChecked()) {
                            p = 1;
                            type = 0;
                            sex = 0;
                            age = 0;
                            presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                        }
                        break;
                    case R.id.rb_filterhome:
                        if (rb_filterHome.isChecked()) {
                            showPopuWindow();
                        }
                        break;
                    case R.id.rb_allservicehome:
                        if (rb_allserviceHome.isChecked()) {
                            p = 1;
                            type = 1;
                            sex = 0;
                            age = 1;
                            presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                        }
                        break;
                }
            }
        });


    }


    /**
     * Builds the filter popup on first use and shows it under the floating bar. The two tag lists
     * hold the labels whose positions become sex and age, and each tag row starts selected at the
     * current filter value, so the first display matches the filter already applied.
     */
    private void showPopuWindow() {
        if (mPopupWindow == null) {
            tagBeans_sex = new ArrayList<>();
            tagBeans_sex.add("不限");
            tagBeans_sex.add("男");
            tagBeans_sex.add("女");

            tagBeans_age = new ArrayList<>();
            tagBeans_age.add("不限");
            tagBeans_age.add("25以下");
            tagBeans_age.add("25-35");
            tagBeans_age.add("35以上");

            //创建并设置外部布局
            //需要对外部布局设置对应属性
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            // createPop receives the layout, full width, wrap-content height and a true flag; the
            // buttons and tag rows are then looked up in the returned window's content view.
            mPopupWindow = PopuwindowUtils.createPop(getActivity(), R.layout.pop_service_type, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
            //设置弹窗消失回调监听>>>>>>>>>>>>>>>>>>>>>>
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the check lets the same filter button fire onCheckedChanged again
                    // on its next tap, because a RadioGroup reports no change when an already
                    // checked button is pressed.
                    radiogroupHome.clearCheck();
                }
            });
            //设置外部布局Obj
            final View contentView = mPopupWindow.getContentView();
            //获取按钮
            TextView tv_ok = contentView.findViewById(R.id.tv_ok);
            TextView tv_reset = contentView.findViewById(R.id.tv_reset);
            flowLayout_sexHome = contentView.findViewById(R.id.flowLayout_sex);
            flowLayout_ageHome = contentView.findViewById(R.id.flowLayout_age);

            adapter_sexHome = new TagAdapter<String>(tagBeans_sex) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Each tag is a fresh TextView inflated against the row without being attached
                    // to it; the flow layout adds the returned view.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag, flowLayout_sexHome, false);
                    tv.setText(tagBeans_sex.get(position));
                    return tv;
                }
            };
            flowLayout_sexHome.setAdapter(adapter_sexHome);
            // Preselects the tag at the current sex index; for example, sex 2 highlights "女".
            adapter_sexHome.setSelectedList(sex);
            adapter_ageHome = new TagAdapter<String>(tagBeans_age) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag, flowLayout_ageHome, false);
                    tv.setText(tagBeans_age.get(position));
                    return tv;
                }
            };
            flowLayout_ageHome.setAdapter(adapter_ageHome);
            adapter_ageHome.setSelectedList(age);

            //外部布局事件点击回调监听
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop keeps the last index the set yields, and an empty selection leaves
                    // the old value. Example: a selection of {1} sets sex to 1, while an empty set
                    // leaves sex unchanged.
                    Set<Integer> sexSelection = flowLayout_sexHome.getSelectedList();
                    for (int i : sexSelection) {
                        sex = i;
                    }
                    Set<Integer> ageSelection = flowLayout_ageHome.getSelectedList();
                    for (int i : ageSelection) {
                        age = i;
                    }

                    // Applying a filter restarts at page 1 with type 0, which drops an earlier
                    // all-services choice.
                    p = 1;
                    type = 0;
                    presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                    mPopupWindow.dismiss();
                }
            });

            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset sends the unfiltered request and puts both tag rows back on their
                    // first entry before the window closes.
                    p = 1;
                    type = 0;
                    sex = 0;
                    age = 0;
                    presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                    radiogroupHome.clearCheck();
                    adapter_ageHome.setSelectedList(0);
                    adapter_sexHome.setSelectedList(0);
                    mPopupWindow.dismiss();
                }
            });
        }
        //设置mPopWindow显示的位置
        mPopupWindow.showAsDropDown(radiogroupHome);
    }

    /**
     * Builds the same popup for the header's own filter bar: dismissing it clears radiogroup, and
     * OK and reset apply filters as showPopuWindow does. It is built here only while mPopupWindow
     * is still null, so if showPopuWindow ran first, this call just shows that window under the
     * header bar.
     */
    private void showPopuWindowOne() {
        if (mPopupWindow == null) {
            //创建并设置外部布局>>>>>>>>>>>>>>>>>>>>>>>>
            //需要对外部布局设置对应属性
            mPopupWindow = PopuwindowUtils.createPop(getActivity(), R.layout.pop_service_type, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
            //设置弹窗消失回调监听>>>>>>>>>>>>>>>>>>>>>>
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    radiogroup.clearCheck();
                }
            });
            //设置外部布局Obj
            final View contentView = mPopupWindow.getContentView();
            //获取按钮
            final TextView tv_ok = contentView.findViewById(R.id.tv_ok);
            TextView tv_reset = contentView.findViewById(R.id.tv_reset);
            flowLayout_sex = contentView.findViewById(R.id.flowLayout_sex);
            flowLayout_age = contentView.findViewById(R.id.flowLayout_age);
            LayoutInflater mInflater = LayoutInflater.from(getActivity());


            tagBeans_sex = new ArrayList<>();
            tagBeans_sex.add("不限");
            tagBeans_sex.add("男");
            tagBeans_sex.add("女");

            tagBeans_age = new ArrayList<>();
            tagBeans_age.add("不限");
            tagBeans_age.add("25以下");
            tagBeans_age.add("25-35");
            tagBeans_age.add("35以上");

            adapter_sex = new TagAdapter<String>(tagBeans_sex) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag, flowLayout_sex, false);
                    tv.setText(tagBeans_sex.get(position));
                    return tv;
                }
            };
            // The adapter is set before setSelectedList, so the preselection applies to the row
            // that now displays these tags.
            flowLayout_sex.setAdapter(adapter_sex);
            adapter_sex.setSelectedList(sex);
            adapter_age = new TagAdapter<String>(tagBeans_age) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag, flowLayout_age, false);
                    tv.setText(tagBeans_age.get(position));
                    return tv;
                }
            };
            flowLayout_age.setAdapter(adapter_age);
            adapter_age.setSelectedList(age);

            //外部布局事件点击回调监听
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<Integer> sexSelection = flowLayout_sex.getSelectedList();
                    for (int i : sexSelection) {
                        sex = i;
                    }
                    Set<Integer> ageSelection = flowLayout_age.getSelectedList();
                    for (int i : ageSelection) {
                        age = i;
                    }
                    p = 1;
                    type = 0;
                    presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                    mPopupWindow.dismiss();
                    mPopupWindow.dismiss();
                }
            });

            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    p = 1;
                    type = 0;
                    sex = 0;
                    age = 0;
                    presenter.screening(AccountUtils.getUserToken(getContext()), type, p, sex, age);
                    radiogroupHome.clearCheck();
                    adapter_age.setSelectedList(0);
                    adapter_sex.setSelectedList(0);
                    mPopupWindow.dismiss();
                }
            });
        }
        //设置mPopWindow显示的位置
        mPopupWindow.showAsDropDown(radiogroup);
    }

    /**
     * Hiding the fragment, as a show/hide switch does, does not pause it, so the ticker is stopped
     * and restarted here as well as in onPause and onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端
            tvBanner.stopViewAnimator();
        } else {
            // 在最前端
            tvBanner.startViewAnimator();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker while the fragment is not in the foreground; onResume starts it again.
        tvBanner.stopViewAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        tvBanner.startViewAnimator();
    }

    /**
     * Reports whether this app's process is below foreground importance. It scans the running
     * processes for the one named like the package, and the first match decides: foreground gives
     * false and any other importance gives true. If no process matches, it returns false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i("chat", "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i("chat", "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i("chat", "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Builds the list header from fragment_home_top and keeps references to its views in fields.
     * It must run after homeAdapter exists, and before showHomePage and onListener use these
     * fields.
     */
    public void addHeader() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_top, null);
        tvBanner = headerView.findViewById(R.id.tv_banner);
        layout_jialv1 = headerView.findViewById(R.id.layout_jialv1);
        layout_jialv2 = headerView.findViewById(R.id.layout_jialv2);
        layout_jialv3 = headerView.findViewById(R.id.layout_jialv3);

        layout_jialv_1 = headerView.findViewById(R.id.layout_jialv_1);
        layout_jialv_2 = headerView.findViewById(R.id.layout_jialv_2);
        layout_jialv_3 = headerView.findViewById(R.id.layout_jialv_3);

        layout_dynamic_1 = headerView.findViewById(R.id.layout_dynamic_1);
        layout_dynamic_2 = headerView.findViewById(R.id.layout_dynamic_2);
        layout_dynamic_3 = headerView.findViewById(R.id.layout_dynamic_3);

        layout_dynamic1 = headerView.findViewById(R.id.layout_dynamic1);
        layout_dynamic2 = headerView.findViewById(R.id.layout_dynamic2);
        layout_dynamic3 = headerView.findViewById(R.id.layout_dynamic3);

        iv_jialv1 = headerView.findViewById(R.id.iv_jialv1);
        banner = headerView.findViewById(R.id.banner);
        iv_jialv2 = headerView.findViewById(R.id.iv_jialv2);
        iv_jialv3 = headerView.findViewById(R.id.iv_jialv3);
        iv_dynamic1 = headerView.findViewById(R.id.iv_dynamic1);
        iv_dynamic2 = headerView.findViewById(R.id.iv_dynamic2);
        iv_dynamic3 = headerView.findViewById(R.id.iv_dynamic3);

        tv_dynamic_nick1 = headerView.findViewById(R.id.tv_dynamic_nick1);
        tv_dynamic_nick2 = headerView.findViewById(R.id.tv_dynamic_nick2);
        tv_dynamic_nick3 = headerView.findViewById(R.id.tv_dynamic_nick3);

        tv_appointment1 = headerView.findViewById(R.id.tv_appointment1);
        tv_appointment2 = headerView.findViewById(R.id.tv_appointment2);
        tv_appointment3 = headerView.findViewById(R.id.tv_appointment3);
        tv_juli1 = headerView.findViewById(R.id.tv_juli1);
        tv_juli2 = headerView.findViewById(R.id.tv_juli2);
        tv_juli3 = headerView.findViewById(R.id.tv_juli3);
        tv_dynamic1_juli = headerView.findViewById(R.id.tv_dynamic1_juli);
        tv_dynamic2_juli = headerView.findViewById(R.id.tv_dynamic2_juli);
        tv_dynamic3_juli = headerView.findViewById(R.id.tv_dynamic3_juli);

        tv_moredynamic = headerView.findViewById(R.id.tv_moredynamic);

        layout_type1 = headerView.findViewById(R.id.layout_type1);
        layout_type2 = headerView.findViewById(R.id.layout_type2);
        layout_type3 = headerView.findViewById(R.id.layout_type3);
        layout_type4 = headerView.findViewById(R.id.layout_type4);
        layout_type5 = headerView.findViewById(R.id.layout_type5);
        layout_type6 = headerView.findViewById(R.id.layout_type6);
        layout_type7 = headerView.findViewById(R.id.layout_type7);
        layout_type8 = headerView.findViewById(R.id.layout_type8);
        layout_type9 = headerView.findViewById(R.id.layout_type9);
        layout_type10 = headerView.findViewById(R.id.layout_type10);
        iv_banner2 = headerView.findViewById(R.id.iv_banner2);

        radiogroup = headerView.findViewById(R.id.radiogroup);
        rb_zhineng = headerView.findViewById(R.id.rb_zhineng);
        rb_filter = headerView.findViewById(R.id.rb_filter);
        rb_allservice = headerView.findViewById(R.id.rb_allservice);

        // Added as a header, so it occupies adapter position 0; the scroll listener relies on that
        // position to decide when the floating bar shows.
        homeAdapter.addHeaderView(headerView);
        // This image starts hidden, and no other line in this class changes its visibility.
        iv_banner2.setVisibility(View.GONE);
        inirTopListener();
    }

    /**
     * Wires the header's tap targets. The nearby-post slots and the more link open
     * MoreDynamicActivity with no extras. Companion slots and their appointment labels pass the
     * serve user id of the companion at index 0, 1 or 2, and service tiles pass a fixed title and
     * type.
     */
    private void inirTopListener() {
        tv_moredynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreDynamicActivity.class);
                startActivity(intent);
            }
        });


        layout_dynamic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreDynamicActivity.class);
                startActivity(intent);
            }
        });
        layout_dynamic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreDynamicActivity.class);
                startActivity(intent);
            }
        });

        layout_dynamic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreDynamicActivity.class);
                startActivity(intent);
            }
        });
        layout_jialv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homePageBean is null until showHomePage runs, so taps before the first answer do
                // nothing. Only a visible slot can be tapped, and showHomePage shows this one only
                // when there is at least one companion.
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(0).getServe_user_id());
                    startActivity(intent);
                }

            }
        });
        layout_jialv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(1).getServe_user_id());
                    startActivity(intent);
                }

            }
        });
        layout_jialv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(2).getServe_user_id());
                    startActivity(intent);
                }
            }
        });
        tv_appointment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(0).getServe_user_id());
                    startActivity(intent);
                }
            }
        });
        tv_appointment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(1).getServe_user_id());
                    startActivity(intent);
                }

            }
        });
        tv_appointment3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageBean != null) {
                    Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                    intent.putExtra("firend_id", homePageBean.getCompanion().get(2).getServe_user_id());
                    startActivity(intent);
                }

            }
        });

        layout_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tiles one to nine differ only in the title extra, and all of them send type 0.
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "SPA");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "中医推拿");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "练唱歌");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "交友");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "享美食");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "看电影");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "带跑步");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "王者荣耀");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServiceTypeListActivity.class);
                intent.putExtra("title", "绝地求生");
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        layout_type10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tenth tile goes to a different screen, ServiceTypeActivity, with type 1 and
                // no title.
                Intent intent = new Intent(getActivity(), ServiceTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        //赚钱攻略
        iv_banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Passes homePageBean's strategy link to the web page together with a fixed title.
                intent.putExtra("url2", homePageBean.getStrategy());
                intent.putExtra("title", "赚钱攻略");
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header from the page data and keeps it in homePageBean for the click handlers. The
     * image banner gets one image per home_url entry, the tiles are sized from the screen width,
     * and the companion and nearby-post rows show as many slots as there are entries.
     */
    @Override
    public void showHomePage(final HomePageBean pageBean) {
        homePageBean = pageBean;
        tvBanner.setDatas(pageBean.getRoll());
        tvBanner.setGravity(Gravity.LEFT);

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        List<String> imglist = new ArrayList<>();

        // Image URLs are collected in home_url order, so a banner position maps back to the same
        // entry in the click handler.
        for (int i = 0; i < pageBean.getHome_url().size(); i++) {
            imglist.add(pageBean.getHome_url().get(i).getImg_file());
        }

        //设置图片集合
        banner.setImages(imglist);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A second tap within the fast-click window is ignored, so one tap opens only one
                // web page.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The handler reads the pageBean of this call; a later showHomePage replaces the
                // listener with one bound to its own data.
                intent.putExtra("url2", pageBean.getHome_url().get(position).getHome_url());
                startActivity(intent);
            }
        });

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in raw pixels; the sizes below are pixels as well.
        int width = outMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_jialv_2.getLayoutParams();
        // Makes three square tiles per row from the width minus 60 pixels, split in three.
        // Example: a width of 1080 gives (1080 - 60) / 3 = 340, so each tile is 340 by 340 with
        // 14-pixel margins.
        layoutParams.width = (width - 60) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);

        // All six tiles receive the same LayoutParams object taken from layout_jialv_2, so any
        // later change to it affects every tile.
        layout_dynamic_1.setLayoutParams(layoutParams);
        layout_dynamic_2.setLayoutParams(layoutParams);
        layout_dynamic_3.setLayoutParams(layoutParams);

        layout_jialv_1.setLayoutParams(layoutParams);
        layout_jialv_2.setLayoutParams(layoutParams);
        layout_jialv_3.setLayoutParams(layoutParams);

        // One to three companions fill that many slots and leave the rest INVISIBLE, so the row
        // keeps its spacing. Any other count, zero or more than three, removes all three slots
        // with GONE.
        if (pageBean.getCompanion().size() == 1) {
            tv_juli1.setText(pageBean.getCompanion().get(0).getDistance());
            XImage.loadImage(iv_jialv1, pageBean.getCompanion().get(0).getUser_logo_thumb());
            layout_jialv1.setVisibility(View.VISIBLE);
            layout_jialv2.setVisibility(View.INVISIBLE);
            layout_jialv3.setVisibility(View.INVISIBLE);
        } else if (pageBean.getCompanion().size() == 2) {
            tv_juli1.setText(pageBean.getCompanion().get(0).getDistance());
            tv_juli2.setText(pageBean.getCompanion().get(1).getDistance());
            XImage.loadImage(iv_jialv1, pageBean.getCompanion().get(0).getUser_logo_thumb());
            XImage.loadImage(iv_jialv2, pageBean.getCompanion().get(1).getUser_logo_thumb());

            layout_jialv1.setVisibility(View.VISIBLE);
            layout_jialv2.setVisibility(View.VISIBLE);
            layout_jialv3.setVisibility(View.INVISIBLE);
        } else if (pageBean.getCompanion().size() == 3) {
            tv_juli1.setText(pageBean.getCompanion().get(0).getDistance());
            tv_juli2.setText(pageBean.getCompanion().get(1).getDistance());
            tv_juli3.setText(pageBean.getCompanion().get(2).getDistance());

            XImage.loadImage(iv_jialv1, pageBean.getCompanion().get(0).getUser_logo_thumb());
            XImage.loadImage(iv_jialv2, pageBean.getCompanion().get(1).getUser_logo_thumb());
            XImage.loadImage(iv_jialv3, pageBean.getCompanion().get(2).getUser_logo_thumb());

            layout_jialv1.setVisibility(View.VISIBLE);
            layout_jialv2.setVisibility(View.VISIBLE);
            layout_jialv3.setVisibility(View.VISIBLE);

        } else {
            layout_jialv1.setVisibility(View.GONE);
            layout_jialv2.setVisibility(View.GONE);
            layout_jialv3.setVisibility(View.GONE);
        }

        // Nearby posts follow the same one-to-three pattern, but with no else branch: with zero or
        // more than three posts, the slots keep whatever visibility and text they already had.
        if (pageBean.getSide().size() == 1) {
            // A null or empty image list loads an empty string. Otherwise only the first image of the post
            // is shown.
            XImage.loadImage(iv_dynamic1, firstImage(pageBean.getSide().get(0).getCommunity_image_url()));
            tv_dynamic_nick1.setText(pageBean.getSide().get(0).getUser_nick_name());
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.INVISIBLE);
            layout_dynamic3.setVisibility(View.INVISIBLE);
            tv_dynamic1_juli.setText(pageBean.getSide().get(0).getDistance());
        } else if (pageBean.getSide().size() == 2) {
            XImage.loadImage(iv_dynamic1, firstImage(pageBean.getSide().get(0).getCommunity_image_url()));
            XImage.loadImage(iv_dynamic2, firstImage(pageBean.getSide().get(1).getCommunity_image_url()));
            tv_dynamic_nick1.setText(pageBean.getSide().get(0).getUser_nick_name());
            tv_dynamic_nick2.setText(pageBean.getSide().get(1).getUser_nick_name());
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.VISIBLE);
            layout_dynamic3.setVisibility(View.INVISIBLE);
            tv_dynamic1_juli.setText(pageBean.getSide().get(0).getDistance());
            tv_dynamic2_juli.setText(pageBean.getSide().get(1).getDistance());
        } else if (pageBean.getSide().size() == 3) {
            XImage.loadImage(iv_dynamic1, firstImage(pageBean.getSide().get(0).getCommunity_image_url()));
            XImage.loadImage(iv_dynamic2, firstImage(pageBean.getSide().get(1).getCommunity_image_url()));
            XImage.loadImage(iv_dynamic3, firstImage(pageBean.getSide().get(2).getCommunity_image_url()));
            tv_dynamic_nick1.setText(pageBean.getSide().get(0).getUser_nick_name());
            tv_dynamic_nick2.setText(pageBean.getSide().get(1).getUser_nick_name());
            tv_dynamic_nick3.setText(pageBean.getSide().get(2).getUser_nick_name());
            layout_dynamic1.setVisibility(View.VISIBLE);
            layout_dynamic2.setVisibility(View.VISIBLE);
            layout_dynamic3.setVisibility(View.VISIBLE);
            tv_dynamic1_juli.setText(pageBean.getSide().get(0).getDistance());
            tv_dynamic2_juli.setText(pageBean.getSide().get(1).getDistance());
            tv_dynamic3_juli.setText(pageBean.getSide().get(2).getDistance());
        }
    }

    /** A nearby post's first image, or "" when it has none. */
    private static String firstImage(List<String> urls) {
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public void showHomeList(List<HomeBean> beanList) {
        // Page 1 replaces the list while later pages append. Page 1 drops the empty footer, which
        // is added again only when the first page comes back with no items.
        if (p == 1) {
            list.clear();
            homeAdapter.removeAllFooterView();
            if (beanList.size() == 0) {
                View footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, null);
                homeAdapter.addFooterView(footerView);
            }
        }
        list.addAll(beanList);
        homeAdapter.setNewData(list);
        // Both spinners are ended because this answer may follow either a refresh or a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Stored for the load-more check in initData; it is the adapter's count, read after the
        // new rows are set.
        currentCount = homeAdapter.getItemCount();
    }

    /**
     * Adapter item count after the last list answer; it starts at 0, and load-more compares it
     * with 10 per loaded page.
     */
    private int currentCount = 0;

    /**
     * Does nothing here; an empty first page is shown instead by the footer that showHomeList
     * adds.
     */
    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (p > 1) {
            // Example: a failed request for page 3 leaves p at 2, so the next load-more asks for
            // page 3 again; a failed page 1 keeps p at 1.
            p--;
        }
        // As in showHomeList, both spinners are ended, since either gesture may have started the
        // failed request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

}
