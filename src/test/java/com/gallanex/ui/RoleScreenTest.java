/*
 * Robolectric tests of the role grid, reached the way a user reaches it, through the main screen's
 * role button. One test checks that the grid shows a cell per name in FileNamePrefixes.roleNames
 * and carries a banner ad. It also checks that a tap logs the role and opens the recording screen
 * with the tapped index. The other test checks the spacing decoration's per-item offsets and the
 * layout they give on a 411 dp wide screen.
 */
package com.gallanex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.FileNamePrefixes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RoleScreenTest {

    /**
     * The activity is built from the intent the click really started, so the extras set by the
     * main screen reach RoleActivity.
     */
    private RoleActivity openRoles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_role).performClick();
        return Robolectric.buildActivity(RoleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tappedRoleOpensItsRecording() {
        RoleActivity roles = openRoles();
        // Lets posted work such as the list's layout run before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = roles.findViewById(R.id.rv_role);
        assertEquals(FileNamePrefixes.roleNames.length, grid.getChildCount());
        assertEquals("Alien", ((TextView) grid.getChildAt(4).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((ViewGroup) roles.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);

        grid.getChildAt(4).performClick();
        Intent record = shadowOf(roles).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("record_num", -1));
        // The click is also logged under the smartdroid tag with the role's name.
        assertTrue(ShadowLog.getLogsForTag("smartdroid").stream().anyMatch(log -> log.msg.equals("role_click: Alien")));

        roles.onBackPressed();
        assertTrue(roles.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp-mdpi")
    public void gridSpacingGivesEqualGapsPerColumn() {
        RoleActivity roles = openRoles();
        RecyclerView grid = roles.findViewById(R.id.rv_role);
        // With 15 px spacing over three columns, each cell's left plus right is 15 × 4 / 3 = 20
        // and every gap is 15: column 0 gets 15 and 5, column 1 gets 10 and 10, column 2 gets 5
        // and 15; item 3 starts the second row, back in column 0.
        int[] left = {15, 10, 5, 15};
        int[] right = {5, 10, 15, 5};
        for (int i = 0; i < 4; i++) {
            // Top and bottom start at 7 to show which fields the decoration writes: top becomes 20
            // in the first row but stays 7 below it, and bottom is always set to 0.
            Rect offsets = new Rect(0, 7, 0, 7);
            roles.new GridSpacingDecoration(15, 20).getItemOffsets(offsets, grid.getChildAt(i), grid,
                    new RecyclerView.State());
            assertEquals(new Rect(left[i], i < 3 ? 20 : 7, right[i], 0), offsets);
        }
        // (411 - 3 * 113) / 4 = 18 px of gap: columns 0 and 1 start 18 and 137 + 12 px in.
        assertEquals(18, grid.getChildAt(0).getLeft());
        assertEquals(149, grid.getChildAt(1).getLeft());
    }
}
