/*
 * Robolectric tests of the feedback screen reached from settings. The first test types text,
 * checks the live character counter, and shows that a failed submit leaves the screen open. A
 * retry then stores the text in the feedback table and closes the screen. The second test shows
 * that blank text and text over 200 characters are refused with no row stored.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: feedback of up to 200 characters. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void feedbackIsKept() {
        Row user = TestUsers.loggedIn();
        HelpActivity screen = Screens.click(Screens.settings(), R.id.ll_yijian, HelpActivity.class);
        Screens.type(screen, R.id.edit_help, "希望增加夜间模式");
        // The counter shows the typed length over the limit: the eight characters of this text
        // give 8/200.
        assertEquals("8/200", ((TextView) screen.findViewById(R.id.tv_content_num)).getText().toString());
        // A failing feedback endpoint must dismiss the progress dialog and keep the screen open,
        // so the user's text is not lost.
        Backend.failing(UrlUtils.post_feedback_update, () -> {
            screen.findViewById(R.id.tv_right).performClick();
            Backend.settle();
        });
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_right).performClick();
        Backend.settle();

        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The stored row holds the text exactly as typed, under the user's id.
        assertEquals("希望增加夜间模式", Backend.store().where("feedback", "user_id", user.str("id")).get(0).str("content"));
    }

    @Test
    public void blankOrOverlongFeedbackIsRefused() {
        Row user = TestUsers.loggedIn();
        HelpActivity screen = Screens.click(Screens.settings(), R.id.ll_yijian, HelpActivity.class);
        // Whitespace alone counts as no feedback.
        Screens.type(screen, R.id.edit_help, "   ");
        screen.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("您还没有填写任何建议呢~", ShadowToast.getTextOfLatestToast());

        // 201 characters, one over the 200 limit.
        char[] text = new char[201];
        Arrays.fill(text, '好');
        Screens.type(screen, R.id.edit_help, new String(text));
        screen.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("最多填写200字哦", ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        // Neither refused attempt reached the server.
        assertTrue(Backend.store().where("feedback", "user_id", user.str("id")).isEmpty());
    }
}
