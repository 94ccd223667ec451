/*
 * Drives the welcome screen under Robolectric through each start-up path. The paths are the
 * first-use agreement dialog, the permission request and its denial dialog, the API fetch through
 * a stub server acting as HTTP proxy, and the version check on the stored stop date. Tests share
 * state through PreferenceUtils keys, which they set before building the activity because the
 * activity reads them during setup. Buttons and titles of whatever dialog is showing are reached
 * by ids from the dialog library. Outcomes are read from Robolectric shadows: the last permission
 * request, the latest toast and the next started activity.
 */
package com.cynelin.sport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cynelin.sport.mvp.activity.MainActivity;
import com.cynelin.sport.mvp.activity.WelcomeActivity;
import com.cynelin.sport.stub.SportApiServer;
import com.prilevex.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeTest extends AppTestCase {

    /**
     * The three permissions in the order the activity requests them; assertArrayEquals also
     * compares order, and the denial test passes its results in this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Ids of the confirm button, cancel button and title of the library's dialog, used with
     * clickDialog and dialogText on whichever dialog is currently showing.
     */
    private static final int OK = com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_ok;
    private static final int CANCEL = com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_cancel;
    private static final int TITLE = com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title;

    @Test
    public void firstStartShowsVersionGreetingAndAgreement_agreeStoresItAndAsksPermissions() {
        // Nothing is stored before this start, so the first-use key reads as its default true and
        // the agreement dialog appears during setup.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("v1.0", text(activity, R.id.tv_welcome_version));
        assertEquals(app.getString(R.string.app_moment), text(activity, R.id.tv_welcome_moment));
        // The agreement dialog's title joins the agreement and privacy titles with the "and"
        // string between them.
        assertEquals(app.getString(R.string.title_agreement) + app.getString(R.string.text_and) + app.getString(R.string.title_privacy),
                dialogText(TITLE));

        clickDialog(OK);

        // Reading with default true means a false here can only come from the value written on
        // agreeing.
        assertFalse(PreferenceUtils.getInstance().getBoolean("sp_key_first_use", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 101 is the request code the activity uses for permissions; the denial test sends its
        // results back with the same code.
        assertEquals(101, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void exitFromAgreementClosesWithToast() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Leaving the agreement finishes the activity instead of going on to ask for permissions.
        clickDialog(CANCEL);

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.toast_agreement_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionDenialShowsDialog_authoriseAsksAgain_exitCloses() {
        // Marking first use as done skips the agreement, so setup goes straight to the permission
        // request.
        PreferenceUtils.getInstance().putBoolean("sp_key_first_use", false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Only the middle permission is refused; one refusal among three is enough to bring up the
        // denial dialog.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

        activity.onRequestPermissionsResult(101, PERMISSIONS, denied);
        assertEquals(app.getString(R.string.dialog_title_permission_denied), dialogText(TITLE));
        // Kept so a new request can be told from the one made during setup: assertNotSame compares
        // identity, so a different request object shows the activity asked again.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        clickDialog(OK);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A second refusal shows the dialog again; leaving it this time finishes the activity with
        // the exit toast rather than the agreement toast.
        activity.onRequestPermissionsResult(101, PERMISSIONS, denied);
        clickDialog(CANCEL);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedStartFetchesApiStoresGreetingAndStopDate_thenForcesUpdate() throws Exception {
        // Serves the canned replies under stubs/sport-api; as HTTP proxy it receives the app's
        // requests in place of the real API.
        SportApiServer api = SportApiServer.start(Paths.get("stubs/sport-api"), 0);
        api.becomeHttpProxy();
        // The finally stops the server even when an assertion fails, so later tests do not find a
        // proxy still running.
        try {
            WelcomeActivity activity = startAgreedAndGranted();
            awaitDialog();

            // The stop date comes from the stub reply; it lies in the past, which leads to the
            // forced-update dialog checked below.
            assertEquals("2020-12-31 23:59:59", PreferenceUtils.getInstance().getString("sp_key_api_update_stop_date", null));
            String greeting = PreferenceUtils.getInstance().getString("sp_key_api_welcome_moment", null);
            assertTrue(greeting != null && !greeting.isEmpty());
            // A nonzero last-update time marks a successful check, in contrast with the 0 the
            // network-failure test expects.
            assertTrue(PreferenceUtils.getInstance().getLong("sp_key_update_last") > 0);
            assertEquals(app.getString(R.string.dialog_title_update_forcible), dialogText(TITLE));
            clickDialog(OK);
            // Confirming the forced update only closes the app: the activity finishes and no other
            // activity is started.
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The next start shows the stored greeting.
            WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertEquals(greeting, text(next, R.id.tv_welcome_moment));
        } finally {
            api.stop();
        }
    }

    @Test
    public void networkFailureToastsAndDecidesOnStoredDate() throws Exception {
        // Becoming the proxy and then stopping leaves requests aimed at a server that no longer
        // answers, so the fetch fails.
        SportApiServer api = SportApiServer.start(Paths.get("stubs/sport-api"), 0);
        api.becomeHttpProxy();
        api.stop();

        WelcomeActivity activity = startAgreedAndGranted();
        awaitDialog();

        assertEquals("No Network", ShadowToast.getTextOfLatestToast());
        // A failed fetch records no last-update time.
        assertEquals(0, PreferenceUtils.getInstance().getLong("sp_key_update_last"));
        // Without a fetched reply the activity decides on the stored stop date, and the forced
        // dialog is the outcome expected in that case.
        assertEquals(app.getString(R.string.dialog_title_update_forcible), dialogText(TITLE));
        clickDialog(OK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionControlRanges() {
        // The L suffix makes day a long, so 8 * day and the sums with currentTimeMillis are done
        // in long arithmetic.
        long day = 24 * 60 * 60 * 1000L;

        // 7 days or more left: straight home.
        WelcomeActivity activity = startWithStopDateIn(8 * day);
        assertNull(dialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 3 to 7 days: a toast, then home.
        activity = startWithStopDateIn(5 * day);
        assertEquals(app.getString(R.string.dialog_title_update_optional), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Under 3 days: a dialog naming the date, home once it is confirmed.
        activity = startWithStopDateIn(day);
        assertEquals(app.getString(R.string.dialog_title_update_optional), dialogText(TITLE));
        // Home is not started while the dialog is open; only confirming it starts MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickDialog(OK);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Past: the forced-update dialog, which only closes the app.
        activity = startWithStopDateIn(-day);
        assertEquals(app.getString(R.string.dialog_title_update_forcible), dialogText(TITLE));
        clickDialog(OK);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A start after the agreement, with the permissions granted and today's check already done. */
    private WelcomeActivity startWithStopDateIn(long millis) {
        // A time one second ago counts as today's check, so the activity uses the stored stop date
        // instead of fetching a new one.
        PreferenceUtils.getInstance().putLong("sp_key_update_last", System.currentTimeMillis() - 1000);
        PreferenceUtils.getInstance().putString("sp_key_api_update_stop_date",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millis)));
        return startAgreedAndGranted();
    }

    private WelcomeActivity startAgreedAndGranted() {
        PreferenceUtils.getInstance().putBoolean("sp_key_first_use", false);
        grant(PERMISSIONS);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the work posted during setup, so the dialog, toast or started activity is in place
        // when the caller looks for it.
        idle();
        return activity;
    }

    /** Waits for the reply of the network, which arrives on the main thread. */
    private static void awaitDialog() throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds; each idle runs the main
        // thread's queued tasks, where the reply is handled, and the loop ends as soon as a dialog
        // shows.
        for (int i = 0; i < 200 && dialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
