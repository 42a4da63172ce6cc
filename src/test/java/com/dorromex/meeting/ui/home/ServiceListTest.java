/*
 * Checks the service list screen, reached three ways: from a category tile on the home tab, from a
 * sub-category tag in the category picker, and from the search screen. Providers are placed at
 * known distances from the viewer, so order by distance can be asserted. The filter helper drives
 * the screen's filter popup: checking rb_filter opens it, an optional sex tag is tapped, and a
 * button is pressed. The list helpers reread the adapter's data on every call, so each assertion
 * sees the rows as they stand after the last settle.
 */
package com.dorromex.meeting.ui.home;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.home.appointment.AppointmentActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.search.SearchActivity;
import com.dorromex.meeting.ui.home.service.GuideBean;
import com.dorromex.meeting.ui.home.service.ServiceTypeListActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The service lists: by category tile, by the category picker, and by a searched word. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

    private static RecyclerView list(ServiceTypeListActivity screen) {
        return screen.findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private static List<GuideBean> rows(ServiceTypeListActivity screen) {
        return ((BaseQuickAdapter<GuideBean, ?>) list(screen).getAdapter()).getData();
    }

    private static List<String> nicks(ServiceTypeListActivity screen) {
        List<String> out = new ArrayList<>();
        for (GuideBean b : rows(screen)) {
            // Providers are compared by nickname, and each test gives every user its own nickname.
            out.add(b.getUser_nick_name());
        }
        return out;
    }

    /** Opens the filter popup, taps the sex tag at this position (none when -1), then the button. */
    private static void filter(ServiceTypeListActivity screen, int sex, int button) {
        ((RadioButton) screen.findViewById(R.id.rb_filter)).setChecked(true);
        // A negative sex skips the tag, so the popup is only opened and its button pressed.
        if (sex >= 0) {
            ((TagFlowLayout) Home.popupView(R.id.flowLayout_sex)).getChildAt(sex).performClick();
        }
        // Home.popupView finds the button in the popup just shown, and settle lets the reload
        // finish before any rows are read.
        Home.popupView(button).performClick();
        Backend.settle();
    }

    @Test
    public void categoryTileListsItsServicesAndFilters() {
        // STman sits 0.01 degree north of the viewer and the two women 0.02 degree, so STman is
        // the nearest.
        String man = Home.user("STman", "1", "30", "50.01", "50.0");
        String skill = Home.skill(man, "13", "一起吃火锅", "");
        Home.skill(Home.user("STwoman", "2", "30", "50.02", "50.0"), "13", "一起吃烧烤", "");
        Home.skill(Home.user("STmovie", "2", "30", "50.02", "50.0"), "12", "看电影", "");
        HomeFragment home = Home.homeTab("50.0", "50.0");
        // This tile must list the category-13 services of STman and STwoman and leave out
        // STmovie's category 12.
        home.getView().findViewById(R.id.layout_type5).performClick();
        ServiceTypeListActivity screen = Ui.next(home.getActivity(), ServiceTypeListActivity.class);
        assertTrue(nicks(screen).contains("STman"));
        assertTrue(nicks(screen).contains("STwoman"));
        assertFalse(nicks(screen).contains("STmovie"));

        // Tag 2 must keep only providers of sex 2, here STwoman.
        filter(screen, 2, R.id.tv_ok);
        assertTrue(nicks(screen).contains("STwoman"));
        assertFalse(nicks(screen).contains("STman"));

        // sex is one choice: 男 after 女 filters by 男 alone
        filter(screen, 1, R.id.tv_ok);
        assertTrue(nicks(screen).contains("STman"));
        assertFalse(nicks(screen).contains("STwoman"));
        // 智能 drops the filter
        ((RadioButton) screen.findViewById(R.id.rb_zhineng)).setChecked(true);
        Backend.settle();
        assertTrue(nicks(screen).containsAll(Arrays.asList("STman", "STwoman")));
        // reset forgets the choice: the popup's next 确定 sends no filter
        filter(screen, 2, R.id.tv_ok);
        filter(screen, -1, R.id.tv_reset);
        // After the reset, pressing tv_ok again must bring back both providers.
        filter(screen, -1, R.id.tv_ok);
        assertTrue(nicks(screen).containsAll(Arrays.asList("STman", "STwoman")));

        ((RadioButton) screen.findViewById(R.id.rb_allservice)).setChecked(true);
        Backend.settle();
        // In this order STman, the nearer provider, comes first.
        assertEquals("STman", nicks(screen).get(0));

        Ui.laidOut(list(screen), 20000);
        // Tapping the row must open the provider page with firend_id set to the provider's row id;
        // the row's appointment view instead opens AppointmentActivity with task_id set to the
        // skill id.
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Ui.started(screen);
        assertEquals(PersonalDeatilActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Home.row(man).str("id"), next.getStringExtra("firend_id"));
        list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_appointment).performClick();
        next = Ui.started(screen);
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(skill, next.getStringExtra("task_id"));
    }

    @Test
    public void categoryPickerPagesTheChosenSubCategory() {
        // CPw, sex 2, sits 0.001 degree (about 0.11 km) north and is the nearest; CP0 to CP10, sex
        // 1, sit 0.01 to 0.11 degree north, which makes twelve providers in category 41.
        Home.skill(Home.user("CPw", "2", "30", "51.001", "51.0"), "41", "翻译", "");
        for (int i = 0; i < 11; i++) {
            Home.skill(Home.user("CP" + i, "1", "30", String.valueOf(51.0 + 0.01 * (i + 1)), "51.0"), "41", "翻译", "");
        }
        HomeFragment home = Home.homeTab("51.0", "51.0");
        home.getView().findViewById(R.id.layout_type10).performClick();
        ServiceTypeActivity picker = Ui.next(home.getActivity(), ServiceTypeActivity.class);
        RecyclerView categories = Ui.laidOut((RecyclerView) Home.find(picker, RecyclerView.class), 20000);
        // Item 3 of the picker is tapped to expand it; the settle and the layout that follow make
        // its tag row exist before it is read.
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        Backend.settle();
        Ui.laidOut(categories, 20000);
        TagFlowLayout tags = categories.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.id_flowlayout);
        assertEquals("会议翻译", ((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        ServiceTypeListActivity screen = Ui.next(picker, ServiceTypeListActivity.class);
        // The first page holds ten of the twelve services, each under the chosen sub-category
        // name.
        assertEquals(10, rows(screen).size());
        for (GuideBean b : rows(screen)) {
            assertEquals("会议翻译", b.getServe_type_name());
        }
        Ui.laidOut(list(screen), 20000);
        Home.toEnd(list(screen));
        assertTrue(rows(screen).size() >= 11);

        // the next pages keep the filter (男) and the order of 距离 (CPw nearest, CP10 farthest)
        filter(screen, 1, R.id.tv_ok);
        Home.toEnd(Ui.laidOut(list(screen), 20000));
        // With the filter set to sex 1 there are eleven providers, CP0 to CP10, so two pages reach
        // eleven rows and CPw is absent.
        assertEquals(11, rows(screen).size());
        assertFalse(nicks(screen).contains("CPw"));
        ((RadioButton) screen.findViewById(R.id.rb_allservice)).setChecked(true);
        Backend.settle();
        Home.toEnd(Ui.laidOut(list(screen), 20000));
        // Counting distinct nicknames means a repeated row cannot hide a missing provider: all
        // twelve must appear after paging.
        assertEquals(12, new HashSet<>(nicks(screen)).size());
        // a failed load-more gives its page back: the next one loads it
        ((RadioButton) screen.findViewById(R.id.rb_zhineng)).setChecked(true);
        Backend.settle();
        Backend.failing(UrlUtils.guide, () -> Home.toEnd(Ui.laidOut(list(screen), 20000)));
        // After the failed load-more the list stays at the first ten; the next load-more brings
        // the other two, for twelve in all.
        assertEquals(10, rows(screen).size());
        Home.toEnd(Ui.laidOut(list(screen), 20000));
        assertEquals(12, rows(screen).size());
    }

    @Test
    public void searchListsServicesMatchingTheWord() {
        Home.skill(Home.user("SRone", "1", "30", "52.01", "52.0"), "22", "专业肩颈推拿", "");
        Home.skill(Home.user("SRtwo", "1", "30", "52.01", "52.0"), "23", "晨跑", "");
        HomeFragment home = Home.homeTab("52.0", "52.0");
        home.getView().findViewById(R.id.iv_search).performClick();
        SearchActivity search = Ui.next(home.getActivity(), SearchActivity.class);
        TextView button = (TextView) Home.findText(search, "搜索");
        button.performClick();
        // Pressing search with nothing typed must give this toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) Home.find(search, EditText.class)).setText("肩颈");
        Backend.settle();
        button.performClick();
        ServiceTypeListActivity screen = Ui.next(search, ServiceTypeListActivity.class);
        // Only SRone's service text contains 肩颈, so the list has one row.
        assertEquals(1, rows(screen).size());
        assertEquals("SRone", rows(screen).get(0).getUser_nick_name());
    }
}
