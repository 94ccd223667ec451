/*
 * Robolectric test that boots the app as a device would. It starts a local SportApiServer that
 * serves stubs/sport-api and makes it the HTTP proxy, then launches the activity the manifest
 * names as launcher. It runs the main looper for about three seconds, prints every visible text of
 * the screen and of any showing dialog, and writes a screenshot. The server is stopped in finally,
 * whatever fails. Native graphics mode makes drawing into the Bitmap produce real pixels, and the
 * qualifiers fix a 360×720 dp screen at xhdpi, which is 720×1440 px.
 */
package com.cynelin.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.sport.stub.SportApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: Android's part under Robolectric. Robolectric creates the Application from the
 * manifest; this starts the manifest's launcher activity with the sport API stand-in answering,
 * prints the texts on the screen and in any dialog, and writes target/start-screen.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SportApiServer api = SportApiServer.start(Paths.get("stubs/sport-api"), 0);
        api.becomeHttpProxy();
        try {
            Application application = RuntimeEnvironment.getApplication();
            // Taking the launcher intent from PackageManager means the test follows whatever
            // activity the manifest names; a manifest with no launcher gives null, and the next
            // line fails.
            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate and resume, and makes
            // it visible.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Lets replies from the network reach the main thread.
            for (int i = 0; i < 30; i++) {
                // Sleeping lets background threads finish, while idleFor runs main-thread work
                // posted up to 100 ms ahead; 30 rounds give about 3 s.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            View screen = activity.getWindow().getDecorView();
            System.out.println("== Screen: " + activity.getClass().getSimpleName());
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog that was already dismissed, so only a showing
            // one is printed and drawn.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogView != null) {
                System.out.println("== Dialog");
                printTexts(dialogView);
            }
            writeScreenshot(screen, dialogView);
        } finally {
            api.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The instanceof check also covers subclasses such as Button and EditText.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The screen on the left; on the right, any dialog drawn over its middle on the dimmed screen.
     */
    private static void writeScreenshot(View screen, View dialogView) throws Exception {
        int width = screen.getWidth();
        // The image is twice as wide when a dialog shows: a 720 px screen gives a 1440 px image.
        Bitmap bitmap = Bitmap.createBitmap(dialogView == null ? width : width * 2, screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background first, so that transparent parts of the window don't come out
        // transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialogView != null) {
            canvas.translate(width, 0);
            screen.draw(canvas);
            // After the translate, this clip covers just the right-hand copy, so the dim stays off
            // the left half.
            canvas.clipRect(0, 0, width, screen.getHeight());
            // An alpha of 0x99 (153 of 255) is about 60 % black.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 600×400 dialog on a 720×1440 screen is drawn at (60, 520).
            canvas.translate((width - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so Android ignores the quality value of 100 for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/start-screen.png");
    }
}
