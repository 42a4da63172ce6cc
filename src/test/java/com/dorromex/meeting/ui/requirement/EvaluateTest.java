/*
 * Robolectric tests for EvaluateActivity, reached from a requirement card's detail. openEvaluate
 * builds a finished order through the server calls in Orders. Then it opens the requirement tab,
 * taps the first card, builds RequireDetailActivity from the started intent and taps its evaluate
 * button, storing the users and the order id in fields. The tests check that a submitted appraisal
 * moves order_status from 4 to 5 and shows in the provider's comments. A blank text or a failing
 * request leaves the status at 4.
 */
package com.dorromex.meeting.ui.requirement;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.requirement.evaluate.EvaluateActivity;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating a finished order from the requirement card's detail; the appraisal reaches the provider's comments. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    /**
     * Set by openEvaluate and read by the tests afterwards.
     */
    private Row me;
    private Row provider;
    private String order;

    /** A finished order (4): chosen, started, confirmed done by the provider; then its card's detail and the evaluate screen. */
    private Activity openEvaluate() throws InterruptedException {
        me = Orders.payer(TestUsers.loggedIn());
        provider = Orders.provider("22", "20", "1");
        order = Orders.inService(me, provider, "22");
        // The provider confirms the in-service order as done, which is the finished state 4.
        Orders.call("/Api/Task/affirm", "token", provider.str("token"), "id", order);

        MainActivity main = RequireTest.openTab(1);
        // The requirement list page with requireType 0 is used, and its first card is tapped.
        Orders.list(main, RequireItemFragment.class, "requireType", 0, R.id.require_recycle).getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(RequireDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Three seconds pass, so the detail's data arrives before the evaluate button is tapped.
        Backend.pass(3000);
        detail.findViewById(R.id.btn_to_evaluate).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void evaluatesTheFinishedOrder() throws InterruptedException {
        Activity evaluate = openEvaluate();
        ((ViewGroup) evaluate.findViewById(R.id.evaluate_ratingbar)).getChildAt(3).performClick();
        assertEquals("4星", Ui.text(evaluate.findViewById(R.id.tv_star_count), R.id.tv_star_count));
        ((EditText) evaluate.findViewById(R.id.ed_input_evaluate)).setText("准时又专业");
        evaluate.findViewById(R.id.btn_publish_evaluate).performClick();
        Backend.pass(3000);

        assertTrue(evaluate.isFinishing());
        // A successful appraisal moves the order from 4 to 5.
        assertEquals("5", Orders.order(order).str("order_status"));
        Row appraisal = Backend.store().find("appraisals", "order_id", order);
        assertEquals("4", appraisal.str("grade"));
        // The skill's comment list, looked up through the appraisal's skill_id, must carry the
        // text.
        String comments = Orders.call("/Api/Report/moreAppraise", "token", me.str("token"), "id", appraisal.str("skill_id"));
        assertTrue(comments, comments.contains("准时又专业"));
    }

    @Test
    public void anEmptyAppraisalIsRefusedAndAFailedOneEndsTheWait() throws InterruptedException {
        Activity evaluate = openEvaluate();
        ((EditText) evaluate.findViewById(R.id.ed_input_evaluate)).setText("   ");
        evaluate.findViewById(R.id.btn_publish_evaluate).performClick();
        Backend.pass(3000);
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Orders.order(order).str("order_status"));

        ((EditText) evaluate.findViewById(R.id.ed_input_evaluate)).setText("准时又专业");
        // Inside this block the evaluate request fails, so only the failure path runs.
        Backend.failing(UrlUtils.elauateUrl, () -> {
            evaluate.findViewById(R.id.btn_publish_evaluate).performClick();
            Backend.settle();
        });
        // The progress dialog must be dismissed after the failure, and the order must stay at 4.
        assertFalse(((EvaluateActivity) evaluate).progressDialog.isShowing());
        assertEquals("4", Orders.order(order).str("order_status"));
    }
}
