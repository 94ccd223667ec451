/*
 * Exercises the helper library under Robolectric. It covers the calendar view's drawing and touch
 * handling, lunar labels, a popup menu, a RecyclerView divider, an array adapter, network state,
 * file round trips, week bounds, JSON lists in named preferences and AES-CBC encryption. Views are
 * built, measured and laid out by hand at fixed pixel sizes, then drawn onto Canvas subclasses
 * that record only the shapes of interest, so assertions compare exact coordinates and colours.
 * Touches reach views through dispatchTouchEvent with synthetic MotionEvents.
 */
package com.prilevex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.sport.AppTestCase;
import com.prilevex.library.adapter.BaseArrayListAdapter;
import com.prilevex.library.basic.DateUtils;
import com.prilevex.library.basic.FontUtils;
import com.prilevex.library.basic.JsonUtils;
import com.prilevex.library.basic.LunarCalendar;
import com.prilevex.library.basic.NetworkUtils;
import com.prilevex.library.callback.OnDataCallback;
import com.prilevex.library.encrypt.AESCBC;
import com.prilevex.library.storage.FileRwUtils;
import com.prilevex.library.view.RecycleViewDivider;
import com.prilevex.library.view.custom.ElaCalendarView;
import com.prilevex.library.view.popwindow.MenuPopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The helper library's jobs J16-J20, and the library helpers under the app's jobs. */
public class LibraryTest extends AppTestCase {

    /**
     * Down and event times are 0 and meta state is 0; the event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A 700 px wide calendar, laid out, reporting its day clicks into days. */
    private ElaCalendarView calendar(final List<String> days) {
        ElaCalendarView calendar = new ElaCalendarView(app);
        calendar.setOnEcvClickListener(new ElaCalendarView.OnEcvClickListener() {
            @Override public void onLeftArrowClick() { }
            @Override public void onRightArrowClick() { }
            @Override public void onTitleClick(String strMonth, Date date) { }
            @Override public void onWeekClick(int weekIndex, String strWeek) { }
            @Override public void onDayClick(int year, int month, int day, String strDay) {
                days.add(year + "-" + month + "-" + day + " " + strDay);
            }
        });
        // Width is exact at 700 px while height is unspecified so the view picks its own; layout
        // then uses that measured height, so drawing and touches see the geometry secondRowY
        // assumes.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());
        return calendar;
    }

    /** The middle of the second day row, always a full week, with the default sizes: every text is
     *  100 px high (h), spacings 20 px: title h+40, week h, a day row 2h+40. */
    private static float secondRowY() {
        // With h the font height of a 100 px paint, the title takes h+40, the week row h and each
        // day row 2h+40, so adding 1.5 day rows lands in the middle of the second day row.
        Paint paint = new Paint();
        paint.setTextSize(100);
        float h = FontUtils.getFontHeight(paint);
        return (h + 40) + h + (2 * h + 40) * 1.5f;
    }

    @Test
    public void calendarDrawsMonthAndReportsTappedDay() {
        final List<String> days = new ArrayList<>();
        ElaCalendarView calendar = calendar(days);
        final List<Integer> rings = new ArrayList<>();
        // The Canvas subclass records the colour of each stroked circle but still draws every
        // circle, so filled circles are left out of the list.
        calendar.draw(new Canvas(Bitmap.createBitmap(700, calendar.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getStyle() == Paint.Style.STROKE) {
                    rings.add(paint.getColor());
                }
                super.drawCircle(cx, cy, radius, paint);
            }
        });
        assertEquals(Arrays.asList(Color.RED), rings); // today's dashed outline, in the default colour

