/*
 * Hosts four MyServiceItemFragment pages in a ViewPager and keeps them in step with a group of
 * four radio buttons, refreshing whichever page becomes current. The field position holds the
 * current index. The radio listener, the pager listener and the delayed refreshes in onResume and
 * onHiddenChanged all read or write it. processLogic wires the radio listener before building the
 * pages, so the check of rb1 at the end of initFragment can reach that listener and load page 0. A
 * notice icon in the title bar opens NoticeActivity.
 */
package com.dorromex.meeting.ui.myservice;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseFragment;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;

import java.util.ArrayList;

public class MyserviceFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.imgright)
    ImageView imgright;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    View view;
    /**
     * Index i is page i and matches radio button rb(i+1). Entries are cast to
     * MyServiceItemFragment wherever they are refreshed.
     */
    ArrayList<Fragment> fragments;
    MyAdapter myAdapter;
    /**
     * Both listeners keep it in 0..3, and the delayed refreshes read it to pick which page
     * reloads.
     */
    private int position = 0;

    public static MyserviceFragment newInstance() {
        return new MyserviceFragment();
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflated with no parent view. ButterKnife.bind then fills the @BindView fields and wires
        // the imgright click.
        view = inflater.inflate(R.layout.fragment_myservice, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        // Must run before initFragment: the listener has to be in place when initFragment checks
        // rb1, and it indexes fragments, which initFragment fills before that check.
        initRg();
        tvTitle.setText("服务");
        btnLeft.setVisibility(View.GONE);
        imgright.setImageResource(R.mipmap.nav_icon_notice_n);
        imgright.setVisibility(View.VISIBLE);
        initFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Posts the refresh 100 ms later on a Handler for the calling thread's looper.
            // Becoming visible again reloads whichever page position names, for example page 2 if
            // rb3 was last picked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MyServiceItemFragment) fragments.get(position)).reFreshData();
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same delayed refresh as onHiddenChanged, so returning to the fragment also
        // reloads the current page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MyServiceItemFragment) fragments.get(position)).reFreshData();
            }
        }, 100);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Arguments 0 to 3 give one page per tab, in tab order.
        fragments.add(MyServiceItemFragment.newInstance(0));

        fragments.add(MyServiceItemFragment.newInstance(1));
        fragments.add(MyServiceItemFragment.newInstance(2));
        fragments.add(MyServiceItemFragment.newInstance(3));

        // Uses the child fragment manager because the pages are nested inside this fragment.
        myAdapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe updates position first, so the refresh below and any later delayed
                // refresh target the new page.
                position = i;
                // Checking the matching button keeps the tabs in sync. The radio listener then
                // asks the pager for the page it is already showing.
                switch (i) {
                    case 0:
                        rb1.setChecked(true);
                        break;
                    case 1:
                        rb2.setChecked(true);
                        break;
                    case 2:
                        rb3.setChecked(true);
                        break;
                    case 3:
                        rb4.setChecked(true);
                        break;
                }
                ((MyServiceItemFragment) fragments.get(position)).reFreshData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selecting the first tab here reaches the radio listener, which sets position to 0, shows
        // page 0 and refreshes it.
        rb1.setChecked(true);
    }

    private void initRg() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A tap sets position, moves the pager and refreshes that page directly. The
                // pager's onPageSelected then fires only if the page actually changed.
                switch (checkedId) {
                    case R.id.rb1:
                        position = 0;
                        viewPager.setCurrentItem(0);
                        ((MyServiceItemFragment) fragments.get(0)).reFreshData();
                        break;
                    case R.id.rb2:
                        position = 1;
                        viewPager.setCurrentItem(1);
                        ((MyServiceItemFragment) fragments.get(1)).reFreshData();
                        break;
                    case R.id.rb3:
                        position = 2;
                        viewPager.setCurrentItem(2);
                        ((MyServiceItemFragment) fragments.get(2)).reFreshData();
                        break;
                    case R.id.rb4:
                        position = 3;
                        viewPager.setCurrentItem(3);
                        ((MyServiceItemFragment) fragments.get(3)).reFreshData();
                        break;

                }

            }
        });
    }

    @OnClick(R.id.imgright)
    public void onViewClicked(View view) {
        // Acts only when the click came from the notice icon.
        if (view.getId() == R.id.imgright) {
            startActivity(new Intent(getActivity(), NoticeActivity.class));
        }
    }

    /**
     * getItem hands out the pre-built instances rather than creating new ones, and a page the child
     * manager already holds (restored after a recreate) replaces its entry in fragments, so the
     * fragments refreshed by index are the same ones shown.
     */
    private class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are kept alive instead of being destroyed
        }

        @Override
        public int getCount() {
            // Always four pages, fixed when initFragment runs.
            return fragments.size();
        }
    }
}
