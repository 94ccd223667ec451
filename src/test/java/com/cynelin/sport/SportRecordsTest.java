/*
 * Tests that seed sport records through DbUtils.insertSport and then check the list and detail
 * screens, DbUtils queries, a database upgrade, path parsing, and DataConverter's formats and path
 * colours. Records are keyed by sport, with one table per sport chosen through getDBTableViaEnum,
 * so row ids count per table. The path string stores each point after a "|" with its fields joined
 * by "-", and the parse test pins down which fields hold latitude, longitude and speed. row()
 * forces a layout pass so that RecyclerView rows are bound before they are read.
 */
package com.cynelin.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.database.DB;
import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.database.SportDbHelper;
import com.cynelin.sport.dm.PointDM;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.genius.DataConverter;
import com.cynelin.sport.mvp.activity.SportDetailActivity;
import com.cynelin.sport.mvp.activity.SportListActivity;
import com.cynelin.sport.mvp.contract.SportDetailContract;
import com.cynelin.sport.mvp.presenter.SportDetailPresenter;
import com.prilevex.library.basic.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The sport list (J11), the sport detail (J12) and the database, path and format rules under them. */
public class SportRecordsTest extends AppTestCase {

    /**
     * Three points, each starting with "|". The parse test shows that the second and third fields
     * are latitude and longitude and the fifth is speed.
     */
    static final String PATH = "|1000-39.9-116.4-50.0-1.5-0|2000-39.91-116.41-51.0-3.25-0|3000-39.92-116.42-52.0-5.0-0";
    private static final DataConverter DC = DataConverter.getInstance();

    /** Stores a record the way LocationService does at the end of a session; returns its id. */
    static long seed(Context context, SportEnum sport, long metres, long seconds, float kmh, long date, String path) {
        // The SportDM is built with id 0; the row id that insertSport returns is what the tests
        // use from then on.
        return DbUtils.insertSport(context, DC.getDBTableViaEnum(sport), new SportDM(sport, 0, metres, seconds, kmh, date, 0), path);
    }

    /** The view of an adapter position, after a layout pass if the rows are not bound yet. */
    static View row(RecyclerView rv, int position) {
        // RecyclerView only binds rows during a layout pass. If the position has no holder yet,
        // the list is measured and laid out at exactly 1080 by 4000, which is tall enough for the
        // header and three rows.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
        }
        // If the position is still unbound after the layout pass, findViewHolderForAdapterPosition
        // returns null and this line throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its lists are
        // filled before any assertion.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void sportListShowsTotalsAndRowsNewestFirst_tapOpensDetail() {
        // Noon yesterday keeps the 11:00 record on the same calendar day as the noon record, away
        // from midnight.
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DAY_OF_MONTH, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long yesterdayNoon = noon.getTimeInMillis();
        // Three running records go in: 1000 m three days back, 3000 m at noon and 2500 m at 11:00.
        // The walking record lives in a separate table. The header total is therefore 1000 + 3000
        // + 2500 = 6500 m, shown as "6.50" with a count of 3.
        seed(app, SportEnum.OUTDOOR_RUNNING, 1000, 400, 9f, yesterdayNoon - 3 * 24 * 3600_000L, PATH);
        long newest = seed(app, SportEnum.OUTDOOR_RUNNING, 3000, 900, 12f, yesterdayNoon, PATH);
        seed(app, SportEnum.OUTDOOR_RUNNING, 2500, 3725, 10f, yesterdayNoon - 3600_000L, PATH);
        seed(app, SportEnum.OUTDOOR_WALKING, 9000, 900, 5f, yesterdayNoon, PATH);

        // With data id 0 the list shows the running records, as the titles below confirm.
        Activity activity = start(SportListActivity.class, new Intent(app, SportListActivity.class).putExtra("intent_key_data_id", 0));

