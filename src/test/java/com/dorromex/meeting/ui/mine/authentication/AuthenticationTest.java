/*
 * Robolectric tests that drive the verification overview and its phone and identity screens
 * against the in-process Backend, then check both the server's store rows and the views. Each test
 * logs in a user through TestUsers and opens the overview from the Me tab. After every tap it
 * calls Backend.settle or Backend.await, so that replies have arrived before anything is asserted.
 * Screens started for a result are not run by Robolectric, so their results are handed back by
 * hand with shadowOf(...).receiveResult. The identity test installs FileImageDecoderShadow and
 * writes real PNG files to the emulated external storage so that the picker can list them.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.mine.MeTab;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification: the overview (AuthenticationActivity), phone and identity verification. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * All four status labels start as "未认证". Tapping two payment rows and confirming each creates
     * one pay order per row, but neither order is paid, so the user's flags and the label stay
     * unchanged.
     */
    @Test
    public void overviewShowsTheStatesAndVerificationPaymentsStayUnpaid() {
        Row user = TestUsers.loggedIn();
        AuthenticationActivity overview = MeTab.open(R.id.ll_renzheng, AuthenticationActivity.class);
        assertEquals("未认证", text(overview, R.id.tv_shouji_status));
        assertEquals("未认证", text(overview, R.id.tv_shenfen_status));
        assertEquals("未认证", text(overview, R.id.tv_zhifubao_status));
        assertEquals("未认证", text(overview, R.id.tv_wx_status));

        overview.findViewById(R.id.ll_zhifubao).performClick();
        MeTab.tapInDialog("现在认证");
        // Waits for the failure toast of the first payment attempt and then settles, so the second
        // tap starts from an idle backend.
        Backend.await("Alipay answer", () -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle();
        overview.findViewById(R.id.ll_wx).performClick();
        MeTab.tapInDialog("现在认证");

        // The assertions expect the order created later, wxpay, at index 0. Each order is joined
        // as "channel type amount status": "alipay 3 0.01 0" reads as type 3, an amount of 0.01
        // and pay_status 0.
        List<Row> orders = Backend.store().where("pay_orders", "user_id", user.str("id"));
        assertEquals(2, orders.size());
        assertEquals("wxpay 4 0.01 0", orders.get(0).str("channel") + " " + orders.get(0).str("type") + " "
                + orders.get(0).str("order_amount") + " " + orders.get(0).str("pay_status"));
        assertEquals("alipay 3 0.01 0", orders.get(1).str("channel") + " " + orders.get(1).str("type") + " "
                + orders.get(1).str("order_amount") + " " + orders.get(1).str("pay_status"));
        assertEquals("0", user.str("is_zfb_att"));
        assertEquals("0", user.str("is_wx_att"));
        assertEquals("未认证", text(overview, R.id.tv_zhifubao_status));

        // A separate overview is built, given time to load, and destroyed, to prove that
        // destroying it unregisters its receiver for the "com.dorromex.wxpay" broadcast.
        ActivityController<AuthenticationActivity> closed = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        Backend.settle();
        closed.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.dorromex.wxpay"))
                .contains(closed.get().wxPayCastReceiver));
    }

    @Test
    public void verifiesThePhoneWithACodeAndRefusesAWrongOne() {
        Row user = TestUsers.loggedIn();
        String phone = user.str("user_phone");
        AuthenticationActivity overview = MeTab.open(R.id.ll_renzheng, AuthenticationActivity.class);
        overview.findViewById(R.id.ll_shouji).performClick();
        PhoneAuthenticationActivity screen = Ui.next(overview, PhoneAuthenticationActivity.class);

        // The code is requested for the user's own number, and the store keeps codes per phone and
        // type. The lookup uses type "3", which is the one this screen's request is expected to
        // use.
        type(screen, R.id.edt_phoneNumber, phone);
        screen.findViewById(R.id.tv_getCode).performClick();
        Backend.settle();
        String code = Backend.store().lastCode(phone, "3");
        assertNotNull("code sent", code);
        assertFalse(screen.findViewById(R.id.tv_getCode).isEnabled());

        // A wrong code is built that always differs from the real one: if the real code is
        // "111111" the test types "222222", otherwise it types "111111".
        type(screen, R.id.edt_code, code.equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.tv_bind).performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.edt_code, code);
        screen.findViewById(R.id.tv_bind).performClick();
        Backend.settle();
        // Only the right code finishes the screen with RESULT_OK and sets is_phone_att to "1" on
        // the server row.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", user.str("is_phone_att"));

        MeTab.refreshed(overview.findViewById(R.id.ptr));
        // The phone screen's OK result goes back to the overview, and the test then waits until
        // the overview's reload shows the phone as "已认证".
        shadowOf(overview).receiveResult(shadowOf(overview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.await("overview reloaded", () -> "已认证".equals(text(overview, R.id.tv_shouji_status)));
    }

    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    public void verifiesTheIdentityWithTwoPhotosAndRefusesMissingFields() throws IOException {
        Row user = TestUsers.loggedIn();
        // Two distinct image files and the storage permissions are needed so that the picker can
        // show and return both photos.
        File front = photo("front.png");
        File back = photo("back.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthenticationActivity overview = MeTab.open(R.id.ll_renzheng, AuthenticationActivity.class);
        overview.findViewById(R.id.ll_shenfen).performClick();
        IdentityAuthenticationActivity form = Ui.next(overview, IdentityAuthenticationActivity.class);

        // Each submit with a field missing yields the next refusal toast. The expected order of
        // the checks is name, ID number, front photo, back photo.
        upload(form, "请填写真实姓名");
        type(form, R.id.edt_name, "李四");
        upload(form, "请填写身份证号码");
        type(form, R.id.edt_identityCode, "11010119900307123X");
        upload(form, "请上传手持身份证正面照!");
        pick(form, R.id.imgV_1, front);
        upload(form, "请上传手持身份证反面照!");
        pick(form, R.id.imgV_2, back);

        // While the back photo's file is moved away, submitting cannot upload it. The test waits
        // for the progress dialog to close and then puts the file back for the later attempts.
        File away = new File(back.getPath() + ".away");
        assertTrue(back.renameTo(away));
        form.findViewById(R.id.tv_upload).performClick();
        Backend.await("the failed upload", () -> !form.progressDialog.isShowing());
        assertTrue(away.renameTo(back));
        // Inside this block the updateUserExpand call fails, so the submit is refused after the
        // photos are sent and the form must stay open.
        Backend.failing(UrlUtils.updateUserExpand, () -> {
            form.findViewById(R.id.tv_upload).performClick();
            Backend.await("the refused submit", () -> !form.progressDialog.isShowing());
        });
        assertFalse(form.isFinishing());
        form.findViewById(R.id.tv_upload).performClick();
        Backend.await("verified", form::isFinishing);
        // An is_status_att of "2" is the value the follow and blacklist rows display as verified.
        assertEquals("2", user.str("is_status_att"));
        assertEquals("李四 11010119900307123X", user.str("truename") + " " + user.str("idcard"));
        // photo_back holds a full URL. Stripping the server base leaves a path that must lie under
        // /oss/idCard/ and must hold exactly the bytes of the local back photo.
        String path = user.str("photo_back").substring(Backend.server().base().length());
        assertTrue(path, path.startsWith("/oss/idCard/"));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(back.toPath()), Backend.server().upload(path)));

        MeTab.refreshed(overview.findViewById(R.id.ptr));
        shadowOf(overview).receiveResult(shadowOf(overview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.await("overview reloaded", () -> "已认证".equals(text(overview, R.id.tv_shenfen_status)));
        // After verification, the same row opens a screen that shows the saved name and ID number
        // in its text views.
        overview.findViewById(R.id.ll_shenfen).performClick();
        IdentityAuthenticationActivity verified = Ui.next(overview, IdentityAuthenticationActivity.class);
        assertEquals("李四", text(verified, R.id.tv_name1));
        assertEquals("11010119900307123X", text(verified, R.id.tv_identityCode));
    }

    /**
     * The nanoTime prefix gives each call its own file name, mkdirs creates the storage folder if
     * it is missing, and a blank 4×4 RGB PNG is written with the desktop ImageIO.
     */
    private static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), System.nanoTime() + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the photo slot, ticks the file in the picker, confirms, and hands the pick back to the form. */
    private static void pick(IdentityAuthenticationActivity form, int slot, File file) {
        form.findViewById(slot).performClick();
        // Settling first lets the picker be started before Ui.next looks for it.
        Backend.settle();
        MatisseActivity picker = Ui.next(form, MatisseActivity.class);
        GridView grid = Ui.first(picker.getWindow().getDecorView(), GridView.class);
        // Ticks every grid item whose URI path equals the file's path. The confirm label "确定(1/1)"
        // is the one the test expects when a single item is ticked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (file.getPath().equals(((Item) grid.getAdapter().getItem(i)).uri.getPath())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        MeTab.tap(picker.getWindow().getDecorView(), "确定(1/1)");
        assertTrue(picker.isFinishing());
        // The picker's result code and data go to the form's pending request, and settling
        // afterwards lets the form load the preview.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
    }

    /**
     * Taps submit and expects exactly the given refusal toast, with the form still open.
     */
    private static void upload(IdentityAuthenticationActivity form, String refusal) {
        form.findViewById(R.id.tv_upload).performClick();
        Backend.settle();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Sets the text directly, without any key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
