/*
 * Walks a logged-in user through booking a provider end to end: from the home list to the
 * provider's page, then AppointmentActivity, tapping the appointment button again and again so
 * each check before paying fires in turn. The order matters: no deposit, then no pay password,
 * then no balance, then a wrong pay password, and last a custom deposit paid with the right
 * password. After each tap the toast, dialog or store is checked; the last step checks the stored
 * requirement, the debited balance and that the main screen shows the requirements tab. pick and
 * typeOnPad drive the date/time dialogs and the pay pad.
 */
package com.dorromex.meeting.ui.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.home.appointment.AppointmentActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.ui.requirement.RequireFragment;
import com.dorromex.meeting.util.AccountUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a provider from his page: deposit, times, needs, the checks before paying, and the order. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * Clicking the field opens a date dialog; confirming it opens a time dialog, which is the
     * latest dialog once settled. Minutes are always set to 0, which is why start_time later ends
     * in " 10:00:00".
     */
    private static void pick(View field, Calendar when) {
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    /**
     * findViewsWithText matches any view whose text contains the digit, so each candidate is
     * checked for an exact match and only the first such key is clicked; a digit with no key is
     * skipped silently.
     */
    private static void typeOnPad(Dialog pad, String digits) {
        for (char c : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.getWindow().getDecorView().findViewsWithText(keys, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            for (View k : keys) {
                if (((TextView) k).getText().toString().equals(String.valueOf(c))) {
                    k.performClick();
                    break;
                }
            }
        }
        Backend.settle();
    }

    @Test
    public void bookingChecksPayPasswordAndBalanceThenOrders() {
        // The provider sits at 70.01/70.0 and the booking user later at 70.0/70.0, so he is near
        // enough to be listed.
        String pro = Home.user("APpro", "2", "24", "70.01", "70.0");
        // Sub-category 14 is what the stored requirement's serve_type_id must carry at the end.
        String skill = Home.skill(pro, "14", "交朋友", "");
        HomeFragment home = Home.homeTab("70.0", "70.0");
        MainActivity main = (MainActivity) home.getActivity();
        Row me = Backend.store().user(AccountUtils.getUserId(RuntimeEnvironment.getApplication()));
        RecyclerView rv = Ui.laidOut((RecyclerView) home.getView().findViewById(R.id.recyclerview), 20000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        PersonalDeatilActivity page = Ui.next(main, PersonalDeatilActivity.class);
        page.findViewById(R.id.tv_appointment).performClick();
        AppointmentActivity booking = Ui.next(page, AppointmentActivity.class);
        // The booking screen receives the skill's id as its task_id extra.
        assertEquals(skill, booking.getIntent().getStringExtra("task_id"));
        assertEquals("APpro", ((TextView) booking.findViewById(R.id.tv_username)).getText().toString());
        TagFlowLayout deposits = booking.findViewById(R.id.id_flowlayout);
        // Home.texts joins every text with '|', removed here, so the first deposit chip's only
        // text must be 20.00元.
        assertEquals("20.00元", Home.texts(deposits.getChildAt(0)).replace("|", ""));

        booking.findViewById(R.id.tv_agreement).performClick();
        WebViewActivity web = Ui.next(booking, WebViewActivity.class);
        // The agreement page's URL is fetched over HTTP, and the page text must mention 服务协议.
        assertTrue(Home.get(shadowOf((WebView) Home.find(web, WebView.class)).getLastLoadedUrl()).contains("服务协议"));

        // First tap with no deposit chosen: only the deposit toast may appear.
        booking.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        assertEquals("请选择订金", ShadowToast.getTextOfLatestToast());
        deposits.getChildAt(0).performClick();
        booking.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        // A deposit is now chosen but no pay password exists yet, so the toast appears and
        // SetPayPwdActivity is started.
        assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(SetPayPwdActivity.class.getName(), Ui.started(booking).getComponent().getClassName());

        // The same calendar is reused: tomorrow 10:00 for the start, then its hour moved to 12 for
        // the end.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        pick(booking.findViewById(R.id.layout_bengintime), start);
        start.set(Calendar.HOUR_OF_DAY, 12);
        pick(booking.findViewById(R.id.layout_endtime), start);
        ((EditText) booking.findViewById(R.id.edit_need)).setText("聊天");
        ((EditText) booking.findViewById(R.id.edit_address)).setText("人民广场");
        // Sets the pay password on the server, as Home.wallet does, but without crediting any
        // balance.
        Home.call("/User/Public/post_reset_password", "type", "2", "user_phone", me.str("user_phone"),
                "user_password", "123456", "user_repassword", "123456");
        Backend.settle();
        booking.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        // With a password but no credit yet, the tap shows a dialog holding tv_pay rather than the
        // pay pad; it is only checked and dismissed.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(tips.findViewById(R.id.tv_pay) != null);
        tips.dismiss();

        // 30 is credited, enough for the 20.00 deposit, so the next tap opens the pay pad.
        Backend.store().credit(me.str("id"), "balance", 30, "test", "2");
        booking.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        Dialog pad = ShadowDialog.getLatestDialog();
        typeOnPad(pad, "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password must leave the 30.00 balance untouched.
        assertEquals("30.00", Backend.store().user(me.str("id")).str("balance"));

        // The last chip is the custom amount; choosing it shows layout_edit, where 25 is typed in
        // place of 20.
        deposits.getChildAt(deposits.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, booking.findViewById(R.id.layout_edit).getVisibility());
        ((EditText) booking.findViewById(R.id.edit_amount)).setText("25");
        booking.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        typeOnPad(ShadowDialog.getLatestDialog(), "123456");
        Row task = Backend.store().find("requirements", "user_id", me.str("id"));
        assertEquals("2", task.str("type"));
        assertEquals(Home.row(pro).str("id"), task.str("friend_id"));
        assertEquals("14", task.str("serve_type_id"));
        assertEquals("25.00", task.str("subscription"));
        assertEquals("聊天", task.str("demo"));
        assertEquals("人民广场", task.str("address"));
        assertTrue(task.str("start_time").endsWith(" 10:00:00"));
        // 30.00 minus the 25.00 deposit leaves 5.00.
        assertEquals("5.00", Backend.store().user(me.str("id")).str("balance"));
        assertTrue(booking.isFinishing());
        Backend.pass(1000);
        RequireFragment requirements = null;
        // The last RequireFragment found is kept; it must be visible, so the main screen has moved
        // to the requirements tab after booking finished.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RequireFragment) {
                requirements = (RequireFragment) f;
            }
        }
        assertTrue(requirements != null && requirements.isVisible());
    }
}
