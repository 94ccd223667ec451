/*
 * Tests that drive a whole session: picking a sport on the home wheel, SportMapActivity bound to a
 * hand-built LocationService, SportPanelActivity opened for a result, and the saved record. Fixes
 * go through ShadowLocationManager with an ever-growing fixTime, stepping north by STEP degrees
 * per index along LNG. Expected mileages are therefore whole multiples of SEGMENT. The fields
 * service, mapController and panelController are shared by the helpers. startMap must run before
 * fix, satellites or openPanel, and openPanel must run before returnToMap. tick sleeps in real
 * time because the service's counter runs on a Timer thread, and endSession stops that thread
 * after each test.
 */
package com.cynelin.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cynelin.sport.database.DbUtils;
import com.cynelin.sport.dm.SportDM;
import com.cynelin.sport.enumeration.SportEnum;
import com.cynelin.sport.mvp.activity.MainActivity;
import com.cynelin.sport.mvp.activity.SportDetailActivity;
import com.cynelin.sport.mvp.activity.SportMapActivity;
import com.cynelin.sport.mvp.activity.SportPanelActivity;
import com.cynelin.sport.service.LocationService;
import com.prilevex.lib.location.gnss.GnssLevelEnum;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Choosing a sport, recording it, the session panel and saving (J5, J7, J8, J9): the map and the
 * panel run on fixes and GNSS statuses fed through LocationManager, with LocationService built as
 * Android would build the service the map starts and binds.
 */
public class SportSessionTest extends AppTestCase {

    /**
     * The route starts at LAT, LNG and moves STEP degrees of latitude per fix index.
     */
    private static final double LAT = 30.0, LNG = 120.0, STEP = 0.001;
    /**
     * One route step measured with AMapUtils and truncated to whole metres. The saved mileage is
     * expected to equal an exact multiple of this truncated value.
     */
    private static final long SEGMENT = (long) AMapUtils.calculateLineDistance(new LatLng(LAT, LNG), new LatLng(LAT + STEP, LNG));
    /**
     * Starts at 1,000,000 ms and grows with every fix, so each location is later than the one
     * before.
     */
    private long fixTime = 1_000_000L;
    /**
     * Set by startMap; it stays null in tests that never open the map, and endSession checks for
     * that.
     */
    private ServiceController<LocationService> service;
    private ActivityController<SportMapActivity> mapController;
    private ActivityController<SportPanelActivity> panelController;

    @After
    public void endSession() {
        // the service's counter is a Timer thread: stop it, as the end of a session does
        if (service != null) {
            ((LocationService.LocateBinder) service.get().onBind(null)).stopLocate(false);
        }
    }

