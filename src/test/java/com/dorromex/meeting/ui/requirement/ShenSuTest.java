/*
 * Tests filing an appeal against the chosen provider from the requirement detail. openAppeal sets
 * up a chosen order, opens the detail through RequireDetailTest.openDetail and replays the Intent
 * started by the top-right action into ShenSuActivity. It also fills the provider and order fields
 * that the tests check the reports table against. One test picks an image through the Matisse
 * picker, enters a reason and expects one report with the uploaded photo and the order at status
 * "3". The other covers an empty reason and a failing submit.
 */
package com.dorromex.meeting.ui.requirement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appealing a chosen order from the requirement detail: reason and a picked image uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ShenSuTest {

    private Row provider;
    private String order;

    private Activity openAppeal() {
        Row me = Orders.payer(TestUsers.loggedIn());
        provider = Orders.provider("23", "20", "2");
        order = Orders.accept(provider, Orders.publish(me, "23", 86400));
        // Calling thePerson directly chooses the provider on the server, so the detail opens with
        // the appeal action already showing.
        Orders.call("/Api/Task/thePerson", "token", me.str("token"), "id", order);

        Activity detail = RequireDetailTest.openDetail();
        detail.findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ShenSuActivity.class, intent).setup().get();
    }

    @Test
    public void appealsWithAReasonAndAnUploadedImage() throws Exception {
        Activity appeal = openAppeal();
        // Storage permissions are granted before the add_img tap, so that the tap reaches the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        appeal.findViewById(R.id.add_img).performClick();
        Intent pick = shadowOf(appeal).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        // A small temporary file is returned as the Matisse selection, giving the upload real
        // bytes to send.
        File photo = File.createTempFile("proof", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(photo));
        shadowOf(appeal).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, chosen));

        ((EditText) appeal.findViewById(R.id.ed_input_reason)).setText("服务者没有按时到达");
        appeal.findViewById(R.id.tv_push).performClick();
        // Polls until exactly one report exists for this order, because the upload and the submit
        // finish asynchronously.
        Backend.await("appeal", () -> !Backend.store().table("reports").isEmpty()
                && Backend.store().where("reports", "order_id", order).size() == 1);

        Row report = Backend.store().where("reports", "order_id", order).get(0);
        assertEquals(provider.str("id"), report.str("complaint_user_id"));
        assertEquals("服务者没有按时到达", report.str("content"));
        List<?> photos = (List<?>) report.get("photo");
        assertEquals(1, photos.size());
        // The stored photo is a URL beginning with the meeting.oss system property.
        assertTrue(photos.get(0).toString().startsWith(System.getProperty("meeting.oss")));
        assertEquals("3", Orders.order(order).str("order_status"));
        Backend.pass(3000);
        // After a successful submit the screen finishes itself once pending work has run.
        assertTrue(appeal.isFinishing());
    }

    @Test
    public void anEmptyReasonIsRefusedAndAFailedAppealEndsTheWait() {
        Activity appeal = openAppeal();
        // With the reason still empty, the submit is refused by a toast and no report is written.
        appeal.findViewById(R.id.tv_push).performClick();
        Backend.pass(3000);
        assertEquals("请输入您要投诉的原因", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().where("reports", "order_id", order).isEmpty());

        ((EditText) appeal.findViewById(R.id.ed_input_reason)).setText("服务者没有按时到达");
        // The complaint request fails inside this block. The progress dialog must then be
        // dismissed and no report stored.
        Backend.failing(UrlUtils.complianUrl, () -> {
            appeal.findViewById(R.id.tv_push).performClick();
            Backend.settle();
        });
        assertFalse(((ShenSuActivity) appeal).progressDialog.isShowing());
        assertTrue(Backend.store().where("reports", "order_id", order).isEmpty());
    }
}