        assertEquals(app.getString(R.string.title_sport_list), text(activity, com.prilevex.dandelionlibrary.R.id.iv_toolbar_dandelion_title));
        RecyclerView rv = activity.findViewById(R.id.recycler_sport_list);
        assertEquals("6.50", text(row(rv, 0), R.id.tv_item_header_sport_value));
        assertEquals(String.format(app.getString(R.string.text_sport_count), "3"), text(row(rv, 0), R.id.tv_item_header_sport_count));
        // Position 0 is the header. Positions 1 to 3 are the records, newest first: noon, 11:00,
        // then three days back.
        View first = row(rv, 1), second = row(rv, 2), third = row(rv, 3);
        assertEquals(app.getString(R.string.enum_sport_running) + " 3.00km", text(first, R.id.tv_item_sport_title));
        assertEquals(DateUtils.getStrDateByPattern(yesterdayNoon, "yyyy-MM-dd"), text(first, R.id.tv_item_sport_date));
        assertEquals("12:00", text(first, R.id.tv_item_sport_time));
        // 900 s is 00:15:00. The pace comes from the speed: at 12 km/h a kilometre takes 60 / 12 =
        // 5 minutes, shown as 05'00''.
        assertEquals("00:15:00", text(first, R.id.tv_item_sport_duration_value));
        assertEquals("05'00''", text(first, R.id.tv_item_sport_perkm_value));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_item_sport_date).getVisibility());
        assertEquals("11:00", text(second, R.id.tv_item_sport_time));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", text(second, R.id.tv_item_sport_duration_value));
        // The date appears only on the first row of each day. The second row shares the noon row's
        // day, so its date is hidden; the third row is on an earlier day, so its date is shown.
        assertEquals(View.GONE, second.findViewById(R.id.tv_item_sport_date).getVisibility());
        assertEquals(app.getString(R.string.enum_sport_running) + " 1.00km", text(third, R.id.tv_item_sport_title));
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_item_sport_date).getVisibility());
        // The empty-list text is hidden whenever the list has records.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_sport_data).getVisibility());

        first.findViewById(R.id.cl_item_sport_root).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SportEnum.OUTDOOR_RUNNING, next.getSerializableExtra("intent_key_sport_type"));
        // The detail intent carries the sport type and the row id of the tapped record, here the
        // newest one.
        assertEquals(newest, next.getLongExtra("intent_key_sport_id", -1));
    }

    @Test
    public void emptyListShowsEmptyText_negativeTypeToastsError() {
        // Data id 2 has no records, so the empty text shows. Id -1 raises the error toast, and id
        // 3 leaves the list without an adapter.
        Activity empty = start(SportListActivity.class, new Intent(app, SportListActivity.class).putExtra("intent_key_data_id", 2));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_sport_data).getVisibility());

        start(SportListActivity.class, new Intent(app, SportListActivity.class).putExtra("intent_key_data_id", -1));
        assertEquals(app.getString(R.string.error_data), ShadowToast.getTextOfLatestToast());

        Activity typeThree = start(SportListActivity.class, new Intent(app, SportListActivity.class).putExtra("intent_key_data_id", 3));
        assertNull(((RecyclerView) typeThree.findViewById(R.id.recycler_sport_list)).getAdapter());
    }

    @Test
    public void sportDetailShowsTheRecord_finishCloses() {
        long date = System.currentTimeMillis() - 3600_000L;
        // A cycling record of 12345 m over 3725 s at 20 km/h.
        long id = seed(app, SportEnum.OUTDOOR_CYCLING, 12345, 3725, 20f, date, PATH);

        Activity activity = start(SportDetailActivity.class, new Intent(app, SportDetailActivity.class)
                .putExtra("intent_key_sport_type", SportEnum.OUTDOOR_CYCLING).putExtra("intent_key_sport_id", id));

        // The nickname joins the full app name and the sport name with " · ".
        assertEquals(app.getString(R.string.app_name_full) + " · " + app.getString(R.string.enum_sport_cycling), text(activity, R.id.tv_sport_detail_nickname));
        assertEquals(DateUtils.getStrDateByPattern(date, "yyyy-MM-dd HH:mm"), text(activity, R.id.tv_sport_detail_date));
        // 12345 m is 12.345 km, shown to two places as "12.35". At 20 km/h the pace is 60 / 20 = 3
        // minutes per km.
        assertEquals("12.35", text(activity, R.id.tv_sport_detail_mileage_value));
        assertEquals("01:02:05", text(activity, R.id.tv_sport_detail_duration_value));
        assertEquals("03'00''", text(activity, R.id.tv_sport_detail_perkm_value));
        assertEquals("20.00", text(activity, R.id.tv_sport_detail_speed_value));

        activity.findViewById(R.id.btn_sport_detail_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dbInsertAndQueries() {
        // Ids count per table: the walking rows get 1, 2 and 3, while the first running row gets 1
        // again. This holds only if each test starts with empty tables.
        long older = seed(app, SportEnum.OUTDOOR_WALKING, 1000, 600, 6f, 1_000_000L, "|a");
        long newer = seed(app, SportEnum.OUTDOOR_WALKING, 2000, 1200, 6.5f, 2_000_000L, "|b");
        long oldest = seed(app, SportEnum.OUTDOOR_WALKING, 3000, 1800, 7f, 500_000L, "|c");
        long otherTable = seed(app, SportEnum.OUTDOOR_RUNNING, 4000, 100, 8f, 3_000_000L, "|d");
        assertEquals(1, older);
        assertEquals(2, newer);
        assertEquals(3, oldest);
        assertEquals(1, otherTable);

        String walking = DC.getDBTableViaEnum(SportEnum.OUTDOOR_WALKING);
        // The list is ordered by date, newest first (2,000,000, then 1,000,000, then 500,000), not
        // by id.
        List<SportDM> list = DbUtils.querySportList(app, walking);
        assertEquals(3, list.size());
        assertEquals(newer, list.get(0).getId());
        assertEquals(older, list.get(1).getId());
        assertEquals(oldest, list.get(2).getId());
        assertEquals("|b", DbUtils.queryPathDataViaId(app, walking, newer));

        SportDM record = DbUtils.querySportDataViaId(app, walking, newer);
        assertEquals(SportEnum.OUTDOOR_WALKING, record.getType());
        assertEquals(2000, record.getMileage());
        assertEquals(1200, record.getDuration());
        assertEquals(6.5f, record.getSpeed(), 0f);
        assertEquals(2_000_000L, record.getDate());

        // An id that does not exist gives null from both queries rather than an exception.
        assertNull(DbUtils.queryPathDataViaId(app, walking, 99));
        assertNull(DbUtils.querySportDataViaId(app, walking, 99));

        // a raised database version drops the records and leaves the tables there, empty
        SQLiteDatabase upgraded = new SportDbHelper(app, DB.DATABASE_NAME, null, DB.DATABASE_VERSION + 1).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(upgraded, walking));
        // The extra helper's connection is closed so it does not stay open beside the app's own.
        upgraded.close();
    }

    @Test
    public void storedPathIsParsedIntoPointsInOrder() {
        long id = seed(app, SportEnum.OUTDOOR_RUNNING, 100, 10, 5f, 1_000_000L, PATH);
        final List<PointDM> points = new ArrayList<>();
        // A one-element array lets the anonymous callback store the record while the captured
        // local stays effectively final.
        final SportDM[] record = new SportDM[1];
        // DetailView already supplies empty stubs for the other view callbacks, so only
        // handlePathData has to be written here.
        SportDetailPresenter presenter = new SportDetailPresenter(new DetailView() {
            @Override
            public void handlePathData(List<PointDM> list, SportDM sportData) {
                points.addAll(list);
                record[0] = sportData;
            }
        });
        // The assertions follow with no idle(), so the callback has already run by the time
        // obtainPathData returns.
        presenter.obtainPathData(app, SportEnum.OUTDOOR_RUNNING, id);

        // Three stored points give three PointDMs in stored order; the leading "|" does not add an
        // empty point.
        assertEquals(3, points.size());
        assertEquals(39.9, points.get(0).getLatitude(), 0);
        assertEquals(116.4, points.get(0).getLongitude(), 0);
        assertEquals(1.5f, points.get(0).getSpeed(), 0);
        assertEquals(39.91, points.get(1).getLatitude(), 0);
        assertEquals(116.42, points.get(2).getLongitude(), 0);
        assertEquals(5.0f, points.get(2).getSpeed(), 0);
        assertEquals(id, record[0].getId());

        // west and south of zero the stored numbers carry their minus sign
        long south = seed(app, SportEnum.OUTDOOR_RUNNING, 100, 10, 5f, 1_000_000L, "|1000--33.86-151.2--2.5-1.5-0|2000-40.7--74.0-10.0-2.0-0");
        points.clear();
        presenter.obtainPathData(app, SportEnum.OUTDOOR_RUNNING, south);
        assertEquals(2, points.size());
        assertEquals(-33.86, points.get(0).getLatitude(), 0);
        assertEquals(151.2, points.get(0).getLongitude(), 0);
        assertEquals(1.5f, points.get(0).getSpeed(), 0);
        assertEquals(-74.0, points.get(1).getLongitude(), 0);
        assertEquals(2.0f, points.get(1).getSpeed(), 0);
    }

    @Test
    public void converterFormats() {
        // The second argument is the number of decimal places: 1234 m gives "1.23" and 500 m gives
        // "0.5".
        assertEquals("1.23", DC.getStrKmViaM(1234, 2));
        assertEquals("0.5", DC.getStrKmViaM(500, 1));
        // 90 s is 1.5 min. With zero places it is rounded to "2"; with two places it stays "1.50".
        assertEquals("2", DC.getStrMinViaSec(90, 0));
        assertEquals("1.50", DC.getStrMinViaSec(90, 2));
        assertEquals("00:00:59", DC.getStrDClockViaSecond(59));
        assertEquals("01:02:05", DC.getStrDClockViaSecond(3725));
        // Hours are not wrapped at 24: 90061 s is 25 h, 1 min and 1 s.
        assertEquals("25:01:01", DC.getStrDClockViaSecond(90061));
        // The pace is 60 / km/h minutes: 12 gives 05'00'' and 7.5 gives 08'00''. A speed of 0
        // gives 00'00'' instead of dividing by zero.
        assertEquals("05'00''", DC.getStrPerKmViaSpeed(12f));
        assertEquals("08'00''", DC.getStrPerKmViaSpeed(7.5f));
        assertEquals("00'00''", DC.getStrPerKmViaSpeed(0f));
        // Seven places and -1 places both come out as two places, while six places keeps all six
        // digits.
        assertEquals("1.23", DC.getStrViaDouble(1.234567, 7));
        assertEquals("1.23", DC.getStrViaDouble(1.234567, -1));
        assertEquals("1.234567", DC.getStrViaDouble(1.234567, 6));
    }

    @Test
    public void pathColourFollowsSpeedPerSport() {
        int base = app.getColor(R.color.colorPathBase), middle = app.getColor(R.color.colorPathMiddle), full = app.getColor(R.color.colorPathFull);
        float[][] speeds = {{2f, 3.25f, 4.5f}, {1f, 2.25f, 3.5f}, {5f, 8.75f, 12.5f}}; // base, middle, full speed
        SportEnum[] sports = {SportEnum.OUTDOOR_RUNNING, SportEnum.OUTDOOR_WALKING, SportEnum.OUTDOOR_CYCLING};
        for (int i = 0; i < 3; i++) {
            float[] s = speeds[i];
            // Speeds from 0 up to the base threshold give the base colour, and speeds at or above
            // the full threshold stay on the full colour.
            assertEquals(base, DC.getColorViaSpeed(app, sports[i], 0f));
            assertEquals(base, DC.getColorViaSpeed(app, sports[i], s[0]));
            assertEquals(middle, DC.getColorViaSpeed(app, sports[i], s[1]));
            assertEquals(full, DC.getColorViaSpeed(app, sports[i], s[2]));
            assertEquals(full, DC.getColorViaSpeed(app, sports[i], s[2] + 10));
            int low = DC.getColorViaSpeed(app, sports[i], (s[0] + s[1]) / 2); // between base and middle: green kept, some red
            // In an ARGB int, bits 8–15 hold green and bits 16–23 hold red. Halfway between base
            // and middle, green stays full and red is partial.
            assertEquals(0xFF, (low >> 8) & 0xFF);
            assertTrue(((low >> 16) & 0xFF) > 0 && ((low >> 16) & 0xFF) < 0xFF);
            int high = DC.getColorViaSpeed(app, sports[i], (s[1] + s[2]) / 2); // between middle and full: red kept, some green
            // Halfway between middle and full, red stays full and green is partial, so the colour
            // blends through the middle colour.
            assertEquals(0xFF, (high >> 16) & 0xFF);
            assertTrue(((high >> 8) & 0xFF) > 0 && ((high >> 8) & 0xFF) < 0xFF);
        }
    }

    /**
     * Abstract, so each test's anonymous subclass only implements handlePathData; the other
     * callbacks here do nothing.
     */
    private abstract static class DetailView implements SportDetailContract.SportDetailContractView {
        @Override
        public void showErrorToast(String msg) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
