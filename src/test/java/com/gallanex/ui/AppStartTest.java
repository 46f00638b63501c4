/*
 * Robolectric tests of the launch path. A splash activity started with a launcher intent must
 * start the main screen only after its delay, finish itself, and lead to a screen with both entry
 * buttons shown. If the user leaves it with back, it must start nothing at all. Time is moved by
 * idling the main looper's virtual clock, so the checks rest on scheduled work running at fake
 * times rather than on real sleeps.
 */
package com.gallanex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // 2900 ms is just short of three seconds, so the delayed start must not have fired yet;
        // the extra 200 ms below takes the clock to 3100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the main activity from the captured intent checks that this intent really opens
        // a working screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(com.leyou.vice.changer.R.id.btn_role).isShown());
        assertTrue(main.findViewById(com.leyou.vice.changer.R.id.btn_saved).isShown());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.get().onBackPressed();
        // The screen is torn down after back, one second in and before the delay ends; the 3000 ms
        // idle below then covers the rest of the delay, so any start still pending would have
        // shown up.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
