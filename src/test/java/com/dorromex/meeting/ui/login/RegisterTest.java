/*
 * Drives the register screen under Robolectric against the in-process Backend. A phone asks for a
 * code, the code the store recorded for that phone is typed back with a password, and the result
 * is checked both in the store and in the activity started next. openRegister walks from the login
 * screen to the register screen and requests the code, so each registering test starts with a code
 * already stored. Backend.settle() after each click lets the request and its callback finish
 * before anything is asserted. The other tests cover the agreement link, the username field's
 * filtering and the progress dialog after a failed code request.
 */
package com.dorromex.meeting.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reached from the login screen: a code with code_type 0, then the account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersWithTheSmsCodeAndReturnsToLoginWithThePhone() {
        // The same phone keys every store lookup in this test.
        String phone = TestUsers.newPhone();
        Activity register = openRegister(phone);
        // Reads the code from the store instead of an SMS.
        type(register, R.id.edt_code, Backend.store().lastCode(phone, "0"));
        type(register, R.id.edt_pwd, "secret1");
        register.findViewById(R.id.tv_login).performClick();
        // Waits for the register request and its callback before the store is read.
        Backend.settle();

        // The account exists and holds the typed password, so the request carried both the code
        // and the password.
        assertEquals("secret1", Backend.store().userByPhone(phone).str("password"));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from the started intent checks that the phone travels in that
        // intent and fills the username field.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.edt_userName)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String phone = TestUsers.newPhone();
        Activity register = openRegister(phone);
        String code = Backend.store().lastCode(phone, "0");
        // Picks a code that differs from the stored one whatever it is: if the stored code happens
        // to be 123456, then 654321 is typed instead.
        type(register, R.id.edt_code, code.equals("123456") ? "654321" : "123456");
        type(register, R.id.edt_pwd, "secret1");
        register.findViewById(R.id.tv_login).performClick();
        Backend.settle();

        // The refusal shows the server's message as a toast, creates no account and starts no
        // other screen.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.store().userByPhone(phone));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() throws IOException {
        // Built without a login intent, because the agreement link needs no phone.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_agreement).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page URL travels under the extra key url2.
        assertEquals(UrlUtils.user_agreement, next.getStringExtra("url2"));
        assertNotNull(Robolectric.buildActivity(WebViewActivity.class, next).setup().get());
        // Fetches the agreement URL directly with a new OkHttpClient; try-with-resources closes
        // the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(UrlUtils.user_agreement).build()).execute()) {
            assertEquals(200, page.code());
            // The body must contain 协议, so a 200 reply with some other page does not pass.
            assertTrue(page.body().string().contains("协议"));
        }
    }

    @Test
    public void spacesInTheUsernameAreDroppedAndARejectedPasteIsUndone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText name = register.findViewById(R.id.edt_userName);
        name.setText("138");
        // A space inserted at index 2 (13 8) is dropped by the field, leaving 138.
        name.getText().insert(2, " ");
        assertEquals("138", name.getText().toString());
        // Appending "1 -" leaves 138 rather than 1381: the whole paste is undone, not only its
        // space and dash.
        name.getText().append("1 -");
        assertEquals("138", name.getText().toString());
    }

    @Test
    public void aFailedCodeRequestDismissesTheDialog() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_userName, TestUsers.newPhone());
        // The click and the settle run inside Backend.failing for this endpoint, so the code
        // request meets a failure.
        Backend.failing(UrlUtils.post_sent_message_forgot_password, () -> {
            register.findViewById(R.id.tv_getCode).performClick();
            Backend.settle();
        });
        // progressDialog is read straight from the screen; after the failure it must no longer be
        // showing.
        assertFalse(register.progressDialog.isShowing());
    }

    /** From the login screen to register; types the phone and asks for the code. */
    private static Activity openRegister(String phone) {
        Backend.server(); // listening before the screen's first request
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The register screen is built from the intent the login screen started, so any extras the
        // login screen passes reach it.
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.edt_userName, phone);
        register.findViewById(R.id.tv_getCode).performClick();
        Backend.settle();
        // Fails early if no code was stored, so a later failure points at the register step rather
        // than the code request.
        assertNotNull("code sent", Backend.store().lastCode(phone, "0"));
        return register;
    }

    /**
     * Package-private and static, so any test class in this package can call it; it sets the text
     * directly rather than typing key by key.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
