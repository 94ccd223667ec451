package com.cynelin.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynelin.sport.database.DbUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Base of the app's Robolectric tests: the application as Android creates it from the manifest,
 * and the host's side of dialogs, permissions and the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected SophieApplication app;

    @Before
    public void setUpApplication() throws Exception {
        app = (SophieApplication) RuntimeEnvironment.getApplication();
        // DbUtils keeps its database in a static field, which outlives the per-test application.
        Field database = DbUtils.class.getDeclaredField("mDatabase");
        database.setAccessible(true);
        database.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The dialog showing now, or null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String dialogText(int id) {
        return text(dialog().getWindow().getDecorView(), id);
    }

    /** Clicks a button of the library's dialog (R.id.btn_dialog_sophie_ok or _cancel). */
    protected static void clickDialog(int buttonId) {
        dialog().findViewById(buttonId).performClick();
        idle();
    }
}
