/*
 * Hosts four RequireItemFragment pages in a ViewPager under four tab buttons, coloring the
 * selected tab with the main color and the rest with the normal text color. The shown page index
 * lives in position, which onPageSelected updates, and the page at that index is refreshed on
 * selection, on tab clicks, after resume and when this fragment is shown again. An event bus
 * message with code 1 sets the count badge over the first tab. The fragments list is shared with
 * the pager adapter, which writes restored pages back into it.
 */
package com.dorromex.meeting.ui.requirement;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseFragment;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.util.EventBusUtils;

import java.util.ArrayList;

public class RequireFragment extends BaseFragment {

    @BindView(R.id.tv_btn_all)
    TextView tvBtnAll;
    @BindView(R.id.tv_all_tip)
    TextView tvAllTip;
    @BindView(R.id.tv_btn_not_deal)
    TextView tvBtnNotDeal;
    @BindView(R.id.tv_not_deal_tip)
    TextView tvNotDealTip;
    @BindView(R.id.tv_btn_is_deal)
    TextView tvBtnIsDeal;
    @BindView(R.id.tv_is_deal_tip)
    TextView tvIsDealTip;
    @BindView(R.id.tv_btn_out_time)
    TextView tvBtnOutTime;
    @BindView(R.id.tv_out_time_tip)
    TextView tvOutTimeTip;
    @BindView(R.id.require_viewpager)
    ViewPager viewPager;
    /**
     * Returned by ButterKnife.bind in getLayout and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Index i holds the page for tab i; refresh lookups cast entries back to RequireItemFragment,
     * so only that type may be stored here.
     */
    ArrayList<Fragment> fragments;
    MyAdapter myAdapter;
    /**
     * Index of the shown page, 0 to 3; starts at 0 to match the pager's first page.
     */
    private int position = 0;

    public static RequireFragment newInstance() {
        return new RequireFragment();
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_require, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        // Paired with the unregister in onDestroy; delivered messages arrive in onReceiveEvent.
        EventBusUtils.register(this);
        fragments = new ArrayList<>();

        // Each page gets its own index as argument, in the same order as the tab buttons and pager
        // positions.
        fragments.add(RequireItemFragment.newInstance(0));
        fragments.add(RequireItemFragment.newInstance(1));
        fragments.add(RequireItemFragment.newInstance(2));
        fragments.add(RequireItemFragment.newInstance(3));


        // Child fragment manager nests the pages inside this fragment's lifecycle.
        myAdapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(myAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the switch so the refresh below and the later onResume and
                // onHiddenChanged lookups use the new page.
                RequireFragment.this.position = position;
                switch (position) {
                case 0:
                    tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                    tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    break;
                case 1:
                    tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                    tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    break;
                case 2:
                    tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                    tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    break;
                case 3:
                    tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
                    tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_main));
                    break;
                default:
                    break;
                }
                // Runs on every selection, whether by swipe or by setCurrentItem from a tab click.
                RequireItemFragment requireItemFragment = (RequireItemFragment) fragments.get(RequireFragment.this.position);
                requireItemFragment.onrefresh();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // new Handler() binds to the calling thread's looper, here the main one, so the refresh
        // runs on the UI thread 100 ms after resume rather than inside onResume.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RequireItemFragment requireItemFragment = (RequireItemFragment) fragments.get(RequireFragment.this.position);
                requireItemFragment.onrefresh();
            }
        }, 100);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when becoming visible again after a hide; it uses the same delayed refresh as
        // onResume.
        if (!hidden) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    RequireItemFragment requireItemFragment = (RequireItemFragment) fragments.get(RequireFragment.this.position);
                    requireItemFragment.onrefresh();
                }
            }, 100);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their click listeners; view fields must not be
        // touched after this.
        unbinder.unbind();
    }

    /**
     * iv_notice opens NoticeActivity; each tab button colors the tabs, moves the pager and
     * refreshes the page at position.
     */
    @OnClick({R.id.iv_notice, R.id.tv_btn_all, R.id.tv_btn_not_deal, R.id.tv_btn_is_deal, R.id.tv_btn_out_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.iv_notice:

            startActivity(new Intent(getActivity(), NoticeActivity.class));
            break;
        case R.id.tv_btn_all:
            tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_main));
            tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            // When the page changes, setCurrentItem fires onPageSelected, which updates position
            // and refreshes that page too; tapping the tab already shown leaves position as it was
            // and refreshes that page here.
            viewPager.setCurrentItem(0);
            RequireItemFragment requireItemFragment = (RequireItemFragment) fragments.get(RequireFragment.this.position);
            requireItemFragment.onrefresh();

            break;
        case R.id.tv_btn_not_deal:
            tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_main));
            tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            viewPager.setCurrentItem(1);
            RequireItemFragment requireItemFragment1 = (RequireItemFragment) fragments.get(RequireFragment.this.position);
            requireItemFragment1.onrefresh();

            break;
        case R.id.tv_btn_is_deal:
            tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_main));
            tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            viewPager.setCurrentItem(2);
            RequireItemFragment requireItemFragment2 = (RequireItemFragment) fragments.get(RequireFragment.this.position);
            requireItemFragment2.onrefresh();
            break;
        case R.id.tv_btn_out_time:
            tvBtnAll.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnNotDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnIsDeal.setTextColor(getActivity().getResources().getColor(R.color.color_text));
            tvBtnOutTime.setTextColor(getActivity().getResources().getColor(R.color.color_main));
            viewPager.setCurrentItem(3);
            RequireItemFragment requireItemFragment3 = (RequireItemFragment) fragments.get(RequireFragment.this.position);
            requireItemFragment3.onrefresh();
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public <T> void onReceiveEvent(EventBusUtils.EventMessage<T> message) {
        super.onReceiveEvent(message);

        int code = message.getCode();

        // Code 1 carries the count as an Integer that the cast unboxes; above zero shows it on the
        // first tab's tip, so 5 shows "5", and zero or below hides the tip. Other codes are
        // ignored here.
        if (code == 1) {
            int num = (int) message.getData();
            if (num > 0) {
                tvAllTip.setText(num + "");
                tvAllTip.setVisibility(View.VISIBLE);
            } else {
                tvAllTip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Pages are the instances in fragments, the same objects the refresh calls cast back to
     * RequireItemFragment. A page the child manager already holds (restored after a recreate) is
     * put into fragments in place of the new one.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when the child manager holds no fragment for that position
            // yet, so it hands out the list's own instances.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this position, or the one
            // from getItem; storing it keeps the list pointing at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Four, the pages added in processLogic.
            return fragments.size();
        }

        /**
         * 不销毁页面，保留已创建的 Fragment
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

}
