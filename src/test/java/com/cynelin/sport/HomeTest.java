/*
 * Robolectric tests of MainActivity. Each test seeds sport records through SportRecordsTest.seed,
 * builds a new activity and checks what it shows. The tests cover the mileage total, the tab icons
 * and colours that follow the selection, the double back press, answers to background location
 * request 102, and the data tab's rows, their last-record notes and the list a row opens. Expected
 * texts come from the app's string resources, so the checks hold in any language the tests run in.
 */
package com.cynelin.sport;

import static com.cynelin.sport.SportRecordsTest.row;
import static com.cynelin.sport.SportRecordsTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.mvp.activity.MainActivity;
import com.cynelin.sport.mvp.activity.SportListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home (J4), the background-location denial (J6) and the data tab (J10). */
public class HomeTest extends AppTestCase {

    /**
     * One hour in milliseconds. Seeds are placed relative to System.currentTimeMillis, so record
     * ages fall in the intended ranges whenever the test runs.
     */
    private static final long HOUR = 3600_000L;
    private static final String[] BACKGROUND = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    /**
     * One denied result, to pair with the single permission in BACKGROUND.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private MainActivity home() {
        // setup() runs create through resume, so records must be seeded before this is called.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Compares the icon by the resource id its drawable was created from, and the label colour as
     * a resolved ARGB int.
     */
    private static void assertTab(TabLayout.Tab tab, int icon, int colour) {
        View view = tab.getCustomView();
        assertEquals(icon, shadowOf(((ImageView) view.findViewById(R.id.iv_tab_viewpager_image_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(colour, ((TextView) view.findViewById(R.id.tv_tab_viewpager_image_text)).getCurrentTextColor());
    }

    @Test
    public void homeShowsTotalsAndThreeTabsFollowingTheSelection() {
        // Two runs of 3000 m and 2500 m add up to 5500 m, which home shows as 5.50.
        seed(app, SportEnum.OUTDOOR_RUNNING, 3000, 900, 12f, System.currentTimeMillis() - HOUR, "");
        seed(app, SportEnum.OUTDOOR_RUNNING, 2500, 900, 10f, System.currentTimeMillis() - 2 * HOUR, "");
        MainActivity activity = home();
        // Resolved colours for the selected tab and for the others.
        int on = app.getColor(R.color.colorPrimary), off = app.getColor(R.color.colorGrayA);

        assertEquals("5.50", text(activity, R.id.tv_main_sport_mileage_value));
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.tab_main_mine), text(tabs.getTabAt(2).getCustomView(), R.id.tv_tab_viewpager_image_text));
        // The sport tab starts selected, so only it shows the checked icon and the primary colour.
        assertTab(tabs.getTabAt(0), R.drawable.ic_tab_sport_checked, on);
        assertTab(tabs.getTabAt(1), R.drawable.ic_tab_data_uncheck, off);

        // Selecting a tab must also turn the tab that was selected before back to its unchecked
        // icon and grey.
        tabs.getTabAt(2).select();
        assertTab(tabs.getTabAt(0), R.drawable.ic_tab_sport_uncheck, off);
        assertTab(tabs.getTabAt(2), R.drawable.ic_tab_mine_checked, on);
        tabs.getTabAt(1).select();
        assertTab(tabs.getTabAt(1), R.drawable.ic_tab_data_checked, on);
        assertTab(tabs.getTabAt(2), R.drawable.ic_tab_mine_uncheck, off);
    }

    @Test
    public void backTwiceLeaves_firstPressToasts() {
        MainActivity activity = home();

        // The first press only shows a toast, and the second, straight after it, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.toast_double_press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundLocationNeverAskAgain_dialogOpensAppSettingsOrToasts() {
        MainActivity activity = home();
        // No rationale is set, so the denial counts as never-ask-again and the library's dialog
        // appears.
        activity.onRequestPermissionsResult(102, BACKGROUND, DENIED);
        assertEquals(app.getString(R.string.dialog_title_permission_denied), dialogText(com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title));

        // OK must open this app's details page in the system settings.
        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_ok);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        // Denied again so the dialog shows a second time, this time to be cancelled.
        activity.onRequestPermissionsResult(102, BACKGROUND, DENIED);
        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_cancel);
        // getNextStartedActivity removes the intent it returns, so the settings intent is already
        // gone and null means that cancel started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.toast_permission_denied_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundLocationPlainDenialToasts() {
        MainActivity activity = home();
        // With the rationale flag on, the denial is a plain one: no dialog, only the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(BACKGROUND[0], true);

        activity.onRequestPermissionsResult(102, BACKGROUND, DENIED);

        assertNull(dialog());
        assertEquals(app.getString(R.string.toast_permission_denied_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundLocationEmptyAnswerIsADenial() {
        MainActivity activity = home();
        // An empty result, as when the request is interrupted, is treated as a denial and brings
        // up the same dialog.
        activity.onRequestPermissionsResult(102, new String[0], new int[0]);
        assertEquals(app.getString(R.string.dialog_title_permission_denied), dialogText(com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title));

        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_cancel);
        assertEquals(app.getString(R.string.toast_permission_denied_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataTabShowsTotalsLastCyclingAndHowLongAgo_tapOpensList() {
        long now = System.currentTimeMillis();
        // Running totals 3000 + 2500 = 5500 m, and its latest run was 30 minutes ago; walking has
        // 4200 m from 3.5 hours ago.
        seed(app, SportEnum.OUTDOOR_RUNNING, 3000, 900, 12f, now - HOUR / 2, "");
        seed(app, SportEnum.OUTDOOR_RUNNING, 2500, 900, 10f, now - 5 * HOUR, "");
        seed(app, SportEnum.OUTDOOR_WALKING, 4200, 3000, 5f, now - 3 * HOUR - HOUR / 2, "");
        // Cycling shows only its latest ride: 1500 s is 25 min, from 50 hours ago, which reads as
        // 2 days.
        seed(app, SportEnum.OUTDOOR_CYCLING, 20000, 1500, 20f, now - 50 * HOUR, "");
        seed(app, SportEnum.OUTDOOR_CYCLING, 30000, 3000, 20f, now - 80 * HOUR, "");
        MainActivity activity = home();
        RecyclerView rv = activity.findViewById(R.id.recycler_main_data);

        // Expected value, unit and note per row; ages round down, so 3.5 hours reads 3 hours and
        // 50 hours reads 2 days.
        String[][] rows = {
                {"5.50", "km", app.getString(R.string.text_last_record_0)},
                {"4.20", "km", lastRecord(3, R.string.unit_hour)},
                {"25", "min", lastRecord(2, R.string.unit_day)}};
        int[] names = {R.string.enum_sport_running, R.string.enum_sport_walking, R.string.enum_sport_cycling};
        // The running and walking rows show totals, while the cycling row shows its last ride.
        int[] items = {R.string.item_data_running_total, R.string.item_data_walking_total, R.string.item_data_cycling_last};
        for (int i = 0; i < 3; i++) {
            View row = row(rv, i);
            assertEquals(app.getString(names[i]), text(row, R.id.tv_item_main_data_title));
            assertEquals(app.getString(items[i]), text(row, R.id.tv_item_main_data_item));
            assertEquals(rows[i][0], text(row, R.id.tv_item_main_data_number));
            assertEquals(rows[i][1], text(row, R.id.tv_item_main_data_unit));
            assertEquals(rows[i][2], text(row, R.id.tv_item_main_data_note));
        }

        // Tapping the walking row, at index 1, must open SportListActivity with 1 under
        // intent_key_data_id.
        row(rv, 1).findViewById(R.id.cl_item_main_data_container).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("intent_key_data_id", -1));
    }

    @Test
    public void lastRecordRanges_noneHoursUpTo24ThenDays() {
        long now = System.currentTimeMillis();
        // Walking 24.5 hours ago still reads as 24 hours, and cycling 25.5 hours ago reads as 1
        // day; running has no record, so its row shows the text for no record.
        seed(app, SportEnum.OUTDOOR_WALKING, 1000, 600, 6f, now - 24 * HOUR - HOUR / 2, "");
        seed(app, SportEnum.OUTDOOR_CYCLING, 1000, 600, 6f, now - 25 * HOUR - HOUR / 2, "");
        RecyclerView rv = home().findViewById(R.id.recycler_main_data);

        assertEquals(app.getString(R.string.text_last_record_null), text(row(rv, 0), R.id.tv_item_main_data_note));
        assertEquals(lastRecord(24, R.string.unit_hour), text(row(rv, 1), R.id.tv_item_main_data_note));
        assertEquals(lastRecord(1, R.string.unit_day), text(row(rv, 2), R.id.tv_item_main_data_note));
    }

    private String lastRecord(int count, int unit) {
        // Fills the text_last_record format with the count and the unit's text, giving the note a
        // row is expected to show.
        return String.format(app.getString(R.string.text_last_record), count, app.getString(unit));
    }
}
