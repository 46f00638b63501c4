/*
 * Drives a launcher start inside Robolectric and dumps what the user would see. Content providers
 * come from the package's manifest entries and are set up first. The package manager supplies the
 * launch activity, and each following screen is built from the intent the one before it started.
 * Output goes two ways: a text tree of the shown buttons, texts and clickable images, and a PNG of
 * the main window with each dialog still showing drawn centred over it.
 */
package com.gallanex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host, as Android starts it from the launcher: the manifest's content
 * providers, then the launcher activity that the package manager gives for the package. Lets the
 * splash delay and the privacy icon's 2 s pass, prints the screen that opens and each dialog over
 * it, and writes their picture to target/start-screen.png. Run only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        // Providers are created before the first activity, as the system does when a process
        // starts, so code that uses them finds them ready.
        for (ProviderInfo provider : packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        Intent launch = packages.getLaunchIntentForPackage(app.getPackageName());
        // The splash class comes from the launch intent's component, so the run follows whichever
        // activity the manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Three seconds of virtual time covers the splash delay before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("Launched " + launch.getComponent().getClassName() + ", opened "
                + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root, "  ");
        // NATIVE graphics mode gives real layout sizes and drawing, so the decor view can be drawn
        // into a bitmap of its own size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("Dialog over it:");
                print(window, "  ");
                canvas.save();
                // Each dialog window is drawn centred on the screen picture; save and restore undo
                // the translation before the next dialog.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, and FileOutputStream fails to open it if
        // target does not already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Turns the component named in an intent into an Activity class; asSubclass throws
        // ClassCastException if the class is not an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Uses the resource entry name of the view's id, or nothing for views without one.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof Button) {
            System.out.println(indent + "button" + id + " \"" + ((Button) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text" + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(indent + "image button" + id);
        }
        // Children print at the same indent, so the output is a flat list in child order rather
        // than a nested tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
