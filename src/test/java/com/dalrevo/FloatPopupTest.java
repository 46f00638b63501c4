/*
 * Robolectric tests of the floating icon and the privacy-policy dialog. The main looper is idled
 * by hand, so the icon's 2 s delay and its later shrink are timed exactly; touches go to the
 * icon's root view, and dialogs come from ShadowDialog and are told apart by their title text. The
 * first test shows the policy opening by itself on the first main screen and only on a tap
 * afterwards. The others cover teardown before and after the icon shows, snapping on release, and
 * the spans of the policy text.
 */
package com.dalrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallanex.ui.MainActivity;
import com.jaychang.st.ContextProvider;
import com.leyou.vice.changer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatPopupTest {

    /** Robolectric starts no content provider of the manifest; start SpanText's as Android does. */
    @Before
    public void startContextProvider() {
        Robolectric.setupContentProvider(ContextProvider.class);
    }

    /** The icon is kept in a static field: each test lets its own go, as its screen would. */
    @After
    public void releaseIcon() {
        PopupWindow icon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (icon instanceof FloatPopup) {
            ((FloatPopup) icon).release();
        }
    }

    /**
     * Runs every main-thread task due within ms on the paused clock, so postDelayed work fires on
     * demand.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PopupWindow iconOf(Activity activity) {
        FloatPopup.show(activity);
        // 2000 ms covers the delay before the icon appears, as the first test's 1500 ms and 500 ms
        // steps show.
        idleFor(2000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void touch(PopupWindow icon, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root view sends the event down the popup's hierarchy as a real
        // touch would.
        icon.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static boolean isPolicy(Dialog dialog) {
        // The title is what tells the policy dialog apart from other PopupDialogs.
        return dialog.isShowing() && ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString()
                .equals("Privacy Policy");
    }

    @Test
    public void iconShowsAndThePolicyOpensByItselfOnceThenOnATap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1500);
        // At 1.5 s no policy dialog is up yet.
        assertFalse(isPolicy(ShadowDialog.getLatestDialog()));
        idleFor(500);
        FloatPopup icon = (FloatPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(icon.isShowing());
        // 320 is also the right-edge x that the snap test reaches.
        assertEquals(320, (int) icon.getShowX());
        // Integer division: 470 / 4 = 117, and times 3 gives 351.
        assertEquals(470 / 4 * 3, (int) icon.getShowY());
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(isPolicy(first));
        // Closes the first policy dialog, so the second screen below shows no policy until tapped.
        first.findViewById(R.id.dialog_positive).performClick();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow secondIcon = iconOf(again);
        assertNotSame(icon, secondIcon);
        // The new screen's icon replaces the old one, which is no longer showing.
        assertFalse(icon.isShowing());
        assertFalse(isPolicy(ShadowDialog.getLatestDialog()));
        int[] at = new int[2];
        secondIcon.getContentView().getLocationOnScreen(at);
        // Down and up at the same point, 10 px inside the icon, count as a tap.
        touch(secondIcon, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        touch(secondIcon, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        assertTrue(isPolicy(ShadowDialog.getLatestDialog()));

        assertEquals(40, secondIcon.getWidth());
        idleFor(5000);
        // After 5 s idle the icon narrows from 40 to 20.
        assertEquals(20, secondIcon.getWidth());
    }

    @Test
    public void mainScreenReleasesItsIconWhenDestroyed() {
        // Destroyed before the icon's 2 s delay is over: nothing shows, nothing fails.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Lets the delay run out on the destroyed screen.
        idleFor(2000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(2000);
        PopupWindow icon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        main.pause().stop().destroy();
        idleFor(6000);
        // The destroyed screen's icon never narrows: it is still 40 after 6 s, past the 5 s seen
        // in the first test.
        assertEquals(40, icon.getWidth());
    }

    @Test
    public void releasedIconSnapsToTheNearerSide() {
        FloatPopup icon = (FloatPopup) iconOf(Robolectric.buildActivity(Activity.class).setup().get());
        touch(icon, MotionEvent.ACTION_DOWN, 310, 352);
        touch(icon, MotionEvent.ACTION_MOVE, 100, 200);
        // While dragged, the icon sits 20 px left of and above the touch, half its 40 width: 100 -
        // 20 = 80, and 200 - 20 = 180.
        assertEquals(80, (int) icon.getShowX());
        touch(icon, MotionEvent.ACTION_UP, 100, 200);
        // Released at x 80, nearer the left edge, it snaps to 0 and keeps y 180.
        assertEquals(0, (int) icon.getShowX());
        assertEquals(180, (int) icon.getShowY());

        touch(icon, MotionEvent.ACTION_DOWN, 20, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 250, 100);
        touch(icon, MotionEvent.ACTION_UP, 250, 100);
        // 250 - 20 = 230 is nearer the right, so x snaps to 320; y is 100 - 20 = 80.
        assertEquals(320, (int) icon.getShowX());
        assertEquals(80, (int) icon.getShowY());
    }

    @Test
    public void policyLinkIsColouredUnderlinedAndOpensThePolicyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.getInstance(activity).showPolicyDialog();
        // Lets the layout pass run, so the sizes below are measured ones.
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(280, dialog.getWindow().getDecorView().getWidth());
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0);
        // The text's height equals its laid-out height, so no line of the policy is cut off.
        assertEquals(text.getLayout().getHeight(), text.getHeight());
        Spanned policy = (Spanned) text.getText();
        int start = policy.toString().indexOf("Privacy Policy");
        int end = start + "Privacy Policy".length();
        ForegroundColorSpan colour = policy.getSpans(0, policy.length(), ForegroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.policy_underline), colour.getForegroundColor());
        // The colour, underline and click spans each cover exactly the words Privacy Policy.
        for (Object span : new Object[] {colour, policy.getSpans(0, policy.length(), UnderlineSpan.class)[0],
                policy.getSpans(0, policy.length(), ClickableSpan.class)[0]}) {
            assertEquals(start, policy.getSpanStart(span));
            assertEquals(end, policy.getSpanEnd(span));
        }
        // Clicking the span must start a VIEW intent for the policy_url string.
        policy.getSpans(start, end, ClickableSpan.class)[0].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.policy_url), page.getDataString());
    }
}