        float y = secondRowY();
        // x = 250 lies in the third of seven 100 px columns across the 700 px width, which spans
        // 200 to 300.
        touch(calendar, MotionEvent.ACTION_DOWN, 250, y);
        touch(calendar, MotionEvent.ACTION_UP, 250, y);

        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts from Sunday as 1, so a month starting on a Wednesday (4) puts 7 - 3 =
        // 4 days in row one, and the third column of row two is day 4 + 3 = 7.
        int day = 7 - (month.get(Calendar.DAY_OF_WEEK) - 1) + 3; // first row's days, then the third column
        int y0 = month.get(Calendar.YEAR), m0 = month.get(Calendar.MONTH) + 1;
        // The listener gets a one-based month, and the text label carries the same year, a
        // zero-padded month and the day.
        assertEquals(Arrays.asList(y0 + "-" + m0 + "-" + day + " " + String.format("%d年%02d月%d日", y0, m0, day)), days);
    }

    @Test
    public void calendarCancelReportsNothing_sameDayAfterAMonthChangeIsReportedAgain() {
        List<String> days = new ArrayList<>();
        ElaCalendarView calendar = calendar(days);
        float y = secondRowY();
        touch(calendar, MotionEvent.ACTION_DOWN, 250, y);
        // A cancelled press must report no day at all.
        touch(calendar, MotionEvent.ACTION_CANCEL, 250, y);
        assertTrue(days.isEmpty());

        touch(calendar, MotionEvent.ACTION_DOWN, 250, y);
        touch(calendar, MotionEvent.ACTION_UP, 250, y);
        // Moving forward a month and back returns to the same month; a second tap on the same cell
        // must still be reported, with identical text.
        calendar.changeMonth(1);
        calendar.changeMonth(-1);
        touch(calendar, MotionEvent.ACTION_DOWN, 250, y);
        touch(calendar, MotionEvent.ACTION_UP, 250, y);
        assertEquals(2, days.size());
        assertEquals(days.get(0), days.get(1));
    }

    @Test
    public void lunarLabels() {
        LunarCalendar lunar = new LunarCalendar();
        // Months are passed one-based; the true flag puts the month name before the day label, a
        // month's first day is labelled by its month alone, and the last two cases cover a leap
        // month.
        assertEquals("三十", lunar.getLunarDate(2024, 2, 9, false));
        assertEquals("腊月三十", lunar.getLunarDate(2024, 2, 9, true));
        assertEquals("正月", lunar.getLunarDate(2024, 2, 10, false));
        assertEquals("初二", lunar.getLunarDate(2024, 2, 11, false));
        assertEquals("初十", lunar.getLunarDate(2024, 2, 19, false));
        assertEquals("二十", lunar.getLunarDate(2024, 2, 29, false));
        assertEquals("廿一", lunar.getLunarDate(2024, 3, 1, false));
        assertEquals("闰二月", lunar.getLunarDate(2023, 3, 22, false));
        assertEquals("闰二月初二", lunar.getLunarDate(2023, 3, 23, true));
    }

    @Test
    public void popupMenuReportsClickedItemAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // Ids 7 and 9 differ from positions 0 and 1, so the callback's position cannot be mistaken
        // for an item's id.
        List<MenuPopWindow.MenuModel> items = Arrays.asList(new MenuPopWindow.MenuModel(7, "Edit"), new MenuPopWindow.MenuModel(9, "Delete"));
        final List<Object> results = new ArrayList<>();
        MenuPopWindow popup = new MenuPopWindow(activity, items, new OnDataCallback<MenuPopWindow.MenuModel>() {
            @Override public void onResult(int position, MenuPopWindow.MenuModel item) {
                results.add(position);
                results.add(item);
            }
            @Override public void onError(int requestType) { }
        });
        // showAsDropDown needs the anchor attached to a window, hence setContentView above; idle
        // lets the popup finish showing before it is checked.
        popup.showAsDropDown(anchor);
        idle();
        assertTrue(popup.isShowing());

        ListView list = popup.getContentView().findViewById(com.prilevex.dandelionlibrary.R.id.listview_popwindow);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second row must pass position 1 and the same model object to the callback,
        // then dismiss the popup.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals(Arrays.<Object>asList(1, items.get(1)), results);
        assertFalse(popup.isShowing());
    }

    /** A list of three 80 x 50 items in a 300 x 300 RecyclerView, laid out, with the divider added. */
    private RecyclerView list(int orientation, RecyclerView.ItemDecoration divider) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Items are a fixed 80 x 50, so all three fit in the 300 x 300 list and every
                // child is laid out and decorated.
                row.setLayoutParams(new RecyclerView.LayoutParams(80, 50));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        list.addItemDecoration(divider);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        return list;
    }

    /** The red rectangles the list's decoration draws. */
    private static List<RectF> redRects(RecyclerView list) {
        final List<RectF> rects = new ArrayList<>();
        list.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // Only red paint is recorded and super is not called, since the test needs the
                // rectangles and not the pixels.
                if (paint.getColor() == Color.RED) {
                    rects.add(new RectF(left, top, right, bottom));
                }
            }
        });
        return rects;
    }

    @Test
    public void dividerDrawsForVerticalAndHorizontalLists() {
        // With a 4 px divider the first column spans 0 to 80 and its divider 80 to 84, so the
        // second column's bounds run from 84 to 84 + 80 + 4 = 168.
        RecyclerView columns = list(LinearLayoutManager.HORIZONTAL, new RecycleViewDivider(app, LinearLayoutManager.HORIZONTAL, 4, Color.RED));
        Rect offsets = new Rect();
        columns.getDecoratedBoundsWithMargins(columns.getChildAt(1), offsets);
        assertEquals(new Rect(84, 0, 168, 50), offsets); // each column keeps 4 px at its right
        // Each divider runs the full 300 px height of the list, one after every column including
        // the last.
        assertEquals(Arrays.asList(new RectF(80, 0, 84, 300), new RectF(164, 0, 168, 300), new RectF(248, 0, 252, 300)),
                redRects(columns));

        RecyclerView rows = list(LinearLayoutManager.VERTICAL, new RecycleViewDivider(app, LinearLayoutManager.VERTICAL, 4, Color.RED));
        rows.getDecoratedBoundsWithMargins(rows.getChildAt(1), offsets);
        // The same arithmetic applied downwards: 50 px rows plus 4 px give row two 54 to 108, and
        // dividers at 50, 104 and 158.
        assertEquals(new Rect(0, 54, 80, 108), offsets); // each row keeps 4 px below it
        assertEquals(Arrays.asList(new RectF(0, 50, 300, 54), new RectF(0, 104, 300, 108), new RectF(0, 158, 300, 162)),
                redRects(rows));

        try {
            // An orientation that is neither of LinearLayoutManager's two values, 0 and 1, is
            // rejected with the library's message string.
            new RecycleViewDivider(app, 2);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(app.getString(com.prilevex.dandelionlibrary.R.string.enter_correct_para), e.getMessage());
        }
    }

    @Test
    public void arrayAdapterFromItemsTakesMore() {
        // getView is stubbed because only counting and item lookup are tested; the varargs
        // constructor seeds two items and addAll appends after them.
        BaseArrayListAdapter<String> adapter = new BaseArrayListAdapter<String>(app, "a", "b") {
            @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        adapter.addAll(Arrays.asList("c"));
        assertEquals(3, adapter.getCount());
        assertEquals("c", adapter.getItem(2));
    }

    @Test
    public void networkStateWithoutWifiHardware() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no Wi-Fi info at all, the connection state must still be worked out from the
        // connected mobile network.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetWorkState.MOBILE, NetworkUtils.getConnectState());
        assertTrue(NetworkUtils.hasNetwork());
    }

    @Test
    public void filesReadBackMultibyteTextWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        // 700 copies of a two-character string give 1400 characters, 4200 bytes in UTF-8, so the
        // read must put many multibyte characters back together whole.
        for (int i = 0; i < 700; i++) {
            text.append("跑步");
        }
        String internal = new File(app.getFilesDir(), "run.txt").getPath();
        FileRwUtils.writeInternal(internal, text.toString());
        assertEquals(text.toString(), FileRwUtils.readInternal(internal));
        // The external storage state is set to mounted before the external round trip.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = new File(app.getExternalFilesDir(null), "run.txt").getPath();
        FileRwUtils.writeExternal(external, text.toString());
        assertEquals(text.toString(), FileRwUtils.readExternal(external));
    }

    @Test
    public void weekStartsBeforeItEndsWhereWeeksStartOnMonday() {
        Locale before = Locale.getDefault();
        // France starts weeks on Monday; the finally restores the earlier default so other tests
        // keep their own locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
            start.setTimeInMillis(DateUtils.getStartOfWeek());
            end.setTimeInMillis(DateUtils.getEndOfWeek());
            assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
            assertEquals(Calendar.SUNDAY, end.get(Calendar.DAY_OF_WEEK));
            // Integer division by a day truncates, so a week from Monday 00:00 to Sunday 23:59:59,
            // about 6.99 days, gives 6.
            assertEquals(6, (end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 3600_000L));
        } finally {
            Locale.setDefault(before);
        }
    }

    public static class Runner {
        String name;
        int km;

        Runner(String name, int km) {
            this.name = name;
            this.km = km;
        }
    }

    @Test
    public void jsonListComesBackFromNamedPreferences() {
        // Saved under key "list" in the separate preferences file "sp_runners", not the app's
        // default preferences.
        JsonUtils.saveJsonData(Arrays.asList(new Runner("Ana", 5), new Runner("Bo", 12)), "sp_runners", "list");

        // The raw preference string shows the list is stored as a JSON array of objects.
        assertTrue(app.getSharedPreferences("sp_runners", 0).getString("list", "").startsWith("[{"));
        List<Runner> back = JsonUtils.getJsonData("sp_runners", "list", Runner.class);
        assertEquals(2, back.size());
        assertEquals("Ana", back.get(0).name);
        assertEquals(5, back.get(0).km);
        assertEquals("Bo", back.get(1).name);
        assertEquals(12, back.get(1).km);
        // A key that was never written comes back as an empty list, not null.
        assertTrue(JsonUtils.getJsonData("sp_runners", "unsaved", Runner.class).isEmpty());
    }

    @Test
    public void aesRoundTripAndWrongKey() throws Exception {
        AESCBC aes = AESCBC.getInstance();
        String plain = "{\"km\":5,\"name\":\"跑步\"}";
        // The key and IV are 16-character strings, and the result is Base64 text.
        String cipher = aes.encrypt(plain, "0123456789abcdef", "fedcba9876543210");

        assertNotEquals(plain, cipher);
        // The ciphertext must be exactly two 16-byte AES blocks long, since the plain text is
        // longer than one block.
        assertEquals(16 * 2, Base64.decode(cipher, Base64.NO_WRAP).length);
        assertEquals(plain, aes.decrypt(cipher, "0123456789abcdef", "fedcba9876543210"));
        String wrong;
        try {
            // A wrong key may throw or return other text; either way the plain text must not come
            // back, so an exception is recorded as null.
            wrong = aes.decrypt(cipher, "abcdef0123456789", "fedcba9876543210");
        } catch (Exception e) {
            wrong = null;
        }
        assertNotEquals(plain, wrong);
    }
}
