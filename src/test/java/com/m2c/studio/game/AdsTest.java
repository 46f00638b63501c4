/*
 * Robolectric tests of the ad and promotion code. They cover AdManager's choice among three ad
 * unit ids, a banner falling back to the next id, and the back press that shows a loaded
 * interstitial and then an exit dialog. They also cover the install prompt shown when MainActivity
 * starts. Ad results arrive as tasks posted to the main looper, so the tests idle that looper
 * before checking.
 */
package com.m2c.studio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallanex.ui.MainActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.leyou.vice.changer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Of the three promoted apps, the radio is installed. */
    @Before
    public void radioInstalled() {
        PackageInfo radio = new PackageInfo();
        radio.packageName = "com.example.promo.radio";
        // The shadow package manager now reports this package as installed for every test below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(radio);
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as ad load results and listener
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String message) {
        // True when any log line under the tag smartdroid has exactly this message.
        return ShadowLog.getLogsForTag("smartdroid").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void pickAdIdTakesTheFirstSetIdAndNextAdIdTheOneAfterTheFailedOne() {
        // pickAdId gives the first non-empty id in order. nextAdId gives the next non-empty id
        // after the failed one, so a failed a with an empty second id skips to c. A failed last id
        // or an empty failed id gives an empty string.
        assertEquals("a", AdManager.pickAdId("a", "b", "c"));
        assertEquals("c", AdManager.pickAdId("", "", "c"));
        assertEquals("", AdManager.pickAdId("", "", ""));
        assertEquals("b", AdManager.nextAdId("a", "a", "b", "c"));
        assertEquals("c", AdManager.nextAdId("a", "a", "", "c"));
        assertEquals("c", AdManager.nextAdId("b", "a", "b", "c"));
        assertEquals("", AdManager.nextAdId("c", "a", "b", "c"));
        assertEquals("", AdManager.nextAdId("", "a", "b", "c"));
    }

    @Test
    public void bannerShowsInItsContainerAndAFailedIdFallsBackToTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.ad);
        activity.setContentView(container);
        // primaryId stays unset, so the banner is expected to use the secondary id.
        AdIds ids = new AdIds();
        ids.secondaryId = "unit-b";
        ids.tertiaryId = "unit-c";
        AdManager.showBanner(activity, R.id.ad, ids, AdSize.SMART_BANNER);
        idle();
        assertEquals("unit-b", ((AdView) container.getChildAt(0)).getAdUnitId());

        // A listener built by hand for the unit-b banner; its failure callback must swap in a new
        // banner for the next id.
        new AdManager.BannerAdListener(null, "unit-b", "", "unit-b", "unit-c", activity, container, AdSize.SMART_BANNER,
                (AdView) container.getChildAt(0)).onAdFailedToLoad(3);
        idle();
        // One child proves the failed banner is replaced, not kept beside the new one.
        assertEquals(1, container.getChildCount());
        assertEquals("unit-c", ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenTheExitDialogOfAppsNotInstalled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(InterstitialManager.getInstance().interstitialAd.isLoaded());
        main.onBackPressed();
        // Showing the ad clears its loaded flag, so this proves the back press showed it.
        assertFalse(InterstitialManager.getInstance().interstitialAd.isLoaded());
        // Runs the ad's opened and closed callbacks before the exit dialog is looked up.
        idle();

        Dialog exit = ShadowDialog.getLatestDialog();
        ViewGroup apps = exit.findViewById(R.id.feature_layout);
        // Only the apps that are not installed get a row, in this order.
        assertEquals(2, apps.getChildCount());
        assertEquals("Voice Notes", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Guitar Tuner", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        apps.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.promo.tuner",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Cancel only dismisses the dialog; a second back press followed by a tap on exit finishes
        // the activity.
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void installPromptOpensTheStorePageOfAnAppNotInstalled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Voice Notes", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Keep quick notes by voice.", ((TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(logged("new_in: new_show_com.example.promo.notes_1"));
        View close = prompt.findViewById(R.id.iv_close);
        // The close button stays invisible until one second of main-looper time has passed.
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, close.getVisibility());

        // Install dismisses the prompt, starts an ACTION_VIEW store intent and logs the open
        // event.
        prompt.findViewById(R.id.tv_install).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promo.notes", store.getDataString());
        assertTrue(logged("new_in: new_open_com.example.promo.notes_1"));
    }
}
