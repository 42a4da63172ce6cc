/*
 * Robolectric tests for the service category screen and for the service requirement form it opens.
 * Most tests reach ServiceActivity through openForm, which enters through the publish menu,
 * expands the second category row and taps its first tag, SPA. Then they set a pay password and a
 * balance on the server store, fill the form through date and time dialogs, tap the appointment
 * button and type the password on the keypad dialog. Finally they check the user's "requirements"
 * rows and balance. Backend.settle between steps lets requests and new dialogs finish, because
 * later steps act on ShadowDialog's latest dialog or the latest toast. Two tests instead follow
 * the category screen from the make-money entry and from a home tile.
 */
package com.dorromex.meeting.ui.push;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.home.service.ServiceTypeListActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.skill.AddSkillActivity;
import com.dorromex.meeting.ui.requirement.RequireFragment;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.widget.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 (the category picker) and J3 (publishing a service requirement, paid from the balance with the pay password). */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequirementTest {

    @Test
    public void publishesARequirementPaidFromTheBalance() {
        PublishMenu menu = PublishMenu.open(R.id.layout_service, ServiceTypeActivity.class);
        ServiceActivity screen = openForm(menu.screen());
        // The SPA tag carries serve_type_id 21, the same id the skill form receives in the
        // make-money test.
        assertEquals("21", screen.getIntent().getStringExtra("serve_type_id"));
        // The server row is found from the token the app stored, so it is the account logged in on
        // the device.
        Row user = Backend.store().userByToken(AccountUtils.getUserToken(screen));
        PublishMenu.payPassword(user, "135790");
        // A credit of 300 covers the 100 deposit that fill selects.
        Backend.store().credit(user.str("id"), "balance", 300, "测试充值", "1");

        fill(screen);
        screen.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        // The password is typed only after settle, so the keypad is the latest dialog.
        typePassword("135790");
        Backend.settle();

        List<Row> mine = Backend.store().where("requirements", "user_id", user.str("id"));
        assertEquals(1, mine.size());
        Row task = mine.get(0);
        assertEquals("1", task.str("type"));
        assertEquals("21", task.str("serve_type_id"));
        // A deposit of 100.00 comes from the second deposit tag that fill taps.
        assertEquals("100.00", task.str("subscription"));
        assertEquals("安静的包间", task.str("demo"));
        assertEquals("人民路1号", task.str("address"));
        assertEquals("1", task.str("sign"));
        // 300 credited minus the 100 deposit leaves 200.
        assertEquals(200.0, Backend.store().user(user.str("id")).money("balance"), 0.001);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The main looper is advanced 600 ms, so delayed main-thread work runs before the visible
        // fragments are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        boolean requirementTab = false;
        // The test passes if any of the main activity's fragments is a visible RequireFragment.
        for (Fragment f : menu.main.getSupportFragmentManager().getFragments()) {
            requirementTab |= f instanceof RequireFragment && f.isVisible();
        }
        assertTrue(requirementTab);
    }

    @Test
    public void aWrongPayPasswordOrALowBalancePublishesNothing() throws InterruptedException {
        ServiceActivity screen = openForm();
        Row user = Backend.store().userByToken(AccountUtils.getUserToken(screen));
        // No balance is credited yet, so the first tap is expected to bring up the TipsDialog
        // instead of the keypad.
        PublishMenu.payPassword(user, "135790");
        fill(screen);
        screen.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // Its pay button leads to RechargeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Backend.store().credit(user.str("id"), "balance", 300, "测试充值", "1");
        Thread.sleep(600); // past FastClickUtil's 500 ms
        screen.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        // 111111 differs from the 135790 set above.
        typePassword("111111");
        Backend.settle();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().where("requirements", "user_id", user.str("id")).isEmpty());
        // Nothing was deducted: the balance is still the full 300.
        assertEquals(300.0, Backend.store().user(user.str("id")).money("balance"), 0.001);
    }

    @Test
    public void theDepositOfTheTagThePositionExtraSelectsIsPaid() {
        ServiceActivity form = openForm();
        Row user = Backend.store().userByToken(AccountUtils.getUserToken(form));
        PublishMenu.payPassword(user, "135790");
        Backend.store().credit(user.str("id"), "balance", 300, "测试充值", "1");
        // The form is rebuilt from the same intent plus position 2. The expected deposit is then
        // 200.00 instead of fill's 100.00, so the extra picks the preselected deposit tag.
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class,
                new Intent(form.getIntent()).putExtra("position", 2)).setup().get();
        // Only the two times are set here. No needs, address or checkbox is filled, and a
        // requirement row is still expected.
        screen.findViewById(R.id.layout_bengintime).performClick();
        pickDate(1);
        screen.findViewById(R.id.layout_endtime).performClick();
        pickDate(2);
        screen.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        typePassword("135790");
        Backend.settle();
        assertEquals("200.00", Backend.store().where("requirements", "user_id", user.str("id")).get(0).str("subscription"));
    }

    @Test
    public void noStartTimeIsRefusedAndTheAgreementOpens() throws InterruptedException {
        ServiceActivity screen = openForm();
        // Nothing is filled, so the start-time check is the first to refuse.
        screen.findViewById(R.id.tv_appointment).performClick();
        Backend.settle();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // FastClickUtil drops a tap that comes within 500 ms (wall clock) of the last one
        screen.findViewById(R.id.tv_agreement).performClick();
        Backend.settle();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement URL travels in the url2 extra.
        assertTrue(agreement.getStringExtra("url2").endsWith("/Home/Index/service_agreement"));
        // The page is fetched from the server and must contain the agreement title.
        assertTrue(PublishMenu.page(agreement.getStringExtra("url2")).contains("服务协议"));
    }

    @Test
    public void theMakeMoneyEntryAsksTheSkillStateThenOpensTheSkillForm() {
        ServiceTypeActivity types = PublishMenu.open(R.id.layout_zhuangqian, ServiceTypeActivity.class).screen();
        // The second row is expanded, and the tapped tag is its first, SPA.
        ViewGroup tags = tagsOfRow(types, 1);
        tags.getChildAt(0).performClick();
        Backend.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定添加SPA技能?", ((TextView) ask.findViewById(R.id.tvTitle)).getText().toString());
        // Confirming the skill question starts AddSkillActivity with the tag's bean and finishes
        // the category screen.
        ask.findViewById(R.id.tvTrue).performClick();
        Intent form = shadowOf(types).getNextStartedActivity();
        assertEquals(AddSkillActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("21", ((ServiceTypeBean.NextServeBean) form.getSerializableExtra("bean")).getId());
        assertTrue(types.isFinishing());
    }

    @Test
    public void theHomeTileLeadsToTheServiceListOfTheTappedCategory() {
        TestUsers.loggedIn();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the intent the login started, as PublishMenu.open does.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Settled so the home screen's data has loaded before the tile is tapped.
        Backend.settle();
        home.findViewById(R.id.layout_type10).performClick();
        ServiceTypeActivity types = Ui.next(home, ServiceTypeActivity.class);
        // Row 0 is used without tapping it first; tagsOfRow's check shows row 0's tags are hidden
        // only after another row is tapped.
        ViewGroup tags = ((ViewGroup) Ui.rows(types).getChildAt(0).findViewById(R.id.id_flowlayout));
        tags.getChildAt(0).performClick();
        Intent list = shadowOf(types).getNextStartedActivity();
        assertEquals(ServiceTypeListActivity.class.getName(), list.getComponent().getClassName());
        // From a home tile the category screen hands the tag's type, title and id to the service
        // list instead of the form.
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals("练唱歌", list.getStringExtra("title"));
        assertEquals("11", list.getStringExtra("id"));
        assertTrue(types.isFinishing());
    }

    /** The publish menu's meeting-service entry; the second category is tapped, then its first sub-category. */
    private static ServiceActivity openForm() {
        return openForm(PublishMenu.open(R.id.layout_service, ServiceTypeActivity.class).screen());
    }

    private static ServiceActivity openForm(ServiceTypeActivity types) {
        RecyclerView rows = Ui.rows(types);
        // One row per entry in the store's "categories" data.
        assertEquals(((List<?>) Backend.store().data("categories")).size(), rows.getAdapter().getItemCount());
        ViewGroup tags = tagsOfRow(types, 1);
        assertEquals("SPA", textIn(tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        return Ui.next(types, ServiceActivity.class);
    }

    private static ViewGroup tagsOfRow(ServiceTypeActivity types, int row) {
        RecyclerView rows = Ui.rows(types);
        // Tapping a row expands its tags; settle lets that finish.
        rows.getChildAt(row).performClick();
        Backend.settle();
        // The rows are looked up again after settling instead of reusing the reference taken
        // before the tap.
        rows = Ui.rows(types);
        // After another row is tapped, row 0's tags must be hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.id_flowlayout).getVisibility());
        return rows.getChildAt(row).findViewById(R.id.id_flowlayout);
    }

    /**
     * Descends through first children until a TextView is found. A leaf that is neither a TextView
     * nor a ViewGroup makes the cast fail.
     */
    private static TextView textIn(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        return textIn(((ViewGroup) v).getChildAt(0));
    }

    /** Deposit 100, start tomorrow, end the day after, needs, address, the agreement ticked. */
    private static void fill(ServiceActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // Each time field opens a date dialog and then a time dialog; pickDate confirms both.
        screen.findViewById(R.id.layout_bengintime).performClick();
        pickDate(1);
        Backend.settle();
        screen.findViewById(R.id.layout_endtime).performClick();
        pickDate(2);
        Backend.settle();
        ((EditText) screen.findViewById(R.id.edit_need)).setText("安静的包间");
        ((EditText) screen.findViewById(R.id.edit_address)).setText("人民路1号");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
    }

    private static void pickDate(int daysAhead) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, for example 31 January plus 1 gives 1
        // February. Calendar months are zero-based, as updateDate expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date is expected to open the time dialog, which the cast below requires.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is accepted as it is preset.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    private static void typePassword(String digits) {
        Dialog pad = ShadowDialog.getLatestDialog();
        // Each digit's key is found by its text in the latest dialog's view tree and tapped once,
        // so a six-digit password taps six keys.
        for (char c : digits.toCharArray()) {
            Ui.key(pad.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
    }
}