    @Test
    public void wheelPicksSportAndShowsItsTotal_startChecksBackgroundLocationAndLocationServices() {
        // A stored walking record of 1500 m makes the walking total read "1.50".
        SportDM walk = new SportDM(SportEnum.OUTDOOR_WALKING);
        walk.setMileage(1500);
        DbUtils.insertSport(app, "Sport_Walking", walk, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View wheel = main.findViewById(R.id.wp_main_sport);
        // The drag is a third of the wheel's height upward, which the assertions show lands on
        // walking.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, item = wheel.getHeight() / 3f;
        // DOWN, MOVE and UP at 0, 10 and 20 ms form one drag gesture on the wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - item, 0));
        assertEquals(app.getString(R.string.text_total_distance, app.getString(R.string.enum_sport_walking)),
                text(main, R.id.tv_main_sport_mileage_desc));
        assertEquals("1.50", text(main, R.id.tv_main_sport_mileage_value));

        View startButton = main.findViewById(R.id.btn_main_sport_start);
        // Without background location, start asks for that permission with request code 102.
        startButton.performClick();
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission screen's intent is taken off the queue, so the later assertNull sees only
        // what the next clicks start.
        shadowOf(main).getNextStartedActivityForResult(); // the system's permission screen

        allowLocation(true);
        // With the permissions granted but location turned off, start shows the GPS toast and
        // opens nothing.
        shadowOf(locationManager()).setLocationEnabled(false);
        startButton.performClick();
        assertEquals(app.getString(R.string.dialog_content_gps_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(locationManager()).setLocationEnabled(true);
        startButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Request code 111 opens the map, with the sport chosen on the wheel in the intent.
        assertEquals(111, started.requestCode);
        assertEquals(SportMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(SportEnum.OUTDOOR_WALKING, started.intent.getSerializableExtra("intent_key_sport_type"));
    }

    @Test
    public void startToSavedRecordAndDetail_onFixesThroughLocationManager() throws Exception {
        // The wheel is not moved, so the session records running, as the "Sport_Running" table
        // shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        allowLocation(true);
        main.findViewById(R.id.btn_main_sport_start).performClick();
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        SportMapActivity map = startMap(start.intent);
        // 22 fixes spaced 20 s apart, at 2.5 m/s.
        for (int i = 0; i < 22; i++) {
            fix(i, 2.5f);
        }
        // One counter tick gives the session a duration before it is stopped.
        tick();

        SportPanelActivity panel = openPanel(map);
        // The stop icon is used only after pausing; the panel test shows it is visible only while
        // paused.
        panel.findViewById(R.id.iv_sport_panel_pause).performClick();
        longPressStop(panel);
        assertEquals(app.getString(R.string.toast_stop), ShadowToast.getTextOfLatestToast());
        // The map receives the panel's stop result, saves the record and finishes.
        returnToMap(map, panel);

        assertTrue(map.isFinishing());
        List<SportDM> saved = DbUtils.querySportList(app, "Sport_Running");
        assertEquals(1, saved.size());
        SportDM record = saved.get(0);
        // the first two fixes only place the start: 20 segments of the 22 fixes count
        assertEquals(20 * SEGMENT, record.getMileage());
        String path = DbUtils.queryPathDataViaId(app, "Sport_Running", record.getId());
        // Splitting on "|" gives an empty first piece plus one piece per point. Length minus one
        // is therefore 22, so every fix is stored, including the two that add no mileage.
        assertEquals(22, path.split("\\|").length - 1);
        // The last fix's latitude and LNG appear as neighbouring "-"-separated fields.
        assertTrue(path, path.contains("-" + lat(21) + "-" + LNG + "-"));

        // The map's result reaches the home, which opens the detail for the saved id and sport.
        shadowOf(main).receiveResult(start.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(record.getId(), detail.getLongExtra("intent_key_sport_id", -1));
        assertEquals(SportEnum.OUTDOOR_RUNNING, detail.getSerializableExtra("intent_key_sport_type"));
        // The finished map is torn down before the detail activity is built.
        mapController.pause().stop().destroy();
        SportDetailActivity shown = Robolectric.buildActivity(SportDetailActivity.class, detail).setup().get();
        // The detail shows the same 20 segments that were saved.
        assertEquals(km(20), text(shown, R.id.tv_sport_detail_mileage_value));
    }

    @Test
    public void mapRecordsInForeground_showsKmPaceDurationAndGnss_locateAsksAtOnce_backStays() throws Exception {
        allowLocation(false);
        SportMapActivity map = startMap(sportIntent(SportEnum.OUTDOOR_CYCLING));
        // The service runs in the foreground under id 2020, with the app name as title and the
        // sport name as text.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(2020, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.enum_sport_cycling), notification.extras.getString(Notification.EXTRA_TEXT));
        // Cycling asks for GPS updates every 3000 ms.
        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).stream()
                .anyMatch(request -> request.getIntervalMillis() == 3000));

        // Location speed is in m/s. 10 m/s is 36 km/h, so a kilometre takes 60 / 36 = 1.667 min,
        // shown as 01'40''. Four fixes add two segments.
        for (int i = 0; i < 4; i++) {
            fix(i, 10f);
        }
        assertEquals(km(2), text(map, R.id.tv_sport_map_mileage_value));
        assertEquals("01'40''", text(map, R.id.tv_sport_map_perkm_value));

        // 14 satellites with 6 in the fix gives the first GPS level icon.
        satellites(14, 6);
        tick();
        assertTrue(text(map, R.id.tv_sport_map_duration_value).matches("00:00:0[1-5]"));
        assertEquals(R.drawable.ic_gps_state_1,
                shadowOf(((ImageView) map.findViewById(R.id.iv_sport_map_gps_level)).getDrawable()).getCreatedFromResId());

        // a fix sooner than the interval waits for the next one, unless the locate button asked
        fix(4, 10f, 1_000L);
        assertEquals(km(2), text(map, R.id.tv_sport_map_mileage_value));
        // The locate button makes the next fix count even though it arrives early, so the same
        // point, again 1 s later, adds a segment.
        map.findViewById(R.id.iv_sport_map_locate).performClick();
        fix(4, 10f, 1_000L);
        assertEquals(km(3), text(map, R.id.tv_sport_map_mileage_value));

        // Back is ignored while a session is running; the map stays open.
        map.onBackPressed();
        assertFalse(map.isFinishing());
    }

    @Test
    public void panelShowsLiveData_pauseShowsStop_stopTapHints_backWhilePausedToasts_mapButtonReturns201() throws Exception {
        allowLocation(false);
        SportMapActivity map = startMap(sportIntent(SportEnum.OUTDOOR_RUNNING));
        for (int i = 0; i < 3; i++) {
            fix(i, 2.5f);
        }
        SportPanelActivity panel = openPanel(map);
        assertEquals(km(1), text(panel, R.id.tv_sport_panel_mileage_value));
        assertEquals(app.getString(R.string.enum_sport_running), text(panel, R.id.tv_sport_panel_type));
        // 4 m/s is 14.4 km/h, so the pace is 60 / 14.4 = 4.1667 min, shown as 04'10''.
        fix(3, 4f);
        assertEquals(km(2), text(panel, R.id.tv_sport_panel_mileage_value));
        assertEquals("04'10''", text(panel, R.id.tv_sport_panel_perkm_value));
        satellites(14, 13);
        tick();
        assertTrue(text(panel, R.id.tv_sport_panel_duration_value).matches("00:00:0[1-5]"));
        // 13 of 14 satellites in the fix reads as STRONG.
        assertEquals(GnssLevelEnum.STRONG.getDesc(), text(panel, R.id.tv_sport_panel_gps_status));

        View pause = panel.findViewById(R.id.iv_sport_panel_pause), stop = panel.findViewById(R.id.iv_sport_panel_stop);
        View mapButton = panel.findViewById(R.id.btn_sport_panel_map);
        // Pausing toasts, shows the stop icon and hides the map button.
        pause.performClick();
        assertEquals(app.getString(R.string.toast_pause), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, mapButton.getVisibility());
        // A tap on stop only shows a hint; ending the session needs a long press.
        stop.performClick();
        assertEquals(app.getString(R.string.text_long_click_to_finish), ShadowToast.getTextOfLatestToast());
        // Back while paused toasts and leaves the panel open.
        panel.onBackPressed();
        assertEquals(app.getString(R.string.toast_on_pause), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isFinishing());

        // A second tap resumes: stop is hidden and the map button returns.
        pause.performClick();
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(View.VISIBLE, mapButton.getVisibility());
        mapButton.performClick();
        // The map button finishes the panel with result 201 after a delay, so the looper is
        // advanced 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(201, shadowOf(panel).getResultCode());
        returnToMap(map, panel);
        assertEquals(km(2), text(map, R.id.tv_sport_map_mileage_value));
        // The map picks up the same duration the panel showed.
        assertEquals(text(panel, R.id.tv_sport_panel_duration_value), text(map, R.id.tv_sport_map_duration_value));
        // After returning, fixes keep adding mileage on the map.
        fix(4, 4f);
        assertEquals(km(3), text(map, R.id.tv_sport_map_mileage_value));
    }

    @Test
    public void tooShortSession_continueKeepsPanel_endReturns203AndSavesNothing() {
        allowLocation(false);
        SportMapActivity map = startMap(sportIntent(SportEnum.OUTDOOR_RUNNING));
        // No fixes and no ticks, so the session is too short to save.
        SportPanelActivity panel = openPanel(map);
        panel.findViewById(R.id.iv_sport_panel_pause).performClick();
        // a press that a scrolling parent takes over is cancelled and ends nothing
        View stop = panel.findViewById(R.id.iv_sport_panel_stop);
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // The 2 s that would complete a long press pass with no dialog, because the cancel ended
        // the press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(dialog());

        // A long press opens the too-short dialog; cancel closes it and keeps the panel running.
        longPressStop(panel);
        assertEquals(app.getString(R.string.dialog_title_duration_short), dialogText(com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title));
        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_cancel);
        assertNull(dialog());
        assertFalse(panel.isFinishing());

        longPressStop(panel);
        // OK ends the session: the panel and then the map return 203, the foreground is stopped
        // and nothing is saved.
        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_ok);
        assertEquals(203, shadowOf(panel).getResultCode());
        returnToMap(map, panel);
        assertTrue(map.isFinishing());
        assertEquals(203, shadowOf(map).getResultCode());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(DbUtils.querySportList(app, "Sport_Running").isEmpty());
        // the GNSS helper's GPS updates end with the session
        assertTrue(shadowOf((LocationManager) service.get().getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void serviceTakesASecondStartAndAStickyRestart_mapClosedBeforeServiceConnects() throws Exception {
        allowLocation(false);
        SportMapActivity map = startMap(sportIntent(SportEnum.OUTDOOR_RUNNING));
        ((LocationService.LocateBinder) service.get().onBind(null)).startLocate(false);
        // A null intent is what Android passes when it restarts a sticky service; startId 2
        // follows the first start.
        service.get().onStartCommand(null, 0, 2);
        tick();
        // The counter still runs after both extra starts.
        assertTrue(text(map, R.id.tv_sport_map_duration_value).matches("00:00:0[1-5]"));

        // Binding now fails, so this map never gets a service connection; it must still pass
        // through destroy.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LocationService.class));
        ActivityController<SportMapActivity> unconnected = Robolectric.buildActivity(SportMapActivity.class, sportIntent(SportEnum.OUTDOOR_WALKING)).setup();
        unconnected.pause().stop().destroy();
        assertTrue(unconnected.get().isDestroyed());
    }

    @Test
    public void pauseStopsLocatingAndCountingAndStoresTheTotals_resumeGoesOn() throws Exception {
        allowLocation(false);
        SportMapActivity map = startMap(sportIntent(SportEnum.OUTDOOR_RUNNING));
        for (int i = 0; i < 21; i++) {
            fix(i, 2.5f);
        }
        tick();
        SportPanelActivity panel = openPanel(map);
        View pause = panel.findViewById(R.id.iv_sport_panel_pause);
        pause.performClick();
        String pausedAt = text(panel, R.id.tv_sport_panel_duration_value);
        fix(21, 2.5f);
        tick();
        // While paused, neither the fix nor the tick changes the duration, and the mileage stays
        // at the 19 segments from the first 21 fixes.
        assertEquals(pausedAt, text(panel, R.id.tv_sport_panel_duration_value));
        assertEquals(km(19), text(panel, R.id.tv_sport_panel_mileage_value));

        pause.performClick();
        // After resuming, the same point is sent again and adds one segment, giving 20.
        fix(21, 2.5f);
        assertEquals(km(20), text(panel, R.id.tv_sport_panel_mileage_value));
        tick();
        assertNotEquals(pausedAt, text(panel, R.id.tv_sport_panel_duration_value));
        pause.performClick();
        longPressStop(panel);
        returnToMap(map, panel);

        SportDM record = DbUtils.querySportList(app, "Sport_Running").get(0);
        assertEquals(20 * SEGMENT, record.getMileage());
        assertTrue(record.getDuration() >= 2);
        // The stored speed is km/h: metres × 3.6 / seconds.
        assertEquals(record.getMileage() * 3.6f / record.getDuration(), record.getSpeed(), 0.01f);
    }

    // ------------------------------------------------------------------ host side

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void allowLocation(boolean background) {
        // grant comes from AppTestCase; fine location is needed for any session, background
        // location only for the home's start button.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        if (background) {
            grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        // The GPS provider is enabled so the app's location requests and the simulated fixes are
        // accepted.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Starts the sport map as Android would, with the location service it starts and binds. */
    private SportMapActivity startMap(Intent intent) {
        // The service is created by hand, and its binder is registered, so the map's bindService
        // call connects to this instance.
        service = Robolectric.buildService(LocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.get().onBind(null));
        // Only create() runs here. The service started during create is given its start command
        // before the map goes on through start, postCreate, resume and visible.
        mapController = Robolectric.buildActivity(SportMapActivity.class, intent).create();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        return mapController.start().postCreate(null).resume().visible().get();
    }

    private static double lat(int i) {
        return LAT + i * STEP;
    }

    /** A GPS fix at point i of the route, later than the last by more than any sport's interval. */
    private void fix(int i, float speed) {
        // 20 s is longer than any sport's interval, so every such fix is taken.
        fix(i, speed, 20_000L);
    }

    private void fix(int i, float speed, long after) {
        // The clock advances first, then both the wall time and the elapsed-realtime nanos are
        // stamped from the same value.
        fixTime += after;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat(i));
        location.setLongitude(LNG);
        location.setSpeed(speed);
        // An accuracy of 5 m.
        location.setAccuracy(5);
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    private static Intent sportIntent(SportEnum sport) {
        return new Intent(RuntimeEnvironment.getApplication(), SportMapActivity.class).putExtra("intent_key_sport_type", sport);
    }

    /** Lets the service's one-second counter run once on real time. */
    private static void tick() throws InterruptedException {
        // 1.1 s of real time lets the one-second Timer fire at least once; idle() then runs
        // whatever it posted to the main looper.
        Thread.sleep(1100);
        idle();
    }

    /**
     * A GNSS status with this many satellites, usedInFix of them in the fix. Robolectric keeps
     * GNSS callbacks per LocationManager instance, so it goes to the service's own.
     */
    private void satellites(int count, int usedInFix) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 0; i < count; i++) {
            // Satellite i + 1 counts as used in the fix only while i < usedInFix.
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, i < usedInFix, false, 0, false, 0);
        }
        shadowOf((LocationManager) service.get().getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatus(builder.build());
        idle();
    }

    private static String km(int segments) {
        // Segments times SEGMENT metres, divided by 1000 and shown to two places.
        return String.format("%.2f", segments * SEGMENT / 1000d);
    }

    /** Opens the panel with the intent the map's panel button sends. */
    private SportPanelActivity openPanel(SportMapActivity map) {
        map.findViewById(R.id.btn_sport_map_panel).performClick();
        // peek leaves the intent queued, so returnToMap can take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(map).peekNextStartedActivityForResult().intent;
        // The map is paused, then the panel is set up, then the map is stopped: the order Android
        // follows when one activity opens over another.
        mapController.pause();
        panelController = Robolectric.buildActivity(SportPanelActivity.class, intent).setup();
        mapController.stop();
        idle();
        return panelController.get();
    }

    /** Hands the panel's result to the map, as Android does when the panel has finished. */
    private void returnToMap(SportMapActivity map, SportPanelActivity panel) {
        // The panel must already have finished itself, either by its map button or by ending the
        // session.
        assertTrue(panel.isFinishing());
        panelController.pause();
        // The map gets the result before it restarts and resumes, matching the order Android uses
        // for onActivityResult.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent,
                shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        mapController.restart().resume();
        // The panel is stopped and destroyed only after the map has resumed.
        panelController.stop().destroy();
        idle();
    }

    /** Holds a finger on the stop icon for 2 s. */
    private static void longPressStop(Activity panel) {
        View stop = panel.findViewById(R.id.iv_sport_panel_stop);
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Only DOWN is sent. Advancing the main looper 2 s lets the pending long press fire, with
        // no UP to cancel it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }
}
