/*
 * Tests the profile editor. The avatar goes through a permission request, the Matisse picker,
 * uCrop and an upload; the nickname is set on a child screen; the age comes from a date picker and
 * the sex from a popup. started() builds the screen the editor asked for from the exact intent it
 * sent, and back() passes that screen's result to the editor, because Robolectric launches
 * neither. After each change the test awaits both the server's user row and the locally stored
 * user from AccountUtils.
 */
package com.dorromex.meeting.ui.mine.info;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.ui.mine.MeTab;
import com.dorromex.meeting.util.AccountUtils;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Calendar;
import java.util.Collections;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        MeTab me = MeTab.open();
        // A 60×30 red PNG under DCIM for the picker to list. The upload is later expected to be
        // 30×30, a square the size of the shorter side.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity info = me.click(R.id.profile_image, UserInfoActivity.class);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        info.findViewById(R.id.ll_avatar).performClick();
        // The first tap has nothing granted, and its permission result is reported as all three
        // denied under request code 1001.
        info.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // the last screen asked for is the permission request, not the picker
        assertEquals(1001, shadowOf(info).getNextStartedActivityForResult().requestCode);
        // Drains the main looper after the denial, then grants the permissions so that the second
        // tap goes straight to the picker.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);

        info.findViewById(R.id.ll_avatar).performClick();
        Activity picker = started(info, MatisseActivity.class);
        // Ticks the first grid item, then confirms with the one-of-one button.
        Ui.first(picker.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        Ui.byText(picker.getWindow().getDecorView(), "确定(1/1)").performClick();
        back(info, picker);
        // The editor starts uCrop with the picked image, and uCrop's result then goes back to the
        // editor, which uploads it.
        back(info, started(info, UCropActivity.class));

        Backend.await("avatar saved", () -> !me.user.str("user_logo").isEmpty());
        String logo = me.user.str("user_logo");
        // The saved logo URL must lie under the path set in the meeting.oss property plus "photo/"
        // and end in ".jpg". Its path fetches the stored bytes, which must decode to the cropped
        // size.
        assertTrue(logo, logo.startsWith(System.getProperty("meeting.oss") + "photo/") && logo.endsWith(".jpg"));
        byte[] stored = Backend.server().upload(URI.create(logo).getPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        Backend.await("profile refreshed", () -> logo.equals(AccountUtils.getUser(info, null).getUser_logo_thumb()));
        // The new logo is appended last to imgUrl, and tapping the avatar opens a viewer whose
        // "bean" extra lists only that URL.
        assertEquals(logo, info.imgUrl.get(info.imgUrl.size() - 1));
        info.findViewById(R.id.imgV_avatar).performClick();
        assertEquals(Collections.singletonList(logo), shadowOf(info).getNextStartedActivity().getSerializableExtra("bean"));
    }

    @Test
    public void nicknameIsSavedAndReachesTheMeTabButABlankOneIsRefused() {
        MeTab me = MeTab.open();
        UserInfoActivity info = me.click(R.id.profile_image, UserInfoActivity.class);
        assertEquals(me.user.str("user_nick_name"), text(info, R.id.tv_nick_name));

        info.findViewById(R.id.ll_nickName).performClick();
        Activity set = started(info, SetNickNameActivity.class);
        EditText edit = set.findViewById(R.id.edit_nick_name);
        assertEquals(me.user.str("user_nick_name"), edit.getText().toString());
        // A nickname of only spaces is refused with a toast and the screen stays open. The looper
        // is drained before the valid name is typed.
        edit.setText("   ");
        set.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        edit.setText("晚风");
        set.findViewById(R.id.tv_right).performClick();
        back(info, set);

        Backend.await("nickname shown", () -> "晚风".equals(text(info, R.id.tv_nick_name)));
        assertEquals("晚风", me.user.str("user_nick_name"));
        // The saved name must also reach the Me tab's own nickname label.
        Backend.await("me tab refreshed", () -> "晚风".equals(text(me.fragment.getActivity(), R.id.tv_nick_name)));
    }

    @Test
    public void ageComesFromTheBirthDateAndSexFromThePopup() {
        MeTab me = MeTab.open();
        UserInfoActivity info = me.click(R.id.profile_image, UserInfoActivity.class);
        info.findViewById(R.id.ll_nianling).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 5 is the sixth month. The expected age is the
        // current year minus 2000 plus 1, whatever the month and day: 25 years after 2000 gives
        // 26.
        picker.updateDate(2000, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2000 + 1);
        assertEquals(age, text(info, R.id.tv_nianling));
        Backend.await("age saved", () -> age.equals(me.user.str("user_age")));

        shadowOf(Looper.getMainLooper()).idle();
        // The test user starts with "女" shown. Choosing tv1 in the popup must show "男" and store
        // "1" as user_sex on the server and in the local copy, while the age set earlier is kept.
        assertEquals("女", text(info, R.id.tv_xingbie));
        info.findViewById(R.id.ll_xingbie).performClick();
        assertTrue(info.mPopWindow.isShowing());
        info.mPopWindow.getContentView().findViewById(R.id.tv1).performClick();
        Backend.await("sex shown", () -> "男".equals(text(info, R.id.tv_xingbie)));
        assertEquals("1", me.user.str("user_sex"));
        Backend.await("stored user refreshed", () -> "1".equals(AccountUtils.getUser(info, null).getUser_sex()));
        assertEquals(age, AccountUtils.getUser(info, null).getUser_age());
    }

    /** Builds the screen the activity started for a result. */
    private static Activity started(Activity caller, Class<? extends Activity> screen) {
        // Fails unless the editor asked for the expected class. Building the screen from the same
        // intent passes its extras along, and setup runs it up to resumed.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(screen, asked).setup().get();
    }

    /** Hands the finished screen's result back to its caller. */
    private static void back(Activity caller, Activity screen) {
        // The screen was built from the request intent, so getIntent() matches the editor's
        // pending request, which receiveResult needs.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
