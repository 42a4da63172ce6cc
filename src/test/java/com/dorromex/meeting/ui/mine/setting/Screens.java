package com.dorromex.meeting.ui.mine.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.account.postal.PostalActivity;
import com.dorromex.meeting.widget.paydialog.DialogWidget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way a user goes from the app's start to the settings screens, and the clicks they share. */
final class Screens {

    private Screens() {
    }

    /** The screen the app started last, built from its Intent (every other started Intent is passed over). */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                T activity = Robolectric.buildActivity(cls, intent).setup().get();
                Backend.settle();
                return activity;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Clicks a view of the screen and builds the screen it starts. */
    static <T extends Activity> T click(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        Backend.settle();
        return next(cls);
    }

    /** The main screen after logging in, on the me tab. */
    static MainActivity meTab() {
        MainActivity main = next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        Backend.settle();
        return main;
    }

    /** Me tab, then the settings row. */
    static SettingActivity settings() {
        return settings(meTab());
    }

    static SettingActivity settings(MainActivity main) {
        return click(main, R.id.ll_shezhi, SettingActivity.class);
    }

    /** Me tab, account, then the withdraw button. */
    static PostalActivity withdrawal(MainActivity main) {
        return click(click(main, R.id.ll_zhanghu, com.dorromex.meeting.ui.mine.account.AccountActivity.class),
                R.id.tv_commit, PostalActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the amount and asks the server's pre-check, as the withdraw button does. */
    static void preCheck(PostalActivity postal, String amount) {
        type(postal, R.id.edt_num, amount);
        postal.findViewById(R.id.tv_commit).performClick();
        Backend.settle();
    }

    /** Confirms the open yes/no dialog (DialogUtils.showTrueChanelDialog). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tvTrue).performClick();
        Backend.settle();
    }

    /** Sets the first pay password on the pay-password screen (no code is asked). */
    static void setPayPassword(SetPayPwdActivity screen, String password) {
        type(screen, R.id.edt_pwd1, password);
        type(screen, R.id.edt_pwd2, password);
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals(true, screen.isFinishing());
    }

    /** Saves the Alipay withdrawal account on its screen. */
    static void saveAlipay(BindAlipayActivity screen, String name, String account) {
        type(screen, R.id.edt_phoneNumber, name);
        type(screen, R.id.edt_code, account);
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
    }

    /** The pay-password dialog now open (widget.paydialog.DialogWidget). */
    static DialogWidget payDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("pay-password dialog", dialog instanceof DialogWidget && dialog.isShowing());
        return (DialogWidget) dialog;
    }

    /** Taps the digits on the pay-password dialog's number pad. */
    static void typeOnPad(DialogWidget dialog, String digits) {
        for (char c : digits.toCharArray()) {
            Ui.key(dialog.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        Backend.settle();
    }
}
