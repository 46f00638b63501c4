/*
 * Robolectric tests of the recording screen. A take fed from fake microphone samples must land
 * byte for byte in normal.wav and hand the chosen role to the effects screen. Takes shorter than a
 * second are dropped, and refused permissions lead to a dialog that opens the app's settings page.
 * The last test checks how a Permission built from a list merges its parts. Each screen test opens
 * the activity through openRole, which can grant permissions first, and moves time with the main
 * looper's clock.
 */
package com.gallanex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.Permission;
import com.m2c.studio.game.PopupDialog;
import com.m2c.studio.game.StorageDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private static void idleFor(long ms) {
        // Runs every main-looper task that falls due within ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A click through the views' debounced listeners, which turn clicks back on at the next idle. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Permissions are granted on the shadow application before the activity is built, so the
     * screen starts with them in place; index goes out as the record_num extra that picks the
     * role.
     */
    private RecordActivity openRole(int index, boolean granted) {
        if (granted) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("record_num", index)).setup().get();
    }

    @Test
    public void recordedSamplesEndUpInNormalWavAndTheEffectsScreenOpens() throws Exception {
        // 1.5 s of mono samples at 44100 Hz, which is 66150 values and enough for the timer to
        // pass one second; i * 37 - 20000 cast to short wraps around, so the values spread over
        // the whole short range.
        short[] pattern = new short[44100 * 3 / 2];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = (short) (i * 37 - 20000);
        }
        AtomicInteger fed = new AtomicInteger();
        // The fake microphone hands out the pattern in order, at most size samples per read and 0
        // once all are used; fed counts how many have gone out, and the loop below waits on it.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, pattern.length - fed.get());
                System.arraycopy(pattern, fed.get(), data, offset, n);
                fed.addAndGet(n);
                return n;
            }
        });
        RecordActivity record = openRole(2, true);
        assertEquals("Chipmunk", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) record.findViewById(R.id.tv_describe)).getText().length() > 0);

        tap(record.findViewById(R.id.iv_record));
        // Samples are read on another thread, so this sleeps in real time, up to 400 × 5 ms = 2 s,
        // until all 66150 are taken.
        for (int wait = 0; fed.get() < pattern.length && wait < 400; wait++) {
            Thread.sleep(5);
        }
        // 1500 ms of virtual time holds one whole second, so the timer label must read 00:01.
        idleFor(1500);
        assertEquals("00:01", ((TextView) record.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(record.findViewById(R.id.tv_time).getHeight() > 0);
        tap(record.findViewById(R.id.iv_record));

        byte[] wav = Files.readAllBytes(Paths.get(StorageDirs.getAppDataDir(record), "normal.wav"));
        // A 44-byte WAV header, then two bytes per sample: 44 + 66150 × 2 = 132344 bytes.
        assertEquals(44 + pattern.length * 2, wav.length);
        short[] samples = new short[pattern.length];
        // The data after the header is read as little-endian 16-bit values, so a match shows that
        // no sample was lost, added or reordered.
        ByteBuffer.wrap(wav, 44, pattern.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        assertArrayEquals(pattern, samples);
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(VoiceHandleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("record_num", -1));
        assertTrue(record.isFinishing());
    }

    @Test
    public void takesUnderOneSecondAreThrownAway() {
        RecordActivity record = openRole(0, true);
        View button = record.findViewById(R.id.iv_record);
        for (int take = 0; take < 2; take++) {
            tap(button);
            // 600 ms is under one second; running two takes in a row checks that a dropped take
            // leaves the screen ready for the next one.
            idleFor(600);
            tap(button);
            assertFalse(button.isActivated());
            assertEquals(View.GONE, record.findViewById(R.id.tv_time).getVisibility());
        }
        assertNull(shadowOf(record).getNextStartedActivity());
        assertFalse(record.isFinishing());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        RecordActivity record = openRole(0, false);
        tap(record.findViewById(R.id.iv_record));
        // With nothing granted, the tap starts a permission request, which Robolectric records as
        // a started intent whose extras list the names asked for.
        Intent ask = shadowOf(record).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(names));
        // The request is answered with the microphone denied and storage granted, and with that
        // single refusal the screen shows its settings dialog.
        shadowOf(record).receiveResult(ask, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}));

        PopupDialog dialog = (PopupDialog) ShadowDialog.getLatestDialog();
        assertEquals(record.getString(R.string.permission_setting),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        Intent settings = shadowOf(record).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this package's detail page through a package: URI.
        assertEquals("package:" + record.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(record.findViewById(R.id.iv_record).isActivated());
    }

    @Test
    public void combinedPermissionJoinsNamesGrantedOnlyIfAllRationaleIfAny() {
        // The name joins the parts' names with a comma and a space in list order; granted is false
        // because B is not granted, and rationale is true because B asks for one.
        Permission mixed = new Permission(Arrays.asList(new Permission("A", true, false),
                new Permission("B", false, true), new Permission("C", true, false)));
        assertEquals("A, B, C", mixed.name);
        assertFalse(mixed.granted);
        assertTrue(mixed.shouldShowRationale);
        // With every part granted and none asking for a rationale, both flags come out the other
        // way.
        Permission allGranted = new Permission(Arrays.asList(new Permission("A", true, false),
                new Permission("B", true, false)));
        assertTrue(allGranted.granted);
        assertFalse(allGranted.shouldShowRationale);
    }
}
