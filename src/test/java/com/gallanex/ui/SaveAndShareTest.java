/*
 * Robolectric tests of the effects and share screens, each started with a one-second normal.wav on
 * disk as the recording screen leaves it. Saving goes through the save dialog, whose name check
 * runs off the main thread, so the save helper polls in real time until the dialog closes or a
 * toast appears. Saved records are read back from PrefsListStore under the save_file_list keys.
 * Other tests cover the role effects set on the BASS channel, rewinding at the end of playback,
 * freeing the streams when the screen goes, the interstitial on back, and the share screen's
 * playback and send intent.
 */
package com.gallanex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.EncryptedAssetReader;
import com.m2c.studio.game.FileNamePrefixes;
import com.m2c.studio.game.JsonDecoder;
import com.m2c.studio.game.PrefsListStore;
import com.m2c.studio.game.RoleParams;
import com.m2c.studio.game.SavedRecord;
import com.m2c.studio.game.StorageDirs;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    /**
     * Role index used by most tests; the records they seed name it Old Man, and its file names
     * start with old_man_.
     */
    private static final int OLD_MAN = 3;
    private final Context app = RuntimeEnvironment.getApplication();
    private String dir;
    private byte[] normal;

    /** One second of 44.1 kHz mono 16-bit samples as normal.wav, as RecordActivity leaves it. */
    @Before
    public void recorded() throws Exception {
        // Rewritten before every test, so each one starts from the same recording; normal keeps
        // the bytes for comparing against the saved copies.
        dir = StorageDirs.getAppDataDir(app);
        normal = TestWav.oneSecond();
        Files.write(Paths.get(dir, "normal.wav"), normal);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private VoiceHandleActivity open(int role) {
        return Robolectric.buildActivity(VoiceHandleActivity.class, new Intent().putExtra("record_num", role)).setup().get();
    }

    private Dialog openSaveDialog(VoiceHandleActivity voice) {
        tap(voice.findViewById(R.id.tv_save));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps save and waits for the dialog's name check, which runs on a thread of its own. */
    private static void save(Dialog dialog, String name) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        // Polls up to 200 × 10 ms = 2 s of real time and idles the looper each round, so results
        // posted back from the checking thread run; it stops early once the dialog closes or a
        // toast shows.
        for (int i = 0; i < 200 && dialog.isShowing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Seeds the saved list with one JSON record per name, all for Old Man with a duration of 1000,
     * under the same keys the app reads.
     */
    private void storeRecords(String... names) {
        List<String> records = new java.util.ArrayList<>();
        for (String name : names) {
            records.add("{\"roleName\":\"Old Man\",\"fileName\":\"" + name + "\",\"time\":1,\"duration\":1000}");
        }
        PrefsListStore.saveStringList(app, "save_file_list", "save_file_list_size", "save_file_item", records);
    }

    @Test
    public void savingRendersTheWavStoresTheRecordAndOpensShare() throws Exception {
        VoiceHandleActivity voice = open(OLD_MAN);
        // The seek bar's range of 1000 matches the one-second recording, and playback is already
        // running when the screen opens.
        assertEquals(1000, ((SeekBar) voice.findViewById(R.id.sb_audio)).getMax());
        assertTrue(voice.findViewById(R.id.iv_play).isActivated());

        Dialog dialog = openSaveDialog(voice);
        // Opening the save dialog pauses playback.
        assertFalse(voice.findViewById(R.id.iv_play).isActivated());
        // With no records stored, the proposed name is the role's prefix followed by 01.
        assertEquals("old_man_01", ((EditText) dialog.findViewById(R.id.input)).getText().toString());
        save(dialog, "old_man_01");
        assertFalse(dialog.isShowing());

        assertArrayEquals(normal, Files.readAllBytes(Paths.get(dir, "old_man_01.wav")));
        List<String> stored = PrefsListStore.loadStringList(app, "save_file_list", "save_file_list_size", "save_file_item");
        SavedRecord record = new JsonDecoder().fromJson(stored.get(0), SavedRecord.class);
        // The stored record carries the role's display name, the chosen file name and the take's
        // duration of 1000.
        assertEquals(Arrays.asList("Old Man", "old_man_01", 1000),
                Arrays.asList(record.getRoleName(), record.getFileName(), record.getDuration()));
        Intent share = shadowOf(voice).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(OLD_MAN, share.getIntExtra("record_num", -1));
        assertEquals("old_man_01", share.getStringExtra("save_name"));

        // Back on the effects screen, play runs the recording again.
        tap(voice.findViewById(R.id.iv_play));
        // 300 ms of virtual time is enough for the seek bar to move off zero once play is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(voice.findViewById(R.id.iv_play).isActivated());
        assertTrue(((SeekBar) voice.findViewById(R.id.sb_audio)).getProgress() > 0);
    }

    @Test
    public void backShowsTheLoadedInterstitialAndItsCloseFinishes() throws Exception {
        // Both screens act the same way: the first back shows the loaded interstitial instead of
        // finishing, and the next idle runs its close, which finishes the screen.
        for (Activity screen : new Activity[] {open(OLD_MAN), openShare()}) {
            idle();
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void dialogProposesTheNextNumberAndRefusesANameInUse() throws Exception {
        storeRecords("old_man_01", "old_man_07", "old_man_x", "robot_12");
        VoiceHandleActivity voice = open(OLD_MAN);
        Dialog dialog = openSaveDialog(voice);
        // The proposal takes the highest number among the old_man_ names, 07, and adds one;
        // old_man_x has no number and robot_12 belongs to another role, so neither of them counts.
        assertEquals("old_man_08", ((EditText) dialog.findViewById(R.id.input)).getText().toString());

        save(dialog, "old_man_07");
        // A name already in use is refused: the dialog stays open, nothing is started and no WAV
        // is written.
        assertEquals("Audio old_man_07 already exists, please rename", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(voice).getNextStartedActivity());
        assertFalse(new File(dir, "old_man_07.wav").exists());
    }

    @Test
    public void roleEffectsAreSetOnTheChannel() throws Exception {
        RoleParams robot = null;
        // Reads the role parameters from the encrypted asset and keeps the entry named as role 0.
        for (RoleParams role : new JsonDecoder().fromJson(
                EncryptedAssetReader.loadEncryptedAsset(app, "role_params"), RoleParams[].class)) {
            if (role.getName().equals(FileNamePrefixes.roleNames[0])) {
                robot = role;
            }
        }
        VoiceHandleActivity voice = open(0);
        // Effect parameters take an effect's handle; the stand-in keeps them per channel.
        int fx = BASS.BASS_ChannelSetFX(voice.streamHandle, 0, 0);
        BASS.BASS_DX8_PARAMEQ equalizer = new BASS.BASS_DX8_PARAMEQ();
        // The effects arrive asynchronously, so this polls for up to 500 × 10 ms = 5 s until the
        // equalizer's center reads non-zero.
        for (int i = 0; i < 500 && equalizer.fCenter == 0; i++) {
            Thread.sleep(10);
            BASS.BASS_FXGetParameters(fx, equalizer);
        }
        BASS.BASS_DX8_DISTORTION distortion = new BASS.BASS_DX8_DISTORTION();
        BASS.BASS_FXGetParameters(fx, distortion);
        BASS.BASS_DX8_FLANGER flanger = new BASS.BASS_DX8_FLANGER();
        BASS.BASS_FXGetParameters(fx, flanger);
        BASS_FX.BASS_BFX_ECHO2 echo = new BASS_FX.BASS_BFX_ECHO2();
        BASS.BASS_FXGetParameters(fx, echo);

        // Each effect's fields are compared in the order the role lists them; the flanger's
        // integer waveform and phase are cast to float so the lists match.
        assertEquals(robot.getDistortion1(), Arrays.asList(distortion.fGain, distortion.fEdge,
                distortion.fPostEQCenterFrequency, distortion.fPostEQBandwidth, distortion.fPreLowpassCutoff));
        assertEquals(robot.getDistortion4(), Arrays.asList(flanger.fWetDryMix, flanger.fDepth, flanger.fFeedback,
                flanger.fFrequency, (float) flanger.lWaveform, flanger.fDelay, (float) flanger.lPhase));
        assertEquals(robot.getDistortion7(), Arrays.asList(equalizer.fCenter, equalizer.fBandwidth, equalizer.fGain));
        // Role 0 has no second distortion, and the echo's dry mix reads back as 0.
        assertNull(robot.getDistortion2());
        assertEquals(0f, echo.fDryMix, 0f);
    }

    @Test
    public void playbackEndRewindsTheChannelAndLeavingFreesIt() {
        ActivityController<VoiceHandleActivity> screen = Robolectric.buildActivity(VoiceHandleActivity.class,
                new Intent().putExtra("record_num", OLD_MAN)).setup();
        int channel = screen.get().streamHandle;
        // Keeps the tempo stream's source so the test can later check that both handles were
        // freed.
        int source = BASS_FX.BASS_FX_TempoGetSource(channel);
        SeekBar bar = screen.get().findViewById(R.id.sb_audio);
        // Calls the listener as a user drag to the end would: normal.length - 44 is the size of
        // the data after the header, which is the last byte position.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax(), true);
        assertEquals(normal.length - 44, BASS.BASS_ChannelGetPosition(channel, BASS.BASS_POS_BYTE));
        // 20 ms lets the end of playback register, so the play button turns off and the position
        // goes back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(screen.get().findViewById(R.id.iv_play).isActivated());
        assertEquals(0, BASS.BASS_ChannelGetPosition(channel, BASS.BASS_POS_BYTE));

        screen.pause().stop().destroy();
        // After destroy, both the tempo stream and its source report a length of -1, BASS's error
        // value, which shows the handles are gone.
        assertEquals(-1, BASS.BASS_ChannelGetLength(channel, BASS.BASS_POS_BYTE));
        assertEquals(-1, BASS.BASS_ChannelGetLength(source, BASS.BASS_POS_BYTE));
    }

    /** The share screen as the save chain opens it, for old_man_01. */
    private ShareActivity openShare() throws Exception {
        // Writes the saved copy that the share screen plays and sends, then opens it with the
        // extras the save step passes.
        Files.write(Paths.get(dir, "old_man_01.wav"), normal);
        return Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("record_num", OLD_MAN).putExtra("save_name", "old_man_01")).setup().get();
    }

    @Test
    public void shareScreenPlaysAndSharesTheSavedFile() throws Exception {
        ShareActivity share = openShare();
        // Opening the share screen logs the role's name under the smartdroid tag.
        assertTrue(ShadowLog.getLogsForTag("smartdroid").stream().anyMatch(log -> log.msg.equals("save_role: Old Man")));
        TextView label = share.findViewById(R.id.tv_play);
        tap(share.findViewById(R.id.rl_play));
        assertEquals("Pause", label.getText().toString());
        // 1001 ms is just past the one-second recording, so playback has ended and the label is
        // back to Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals("Play", label.getText().toString());

        tap(share.findViewById(R.id.banner_share));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent for audio whose stream is a file URI to the saved WAV.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(new File(dir, "old_man_01.wav")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
