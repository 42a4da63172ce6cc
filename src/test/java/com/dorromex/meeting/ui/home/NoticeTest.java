/*
 * Checks the notice list reached from the home tab and the page a notice opens. Eleven new phones
 * register with one user's recommend code, which gives that user eleven notices, shown ten to a
 * page. A load-more under Backend.failing leaves ten rows, and the next load-more brings the
 * eleventh. Tapping a notice opens a web page for that push. The rows helper rereads the adapter's
 * data on every call, so each assertion sees the list as it stands at that moment.
 */
package com.dorromex.meeting.ui.home;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.home.notice.NoticeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice list of the home tab and a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @SuppressWarnings("unchecked")
    private static List<NoticeBean> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<NoticeBean, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void noticesArePagedAndOpenTheirPage() {
        String phone = TestUsers.newPhone();
        Row me = TestUsers.create(phone, "123456");
        for (int i = 0; i < 11; i++) {
            String friend = TestUsers.newPhone();
            // Each friend needs a code of type "0" sent first; lastCode reads that code back from
            // the store for the register call.
            Backend.store().sendCode(friend, "0");
            Home.call("/User/Public/post_register", "user_phone", friend, "user_password", "123456",
                    "verification_code", Backend.store().lastCode(friend, "0"),
                    "user_recommend_code", me.str("user_self_recommend_code"));
        }
        TestUsers.login(phone, "123456");
        HomeFragment home = Home.homeTab0();
        home.getView().findViewById(R.id.iv_notice).performClick();
        NoticeActivity notices = Ui.next(home.getActivity(), NoticeActivity.class);
        RecyclerView rv = Ui.laidOut((RecyclerView) notices.findViewById(R.id.recyclerview), 20000);
        assertEquals(10, rows(rv).size());
        // Row 0 must carry the title that the invitations produce.
        assertEquals("邀请成功", rows(rv).get(0).getTitle());
        Backend.failing(UrlUtils.get_push_list, () -> Home.toEnd(rv));
        assertEquals(10, rows(rv).size());
        // As with the other paged lists, the list goes back to the top and settles, so the next
        // toEnd asks for the page again.
        rv.scrollToPosition(0);
        Backend.settle();
        Home.toEnd(rv);
        assertEquals(11, rows(rv).size());

        Ui.laidOut(rv, 20000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebViewActivity page = Ui.next(notices, WebViewActivity.class);
        String url = shadowOf((WebView) Home.find(page, WebView.class)).getLastLoadedUrl();
        // The expected URL is built from the server base and the tapped row's push_history_id, so
        // opening another notice's page makes this fail.
        assertEquals(Backend.server().base() + "/Home/Index/pushDetail?push_history_id=" + rows(rv).get(0).getPush_history_id(), url);
        // Home.get fetches the page body, so the check covers what the server returns for that id
        // and not only the URL.
        assertTrue(Home.get(url).contains("已注册成功"));
    }
}
