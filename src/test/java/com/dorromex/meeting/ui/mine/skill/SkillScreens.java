package com.dorromex.meeting.ui.mine.skill;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Ways into the skill screens shared by this package's tests. */
final class SkillScreens {

    private SkillScreens() {
    }

    /** The logged-in user's skill list, opened from the me tab's row, with its first page loaded. */
    static SkillActivity openSkills() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        tabs.getChildAt(4).performClick();
        Backend.settle();
        main.findViewById(R.id.ll_jineng).performClick();
        SkillActivity skills = Robolectric.buildActivity(SkillActivity.class, Ui.started(main, SkillActivity.class)).setup().get();
        Backend.pass(1000);
        return skills;
    }

    /** Clicks "确定" in the confirm dialog that is showing, after checking its question. */
    static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a confirm dialog", dialog);
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvTrue).performClick();
    }

    /** The user's skill row of a sub-category in the server replacement, or null. */
    static Row skillOf(String userId, String serveTypeId) {
        for (Row r : Backend.store().table("skills")) {
            if (r.str("user_id").equals(userId) && r.str("serve_type_id").equals(serveTypeId)) {
                return r;
            }
        }
        return null;
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
