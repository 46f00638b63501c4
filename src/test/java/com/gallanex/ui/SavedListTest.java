/*
 * Robolectric test of the saved recordings list, opened from the main screen's saved button.
 * Records are seeded with PrefsListStore and WAV files are written to the app data directory. The
 * test then checks that rows come newest first and only for records whose file exists, that play
 * runs to the end, and that delete asks first and removes only on confirm. The list is filled off
 * the main thread, so the test polls until the activity's adapter is set.
 */
package com.gallanex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.PrefsListStore;
import com.m2c.studio.game.StorageDirs;
import com.un4seen.bass.BASS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the file name shown in a laid-out row of the list.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_file_name)).getText().toString();
    }

    /** Stores a record for each name, and a one-second WAV for those that have a file. */
    private void save(String dir, String... names) throws Exception {
        List<String> records = new ArrayList<>();
        for (String name : names) {
            String fileName = name.replace("-nofile", "");
            records.add("{\"roleName\":\"Robot\",\"fileName\":\"" + fileName + "\",\"time\":1,\"duration\":1000}");
            if (!name.endsWith("-nofile")) {
                Files.write(new File(dir, fileName + ".wav").toPath(), TestWav.oneSecond());
            }
        }
        PrefsListStore.saveStringList(app, "save_file_list", "save_file_list_size", "save_file_item", records);
    }

    @Test
    public void listsPlaysAndDeletesSavedRecordings() throws Exception {
        String dir = StorageDirs.getAppDataDir(app);
        save(dir, "robot_01", "robot_02", "robot_03", "robot_04-nofile");
        // Replaces robot_01's file with 22050 16-bit samples, 44100 bytes of data, so its length
        // can be told apart from the one-second files at the end.
        Files.write(new File(dir, "robot_01.wav").toPath(), TestWav.ofSamples(22050));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_saved).performClick();
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls up to 200 × 10 ms = 2 s of real time and idles the looper each round, so an
        // adapter set from the loading thread shows up.
        for (int i = 0; i < 200 && saved.adapter == null; i++) {
            Thread.sleep(10);
            idle();
        }
        RecyclerView list = saved.findViewById(R.id.rv_save);
        // Four records but only three rows, because robot_04 has no file; the rows run in the
        // reverse of the stored order.
        assertEquals(3, list.getChildCount());
        assertEquals("robot_03", name(list, 0));
        assertEquals("robot_02", name(list, 1));
        assertEquals("robot_01", name(list, 2));

        View play = list.getChildAt(1).findViewById(R.id.iv_play);
        play.performClick();
        assertTrue(play.isActivated());
        // 1001 ms is just past robot_02's one-second file, so the play button turns off when it
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertFalse(play.isActivated());

        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_delete).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // Cancel must keep both the file and the row.
        question.findViewById(R.id.dialog_negative).performClick();
        idle();
        assertTrue(new File(dir, "robot_03.wav").exists());
        assertEquals(3, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle();
        assertFalse(new File(dir, "robot_03.wav").exists());
        assertEquals(2, list.getChildCount());
        assertEquals("robot_01", name(list, 1));
        // Delete removes the file and the row, yet the stored list still holds all four records.
        assertEquals(4, PrefsListStore.loadStringList(app, "save_file_list", "save_file_list_size",
                "save_file_item").size());

        list.getChildAt(1).findViewById(R.id.iv_play).performClick();
        // The last row is now robot_01, so its stream length is the 44100 bytes of its 22050
        // samples rather than a full second.
        assertEquals(44100, BASS.BASS_ChannelGetLength(saved.streamHandle, BASS.BASS_POS_BYTE));
    }
}
