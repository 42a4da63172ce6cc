/*
 * Exercises the provider's skill list against the in-process store by seeding rows straight into
 * the "skills" table, opening the list through SkillScreens.openSkills and then checking both the
 * RecyclerView rows and the stored rows. The first test covers the review states, toggling is_open
 * with the row checkbox, and deleting through a cancelled and then a confirmed dialog. The second
 * test covers paging ten rows at a time. As the assertions show, the later-inserted skill is
 * listed first.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorromex.meeting.Backend.pass;
import static com.dorromex.meeting.Ui.row;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.confirm;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.openSkills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the provider's skill list (getSkillList, editSkillState, delSkill). */
@RunWith(RobolectricTestRunner.class)
public class SkillListTest {

    /** A skill as the operator left it after review (the operator's tool is not rebuilt). */
    private static Row reviewed(Row user, String typeId, String name, String state, String reason) {
        // Every seeded skill starts with is_open "0", which the list shows as a checked box. The
        // test then expects a click to store "1" and leave the box unchecked.
        return Backend.store().insert("skills", new Row().with("user_id", user.str("id")).with("serve_type_id", typeId)
                .with("serve_type_name", name).with("state", state).with("admin_desc", reason).with("is_open", "0")
                .with("application_time", Store.now()).with("serve_img", new java.util.ArrayList<>())
                .with("service_details", "唱歌").with("service_money", "100").with("type", "1"));
    }

    /**
     * Reads the review-state label of one list row.
     */
    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void listsSkillsWithReviewStateOpensClosesAndDeletes() {
        Row user = TestUsers.loggedIn();
        // approved is the row object returned by insert, and the is_open checks below read it
        // directly. State "2" is expected to show as 审核通过 and "3" as 已拒绝.
        Row approved = reviewed(user, "11", "练唱歌", "2", "");
        reviewed(user, "12", "看电影", "3", "照片不清晰");
        SkillActivity skills = openSkills();
        RecyclerView rv = skills.findViewById(R.id.recyclerview);

        // Row 0 is the refused skill because it was inserted after the approved one.
        View refused = row(rv, 0);
        assertEquals("看电影", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已拒绝", status(refused));
        assertEquals("(拒绝原因:照片不清晰)", ((TextView) refused.findViewById(R.id.tv_refuse_reason)).getText().toString());
        // A refused skill has no open/close checkbox, so only approved rows can be toggled.
        assertEquals(View.GONE, refused.findViewById(R.id.cb).getVisibility());
        View open = row(rv, 1);
        assertEquals("审核通过", status(open));
        CheckBox cb = open.findViewById(R.id.cb);
        assertTrue(cb.getVisibility() == View.VISIBLE && cb.isChecked());

        // The click must write is_open "1" to the store. The row is looked up again afterwards
        // because the rebound view reflects the new state.
        cb.performClick();
        pass(1000);
        assertEquals("1", approved.str("is_open"));
        assertFalse(((CheckBox) row(rv, 1).findViewById(R.id.cb)).isChecked());
        row(rv, 1).findViewById(R.id.cb).performClick();
        pass(1000);
        assertEquals("0", approved.str("is_open"));

        // The first delete is cancelled through tv_chanel, so the store must still hold both
        // skills.
        row(rv, 0).findViewById(R.id.imgV_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chanel).performClick();
        pass(1000);
        assertEquals(2, Backend.store().where("skills", "user_id", user.str("id")).size());
        // The second delete is confirmed, which must remove the "12" skill from the store and
        // leave only 练唱歌 in the adapter.
        row(rv, 0).findViewById(R.id.imgV_delete).performClick();
        confirm("确定要删除技能吗?");
        pass(1000);
        assertNull(SkillScreens.skillOf(user.str("id"), "12"));
        assertEquals(1, skills.adapter.getData().size());
        assertEquals("练唱歌", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void loadsTheNextPageOfTenWhenScrolledToTheEnd() {
        Row user = TestUsers.loggedIn();
        // Twelve pending skills (state "1", type ids 11 to 22) fill one page of ten plus two left
        // over.
        for (int i = 0; i < 12; i++) {
            reviewed(user, String.valueOf(11 + i), "技能" + i, "1", "");
        }
        SkillActivity skills = openSkills();
        RecyclerView rv = skills.findViewById(R.id.recyclerview);
        assertEquals(10, skills.adapter.getData().size());
        assertEquals("审核中", status(row(rv, 0)));
        // Scrolling to the last loaded row and fetching row 9 reaches the end of the list, which
        // should trigger the next page request.
        rv.scrollToPosition(skills.adapter.getItemCount() - 1);
        row(rv, 9);
        pass(1000);
        assertEquals(12, skills.adapter.getData().size());
        // Index 11 holds the first inserted skill, so the second page carries the two oldest rows.
        assertEquals("技能0", skills.adapter.getData().get(11).getServe_type_name());
    }
}
