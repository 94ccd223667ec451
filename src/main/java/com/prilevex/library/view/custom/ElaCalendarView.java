/*
 * Draws a one-month calendar view and turns taps on it into listener callbacks. setMonth works out
 * the grid from mDateMonth: the days in the month, the weekday of the first cell, the row count,
 * and how many days sit in the first and last rows. onMeasure sizes the height from that row
 * count. onDraw paints the title with its arrow bitmaps, then the weekday header, then each row of
 * day numbers with a lunar date under each. onTouchEvent sorts touches by height into the title,
 * weekday or day area. Arrow hit zones come from drawMonth, so title taps rely on an earlier draw.
 */
package com.prilevex.library.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilevex.dandelionlibrary.R;
import com.prilevex.library.basic.DateUtils;
import com.prilevex.library.basic.FontUtils;
import com.prilevex.library.basic.LunarCalendar;
import com.prilevex.library.basic.ToastLogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * <p/>
 * 说明：日历控件，显示公历日期及农历
 */
public class ElaCalendarView extends View
{

    private Map<Integer, String> mMap;
    /**
     * 选中点击日期圆圈的偏移量
     */
    private float mSelectCircleOffset = 10f;

    /**
     * Receives all click callbacks; it may be null, and every call site checks for null before
     * calling it.
     */
    private OnEcvClickListener mOnEcvClickListener;

    /**
     * 绘制辅助
     */
    private Paint mPaint;
    /**
     * mPaint draws all text and the divider, with size and color set before each use; mBgPaint
     * fills backgrounds and draws the selection and today circles.
     */
    private Paint mBgPaint;
    /**
     * 星期分割线相对星期栏底部的偏移
     */
    private float mWeekDivideLineBottomPadding = 20f;
    /**
     * 控件底部的空隙
     */
    private float mBottomPadding = 20f;

    private String[] WEEK_STR_EN =
            {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    /**
     * Index i matches Calendar.DAY_OF_WEEK minus Calendar.SUNDAY, so 0 is Sunday and 6 is
     * Saturday; the weekday header and onWeekClick both index into it.
     */
    private String[] WEEK_STR = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * 每个格子的宽度
     */
    private int columnWidth;
    /**
     * 每个日期所在格子的高度
     */
    private float oneHeight;
    /**
     * 标题的高度
     */
    private float titleHeight;
    /**
     * 星期的高度
     */
    private float weekHeight;
    /**
     * 每个日期的高度
     */
    private float dayHeight;
    /**
     * 每个农历日期的高度
     */
    private float lunarHeight;
    /**
     * 触摸点
     */
    private PointF mPointFocus = new PointF();

    /**
     * Today's weekday in the same 0 to 6 range as WEEK_STR, used to highlight today's header
     * label.
     */
    private int todayWeekIndex;
    /**
     * 是否是当前月
     */
    private boolean isCurrentMonth;
    /**
     * 一个月的天数
     */
    private int dayOfMonth;
    /**
     * 一个月第一天星期索引
     */
    private int firstIndex;
    /**
     * 当月总行数
     */
    private int lineNum;
    /**
     * 第一行数量
     */
    private int firstLineNum;
    /**
     * 最后一行数量
     */
    private int lastLineNum;
    /**
     * 今天的日期
     */
    private int currentDay;

    /**
     * True while a day-area touch is in progress; setSelectedDay sets it on DOWN or MOVE and
     * clears it on UP, and only a true value lets an UP report onDayClick.
     */
    private boolean mIsResponseClickDay;

    /**
     * 当前选择的日期
     */
    private int selectDay;
    /**
     * 上次选中的日期
     */
    private int lastSelectDay;

    /**
     * The month shown; it is always produced by formatting to and parsing from the year-month
     * pattern, so the equality test in setMonth compares like with like.
     */
    private Date mDateMonth;

    /**
     * Fill colors for the title, weekday, day and lunar bands; each defaults to transparent, so no
     * band is painted unless styled.
     */
    private int mBgMonth;
    private int mBgWeek;
    private int mBgDay;
    private int mBgLunar;

    /**
     * Drawable resource ids for the left and right month arrows, decoded on every drawMonth call.
     */
    private int mMonthRowL;
    private int mMonthRowR;
    /**
     * Padding on each side of an arrow bitmap; the arrow's hit zone is the bitmap width plus twice
     * this value.
     */
    private float mMonthArrowSpac;
    /**
     * Space above and below the month text; titleHeight adds it twice.
     */
    private float mMonthSpac;
    /**
     * Gap between the day number and its lunar text inside one row.
     */
    private float mTextSpac;
    /**
     * Gap at the top of each row, above the day number.
     */
    private float mLineSpac;
    /**
     * Radius of the filled selection circle; today's dashed ring uses this radius minus
     * mCurrentBgStrokeWidth.
     */
    private float mSelectRadius;

    private float mCurrentBgStrokeWidth;

    private int mTextColorMonth;
    private int mTextColorWeek;
    private int mTextColorDay;
    private int mTextColorSelectWeek;
    private int mTextColorSelect;
    private int mTextColorLunar;
    private int mTextColorFestival;
    private int mCurrentBg;
    private int mSelectBg;
    private float mTextSizeMonth;
    private float mTextSizeWeek;
    private float mTextSizeDay;
    private float mTextSizeLunar;

    private int mArrowWidth;//左右箭头占的宽度
    private int mArrowStartL;//左箭头开始之处的x值
    private int mArrowStartR;//右箭头开始之处的x值

    /**
     * On and off dash lengths for today's ring, read from an integer array resource and converted
     * to float for DashPathEffect.
     */
    private float[] mCurrentBgDashPath;

    public ElaCalendarView(Context context)
    {
        // Chains to the two-argument constructor with no attributes, so every styled value takes
        // its default.
        this(context, null);
    }

    public ElaCalendarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ElaCalendarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // All three constructors end here, reading the styled attributes and then computing text
        // heights and the current month.
        super(context, attrs, defStyleAttr);

        // 读取样式
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ElaCalendarView, defStyleAttr, 0);

        mBgMonth = a.getColor(R.styleable.ElaCalendarView_mBgMonth, Color.TRANSPARENT);
        mBgWeek = a.getColor(R.styleable.ElaCalendarView_mBgWeek, Color.TRANSPARENT);
        mBgDay = a.getColor(R.styleable.ElaCalendarView_mBgDay, Color.TRANSPARENT);
        mBgLunar = a.getColor(R.styleable.ElaCalendarView_mBgLunar, Color.TRANSPARENT);

        mMonthRowL = a.getResourceId(R.styleable.ElaCalendarView_mMonthRowL,
                                     R.drawable.custom_calendar_row_left);
        mMonthRowR = a.getResourceId(R.styleable.ElaCalendarView_mMonthRowR,
                                     R.drawable.custom_calendar_row_right);
        // getDimension returns pixels, and these defaults are raw pixel values, not dp.
        mMonthArrowSpac = a.getDimension(R.styleable.ElaCalendarView_mMonthRowSpac, 20);
        mMonthSpac = a.getDimension(R.styleable.ElaCalendarView_mMonthSpac, 20);
        mTextSpac = a.getDimension(R.styleable.ElaCalendarView_mTextSpac, 20);
        mLineSpac = a.getDimension(R.styleable.ElaCalendarView_mLineSpac, 20);
        mSelectRadius = a.getDimension(R.styleable.ElaCalendarView_mSelectRadius, 20);

        mCurrentBgStrokeWidth = a.getDimension(R.styleable.ElaCalendarView_mCurrentBgStrokeWidth, 5);

        mTextColorMonth = a.getColor(R.styleable.ElaCalendarView_mTextColorMonth, Color.BLACK);
        mTextColorWeek = a.getColor(R.styleable.ElaCalendarView_mTextColorWeek, Color.BLACK);
        mTextColorDay = a.getColor(R.styleable.ElaCalendarView_mTextColorDay, Color.GRAY);
        mTextColorSelectWeek = a.getColor(R.styleable.ElaCalendarView_mSelectWeekTextColor, Color.BLACK);
        mTextColorSelect = a.getColor(R.styleable.ElaCalendarView_mSelectTextColor, Color.YELLOW);
        mTextColorLunar = a.getColor(R.styleable.ElaCalendarView_mTextColorLunar, Color.BLUE);
        mTextColorFestival = a.getColor(R.styleable.ElaCalendarView_mTextColorFestival, Color.BLUE);

        mSelectBg = a.getColor(R.styleable.ElaCalendarView_mSelectBg, Color.YELLOW);
        mCurrentBg = a.getColor(R.styleable.ElaCalendarView_mCurrentBg, Color.RED);
        // The default text sizes of 100 are pixels as well, so unstyled text is large.
        mTextSizeMonth = a.getDimension(R.styleable.ElaCalendarView_mTextSizeMonth, 100);
        mTextSizeWeek = a.getDimension(R.styleable.ElaCalendarView_mTextSizeWeek, 100);
        mTextSizeDay = a.getDimension(R.styleable.ElaCalendarView_mTextSizeDay, 100);
        mTextSizeLunar = a.getDimension(R.styleable.ElaCalendarView_mTextSizeLunar, 100);

        try
        {
            // A dash array can be given in XML; otherwise the library's own array resource is
            // used.
            int dashPathRes = a.getResourceId(R.styleable.ElaCalendarView_mCurrentBgDashPath, R.array.ElaCalendar_currentDay_bg_DashPath);
            // DashPathEffect needs an even number of entries, at least two, so the resource array
            // must have that shape.
            int[] temp = getResources().getIntArray(dashPathRes);
            mCurrentBgDashPath = new float[temp.length];
            for (int i = 0; i < temp.length; i++)
            {
                mCurrentBgDashPath[i] = temp[i];
            }
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();

            // Used if the array resource cannot be found; two dash and gap pairs.
            mCurrentBgDashPath = new float[]
                    {2, 3, 2, 3};
        }

        // Every value has been copied into fields by now, so the TypedArray can be released before
        // initCompute runs.
        a.recycle();

        initCompute();
    }

    /**
     * 初始化
     */
    private void initCompute()
    {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSizeMonth);
        // The title band adds mMonthSpac above and below the month text.
        titleHeight = FontUtils.getFontHeight(mPaint) + mMonthSpac * 2;

        mPaint.setTextSize(mTextSizeWeek);
        weekHeight = FontUtils.getFontHeight(mPaint);

        mPaint.setTextSize(mTextSizeDay);
        dayHeight = FontUtils.getFontHeight(mPaint);

        mPaint.setTextSize(mTextSizeLunar);
        lunarHeight = FontUtils.getFontHeight(mPaint);

        // One day row stacks the top gap, the day text, the gap to the lunar text and the lunar
        // text; every row in measure, draw and touch uses this height.
        oneHeight = mLineSpac + dayHeight + mTextSpac + lunarHeight;

        // Starts on the month containing today, formatted through the same pattern that
        // setMonth(Date) later compares against.
        setMonth(DateUtils.getStrDateByPattern(new Date(), DateUtils.DATE_PATTERN_YYM_CN));
    }

    private void setMonth(String strMonth)
    {
        // Parses the year-month string, so mDateMonth holds only what that pattern keeps and
        // setMonth(Date) can compare it with today's month.
        mDateMonth = DateUtils.getDateFromStrByPattern(strMonth, DateUtils.DATE_PATTERN_YYM_CN);
        setMonth(mDateMonth);
    }

    /**
     * 设置月份,计算各个变量及状态
     *
     * @param date
     */
    private void setMonth(Date date)
    {
        // Every layout field below is recomputed here, so any caller that changes mDateMonth must
        // come through this method before measuring or drawing.
        this.mDateMonth = date;
        // A day of another month is a new day, even with the same number.
        lastSelectDay = 0;
        Calendar calendar = Calendar.getInstance();
        // The first use of calendar reads today's values; it is reused at a later step for
        // mDateMonth.
        calendar.setTime(new Date());

        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Subtracting Calendar.SUNDAY maps Sunday to 0 through Saturday to 6, matching WEEK_STR.
        todayWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Today is sent through the same format and parse as mDateMonth, so a plain getTime
        // comparison decides whether the shown month is the current one.
        Date currentMonthDate = DateUtils.getDateFromStrByPattern(
                DateUtils.getStrDateByPattern(new Date(), DateUtils.DATE_PATTERN_YYM_CN), DateUtils.DATE_PATTERN_YYM_CN);
        if (currentMonthDate.getTime() == mDateMonth.getTime())
        {
            isCurrentMonth = true;
            selectDay = currentDay;
        } else
        {
            isCurrentMonth = false;
            // Day numbers start at 1, so 0 means no cell is selected in a month other than the
            // current one.
            selectDay = 0;
        }

        ToastLogUtils.log_d("设置月份：" + mDateMonth
                                    + "   今天" + currentDay + "号, " + "是否为当前月：" + isCurrentMonth);
        // The calendar switches from today to the shown month for the grid values that follow.
        calendar.setTime(mDateMonth);

        // getActualMaximum gives the real length, for example 28 or 29 for February depending on
        // the year.
        dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The weekday of mDateMonth is taken as the column of the month's first cell.
        firstIndex = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;//第一天星期，星期一为1,以此类推
        lineNum = 1;
        // The first row holds the days from firstIndex through Saturday; for example, firstIndex 3
        // leaves 4 days.
        firstLineNum = 7 - firstIndex;
        lastLineNum = 0;

        // n counts the days left after the first row; the loop then peels off full weeks.
        int n = dayOfMonth - firstLineNum;

        // The loop stops at n of 7 or less, so a full last row still counts as the last row. For
        // example, 31 days with firstIndex 3 give n = 27, then 20, 13 and 6 with lineNum at 4.
        while (n > 7)
        {
            n -= 7;
            lineNum++;
        }

        // The leftover days form the last row; in the example lineNum becomes 5 and lastLineNum 6,
        // and 4 + 3×7 + 6 = 31. A month always leaves n above zero here, so lastLineNum is at
        // least 1.
        if (n > 0)
        {
            lineNum++;
            lastLineNum = n;
        }

        ToastLogUtils.log_d(DateUtils.getStrDateByPattern(mDateMonth,
                                                          DateUtils.DATE_PATTERN_YYM_CN) + "天" +
                                    "数：" + dayOfMonth + "；" +
                                    "第一天" +
                                    "索引：" + firstIndex + "；行" +
                                    "数：" + lineNum + "；第一行" +
                                    "数量：" + firstLineNum + "；最后一行数量" + lastLineNum);
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //单行列宽
        columnWidth = MeasureSpec.getSize(widthMeasureSpec) / 7;
        // The height follows lineNum and ignores heightMeasureSpec, so a 5-row and a 6-row month
        // measure differently.
        float ecAllHeight = titleHeight + weekHeight + lineNum * oneHeight + mBottomPadding;

        //测量日历控件大小
        ToastLogUtils.log_d("标题高度：" + titleHeight + "；星期" +
                                    "高度：" + weekHeight + "；每行高度：" + oneHeight + "；行数：" + lineNum + "；控件" +
                                    "高度：" + ecAllHeight);
        // The width comes from the spec. columnWidth uses integer division, so up to 6 pixels at
        // the right belong to no column.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                             (int) ecAllHeight);
    }

    /**
     * Bands are painted top to bottom, and each later band draws over anything an earlier one left
     * in its area.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        drawMonth(canvas);
        drawWeek(canvas);
        drawDayAndLunar(canvas);
    }

    @Override
    public void invalidate()
    {
        // Layout is requested on every invalidate, so a month change with a different row count
        // gets re-measured. Each touch in the day area also goes through here.
        requestLayout();
        super.invalidate();
    }

    @Override
    public void invalidateOutline()
    {
        super.invalidateOutline();
    }

    /**
     * 绘制月
     *
     * @param canvas
     */
    private void drawMonth(Canvas canvas)
    {
        String strMonth = DateUtils.getStrDateByPattern(mDateMonth, DateUtils.DATE_PATTERN_YYM_CN);
        //绘制背景
        mBgPaint.setColor(mBgMonth);
        // The title band spans the full width from the top down to titleHeight.
        canvas.drawRect(new RectF(0, 0, getWidth(), titleHeight), mBgPaint);

        //绘制文字
        mPaint.setTextSize(mTextSizeMonth);
        mPaint.setColor(mTextColorMonth);
        float fontLength = FontUtils.getFontLength(mPaint, strMonth);
        // Centers the month text; x is also the anchor for both arrows and for the title hit zone.
        float x = (getWidth() - fontLength) / 2;
        canvas.drawText(strMonth, x, mMonthSpac + FontUtils.getFontLeading(mPaint), mPaint);
        //绘制左右切换月份的箭头/按钮
        Bitmap bitmapL = BitmapFactory.decodeResource(getResources(), mMonthRowL);
        int imgHeight = bitmapL.getHeight();
        mArrowWidth = bitmapL.getWidth();
        // The left zone starts one bitmap width plus two paddings before the text, so it ends
        // exactly at x, where the title text begins.
        mArrowStartL = (int) (x - mMonthArrowSpac * 2 - mArrowWidth);
        // The bitmap sits one padding inside its zone, leaving one padding on each side as extra
        // tap area.
        canvas.drawBitmap(bitmapL, mArrowStartL + mMonthArrowSpac,
                          (titleHeight - imgHeight) / 2, new Paint());

        Bitmap bitmapR = BitmapFactory.decodeResource(getResources(), mMonthRowR);
        // The right zone starts where the month text ends and, like the left one, spans the bitmap
        // plus two paddings.
        mArrowStartR = (int) (x + fontLength);
        canvas.drawBitmap(bitmapR, mArrowStartR + mMonthArrowSpac,
                          (titleHeight - imgHeight) / 2, new Paint());

    }

    /**
     * 绘制星期项
     *
     * @param canvas
     */
    private void drawWeek(Canvas canvas)
    {
        // The weekday band sits directly below the title band, weekHeight tall.
        mBgPaint.setColor(mBgWeek);
        canvas.drawRect(new RectF(0, titleHeight, getWidth(), titleHeight + weekHeight),
                        mBgPaint);
        mPaint.setTextSize(mTextSizeWeek);
        int textWidth;
        for (int i = 0; i < WEEK_STR.length; i++)
        {
            //绘制文字
            if (todayWeekIndex == i && isCurrentMonth)
            {
                mPaint.setColor(mTextColorSelectWeek);
            } else
            {
                mPaint.setColor(mTextColorWeek);
            }
            // Each label is centered in its column; integer division can leave it up to a pixel
            // left of true center.
            textWidth = (int) FontUtils.getFontLength(mPaint, WEEK_STR[i]);
            canvas.drawText(WEEK_STR[i], i * columnWidth + (columnWidth - textWidth) / 2,
                            titleHeight + FontUtils.getFontLeading(mPaint), mPaint);
        }

        //绘制分割线
        mPaint.setStrokeWidth(0.5F);
        // The divider uses mPaint with the color left by the last label. It falls inside the first
        // day row, and since the days draw afterward, an opaque mBgDay covers it.
        float y = titleHeight + weekHeight + mWeekDivideLineBottomPadding;
        canvas.drawLine(0, y, getWidth(), y, mPaint);
    }

    /**
     * 绘制日期和农历
     *
     * @param canvas
     */
    private void drawDayAndLunar(Canvas canvas)
    {
        // Rows start right below the weekday band, and each later row moves down by oneHeight.
        float
                y =
                titleHeight + weekHeight;//第一行的起始Y值
        for (int i = 0; i < lineNum; i++)
        {
            if (i == 0)
            { //第一行
                // Only the first row is offset by firstIndex columns, so day 1 lines up under its
                // weekday.
                drawDayDetail(canvas, y, firstLineNum, 0, firstIndex);
            } else
            {
                if (i == lineNum - 1)
                {
                    //最后一行
                    y += oneHeight;
                    // The last row starts after the first row and i − 1 full weeks; with
                    // firstLineNum 4 and i = 4 its days begin at 26 and run for lastLineNum days.
                    drawDayDetail(canvas, y, lastLineNum,
                                  firstLineNum + (i - 1) * 7, 0);
                } else
                {
                    //中间行
                    y += oneHeight;
                    // Middle rows are always full; with firstLineNum 4, row i = 1 shows days 5 to
                    // 11.
                    drawDayDetail(canvas, y, 7,
                                  firstLineNum + (i - 1) * 7, 0);
                }
            }
        }
    }

    /**
     * 绘制单行的天Day以及农历
     *
     * @param canvas
     * @param y                    每一行的起始Y值
     * @param dayCount             每一行数量
     * @param dayOfMonthIndex      每一行在当前月中的日期索引
     * @param dayOfWeekIndexOffset 第一行偏移量,为了对齐星期
     */
    private void drawDayDetail(Canvas canvas, float y, int dayCount,
                               int dayOfMonthIndex, int dayOfWeekIndexOffset)
    {
        //农历部分的起始Y值
        float lunarY = mLineSpac + y + dayHeight;

        //绘制日期文字背景
        mBgPaint.setColor(mBgDay);
        // The day band runs from the top of the row down to where the lunar text starts.
        canvas.drawRect(new RectF(0, y, getWidth(), lunarY),
                        mBgPaint);

        //绘制农历文字背景
        mBgPaint.setColor(mBgLunar);
        // The lunar band is sized with dayHeight rather than lunarHeight, so its height follows
        // the day text size.
        canvas.drawRect(new RectF(0, lunarY, getWidth(),
                                  mTextSpac + lunarY + dayHeight), mBgPaint);

        mPaint.setTextSize(mTextSizeDay);
        // Both baseline offsets are taken before the loop, and the loop switches mPaint between
        // the two sizes for each cell.
        float dayBaselineOffset = FontUtils.getFontLeading(mPaint);
        mPaint.setTextSize(mTextSizeLunar);
        float lunarBaselineOffset = FontUtils.getFontLeading(mPaint);

        //绘制日期文字
        for (int i = 0; i < dayCount; i++)
        {
            // dayOfWeekIndexOffset is non-zero only in the first row, where it shifts cells to the
            // right of the blank leading columns.
            int x = (dayOfWeekIndexOffset + i) * columnWidth;
            // Day numbers are 1-based; dayOfMonthIndex is how many days came in earlier rows.
            int day = dayOfMonthIndex + i + 1;

            mPaint.setTextSize(mTextSizeDay);
            // Today's ring appears only while the current month is shown, since currentDay repeats
            // in every month.
            if (isCurrentMonth && currentDay == day)
            {
                mPaint.setColor(mTextColorDay);
                //当前日期，画出虚线圆圈

                mBgPaint.setColor(mCurrentBg);

                mBgPaint.setStyle(Paint.Style.STROKE);

                // The phase of 1 shifts the dash pattern's starting point along the circle.
                DashPathEffect dashPathEffect = new DashPathEffect(mCurrentBgDashPath, 1);
                mBgPaint.setPathEffect(dashPathEffect);
                mBgPaint.setStrokeWidth(mCurrentBgStrokeWidth);
                // Shrinking the radius by the stroke width keeps the ring inside the selection
                // circle's radius.
                canvas.drawCircle(columnWidth / 2 + x, y + mLineSpac + dayHeight / 2, mSelectRadius - mCurrentBgStrokeWidth, mBgPaint);
            }

            //恢复设置
            mBgPaint.setPathEffect(null);

            // The path effect, stroke width and style are reset on every cell, so the selection
            // fill after a today ring is not dashed.
            mBgPaint.setStrokeWidth(0);

            mBgPaint.setStyle(Paint.Style.FILL);
            // With selectDay at 0 this never matches, so no circle is drawn.
            if (selectDay == day)
            { //选中的日期 画一个圆
                mPaint.setColor(mTextColorSelect);
                mBgPaint.setColor(mSelectBg);

                // The filled circle is shifted down by mSelectCircleOffset compared with the today
                // ring.
                canvas.drawCircle(columnWidth / 2 + x, y + dayHeight / 2 + mLineSpac + mSelectCircleOffset, mSelectRadius, mBgPaint);
            } else
            {
                mPaint.setColor(mTextColorDay);

            }
            //绘制日期
            int dayLen = (int) FontUtils.getFontLength(mPaint, day + "");
            // Day text is drawn after any circle so it stays visible on top of the fill.
            canvas.drawText(day + "", x + (columnWidth - dayLen) / 2, y + mLineSpac + dayBaselineOffset, mPaint);

            mPaint.setTextSize(mTextSizeLunar);
            LunarCalendar lunarCalendar = new LunarCalendar();
            int year = mDateMonth.getYear();
            // Date.getMonth is 0-based, hence the + 1 passed to the lunar lookup.
            int month = mDateMonth.getMonth();
            ToastLogUtils.log_d("Year:" + year + "-Month:" + month + "-Day:" + day);
            String result = lunarCalendar.getLunarDate(year + 1900/*getYear()返回的是减去1900后的年份*/, month + 1, day, false);
            int len = (int) FontUtils.getFontLength(mPaint, result);
            canvas.drawText(result, x + (columnWidth - len) / 2, mTextSpac + lunarY + lunarBaselineOffset, mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking with ACTION_MASK strips the pointer index bits, so multi-touch events map to the
        // same actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // DOWN and MOVE pass false, so the day area tracks the finger without reporting a
                // click.
                mPointFocus.set(event.getX(), event.getY());
                touchFocusMove(mPointFocus, false);
                break;
            case MotionEvent.ACTION_MOVE:
                mPointFocus.set(event.getX(), event.getY());
                touchFocusMove(mPointFocus, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // UP and OUTSIDE pass true, which is the only way any click callback fires.
                mPointFocus.set(event.getX(), event.getY());
                touchFocusMove(mPointFocus, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports nothing.
                mIsResponseClickDay = false;
                break;
            default:
                break;
        }
        // Returning true even for untouched areas keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /**
     * 触屏焦点移动
     *
     * @param pointF
     * @param isEventEnd
     */
    private void touchFocusMove(PointF pointF, boolean isEventEnd)
    {
        ToastLogUtils.log_d("点击坐标：(" + pointF.x + " ，" + pointF.y + ")，事件是否结束：" + isEventEnd);
        // Areas are tested top to bottom by y, using the same heights as drawing, so each touch
        // falls into exactly one area.
        if (pointF.y <= titleHeight)
        {
            //标题部分
            if (isEventEnd && mOnEcvClickListener != null)
            {
                // Title taps use the arrow zones stored by the last drawMonth; the title zone lies
                // strictly between the two arrow zones.
                if (pointF.x >= mArrowStartL && pointF.x < mArrowStartL + mMonthArrowSpac * 2 + mArrowWidth)
                {
                    //点击左箭头
                    ToastLogUtils.log_d(">>>>>>>>>>>>点击左箭头");
                    mOnEcvClickListener.onLeftArrowClick();
                } else if (pointF.x > mArrowStartR && pointF.x < mArrowStartR + mMonthArrowSpac * 2 + mArrowWidth)
                {
                    //点击右箭头
                    ToastLogUtils.log_d(">>>>>>>>>>>>点击右箭头");
                    mOnEcvClickListener.onRightArrowClick();
                } else if (pointF.x > mArrowStartL + mMonthArrowSpac * 2 + mArrowWidth && pointF.x < mArrowStartR)
                {
                    //点击标题
                    ToastLogUtils.log_d(">>>>>>>>>>>>点击标题");
                    mOnEcvClickListener.onTitleClick(DateUtils.getStrDateByPattern(mDateMonth, DateUtils.DATE_PATTERN_YYM_CN), mDateMonth);
                }

            }
        } else if (pointF.y <= titleHeight + weekHeight)
        {
            //星期部分
            if (isEventEnd && mOnEcvClickListener != null)
            {
                int column;
                // The cast binds to pointF.x before dividing, so this is integer division; the
                // next step rounds up for a 1-based column. With columnWidth 100, x = 250 gives 2
                // then 3, but x = 200 stays 2, so a boundary pixel belongs to the left column.
                column = (int) pointF.x / columnWidth;

                ToastLogUtils.log_d("列宽：" + columnWidth + "；x坐标与列宽的商值：" + pointF.x / columnWidth);
                if ((pointF.x / columnWidth - column) > 0)
                {
                    column += 1;
                }
                // x of 0 gives column 0 and is moved to the first column; x in the leftover pixels
                // past seven columns is held at 7.
                if (column <= 0)
                {
                    column = 1;
                }
                if (column > 7)
                {
                    column = 7;
                }
                if (mOnEcvClickListener != null)
                {
                    ToastLogUtils.log_d(">>>>>>>>>>>>点击星期");
                    // The 1-based column becomes a 0-based weekday index, Sunday being 0.
                    mOnEcvClickListener.onWeekClick(column - 1, WEEK_STR[column - 1]);
                }
            }
        } else
        {
            //天数部分
            touchDay(pointF, isEventEnd);
        }
    }

    /**
     * 单指点击
     *
     * @param pointF
     * @param isEventEnd
     */
    private void touchDay(PointF pointF, boolean isEventEnd)
    {
        // rowBottom starts at the bottom of the first day row. For example, with title 100, week
        // 50 and row 120, a touch at y = 300 passes 270 and stops at 390, giving row 2.
        float rowBottom = titleHeight + weekHeight + oneHeight;
        boolean isValid = false;
        int column = 1, row = 0;
        // row is the 1-based row whose bottom edge is at or below the touch. A touch below the last
        // row leaves isValid false.
        for (int i = 1; i <= lineNum; i++)
        {
            if (pointF.y <= rowBottom)
            {
                row = i;//坐标在第 line 行
                isValid = true;
                break;
            } else
            {
                rowBottom += oneHeight;
            }
        }
        if (isValid)
        {
            // Same rounding up to a 1-based column as in the weekday area, with the same clamp to
            // 1 through 7.
            column = (int) pointF.x / columnWidth;
            if ((pointF.x / columnWidth - column) > 0)
            {
                column += 1;
            }
            ToastLogUtils.log_d("列宽：" + columnWidth + "；x坐标余数：" + pointF.x / columnWidth);
            if (column <= 0)
            {
                column = 1;
            }
            if (column > 7)
            {
                column = 7;
            }
            ToastLogUtils.log_d("事件在日期部分，第" + row + "/" + lineNum + "行, " + column + "列");

            //如果是第一行
            if (row == 1)
            {
                // Columns 1 to firstIndex in the first row are blank; otherwise the day is column
                // − firstIndex, so firstIndex 3 and column 5 give day 2.
                if (column <= firstIndex)
                { //点到了空位
                    ToastLogUtils.log_d("点到开始空位了");
                    // A blank cell keeps the current selection and clears mIsResponseClickDay
                    // first, so nothing is reported now and the next UP cannot report a click.
                    mIsResponseClickDay = false;
                    setSelectedDay(selectDay, true);
                } else
                {
                    // In the first row a new day is reported only on UP, after an earlier DOWN or
                    // MOVE in the day area.
                    setSelectedDay(column - firstIndex, isEventEnd);
                }
            } else if (row == lineNum)
            {
                // In the last row only the first lastLineNum columns hold days.
                if (column > lastLineNum)
                { //点到了结尾空位
                    ToastLogUtils.log_d("点到结尾空位了");
                    mIsResponseClickDay = false;
                    setSelectedDay(selectDay, true);
                } else
                {
                    // Days before this row are firstLineNum plus (row − 2) full weeks; with
                    // firstLineNum 4, row 3 and column 2 this gives 13.
                    setSelectedDay(firstLineNum + (row - 2) * 7 + column, isEventEnd);
                }
            } else
            {
                setSelectedDay(firstLineNum + (row - 2) * 7 + column, isEventEnd);
            }
        } else
        {
            mIsResponseClickDay = false;
            setSelectedDay(selectDay, true);
        }
    }

    /**
     * Every touch path in the day area, and changeCurrent, ends here, so selection, redraw and
     * reporting stay together.
     */
    private void setSelectedDay(int day, boolean isEventEnd)
    {
        ToastLogUtils.log_d("选中：" + day + "；事件是否结束" + isEventEnd);
        selectDay = day;
        // Redraws on every call, including DOWN and MOVE, so the highlight follows the finger.
        invalidate();
        if (mOnEcvClickListener != null
                && isEventEnd
                && mIsResponseClickDay)
        {
            // Comparing against lastSelectDay means tapping the already reported day again sends
            // nothing.
            if (lastSelectDay != selectDay)
            {
                lastSelectDay = selectDay;
                ToastLogUtils.log_d(">>>>>>>>>>>>点击日期");
                // Year and month come from mDateMonth with + 1900 and + 1 for Date's offsets; the
                // string adds the bare day number and 日, with no zero padding.
                mOnEcvClickListener.onDayClick(mDateMonth.getYear() + 1900,
                                               mDateMonth.getMonth() + 1,
                                               selectDay,
                                               DateUtils.getStrDateByPattern(mDateMonth, DateUtils.DATE_PATTERN_YYM_CN) + selectDay + "日");
            }
        }
        // The flag is true only after a DOWN or MOVE in the day area. So onDayClick fires only for
        // an UP that follows such a touch. lastSelectDay keeps the same day of a month from being
        // reported twice in a row.
        this.mIsResponseClickDay = !isEventEnd;
    }

    /**
     * 改变月份
     *
     * @param offset 负数上个月，正数下一个月
     */
    public void changeMonth(int offset)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDateMonth);
        // Calendar.add rolls across years, so offset −1 from January lands on December of the year
        // before.
        calendar.add(Calendar.MONTH, offset);
        // Going through the string form sets mDateMonth to the same year-month form that
        // setMonth(Date) compares with today.
        setMonth(DateUtils.getStrDateByPattern(calendar.getTime(), DateUtils.DATE_PATTERN_YYM_CN));
        // The row count may change, and this class's invalidate also requests layout, so the
        // height is re-measured.
        this.invalidate();
    }

    /**
     * 改变月份和日期
     *
     * @param desDay 目标日期
     */
    public void changeCurrent(int desDay)
    {
        Calendar calendar = Calendar.getInstance();
        // Always jumps to the month containing today, whatever month is shown.
        String strMonth = DateUtils.getStrDateByPattern(calendar.getTime(), DateUtils.DATE_PATTERN_YYM_CN);
        setMonth(strMonth);
        // desDay is not range-checked; a value outside 1 to dayOfMonth highlights no cell.
        // onDayClick fires only if a day-area touch is still in progress, and the flag is cleared
        // afterward.
        setSelectedDay(desDay, true);
        ToastLogUtils.log_d("changeCurrent()---[strMonth]" + strMonth + "[currentDay]" + desDay);
    }

    public void setOnEcvClickListener(OnEcvClickListener onEcvClickListener)
    {
        // Passing null turns off every callback.
        this.mOnEcvClickListener = onEcvClickListener;
    }

    /**
     * Each method fires only on finger-up in its area. Arrow clicks do not change the month here,
     * so a listener calls changeMonth itself.
     */
    public interface OnEcvClickListener
    {
        /**
         * 点击月切换-月左箭头
         */
        void onLeftArrowClick();

        /**
         * 点击月切换-月右箭头
         */
        void onRightArrowClick();

        /**
         * 点击月标题
         *
         * @param strMonth "yyyy年MM月"样式的日期
         * @param date
         */
        void onTitleClick(String strMonth, Date date);

        /**
         * 点击星期
         *
         * @param weekIndex 星期索引 星期天是0，星期一是1，以此类推
         * @param strWeek   周日用"日"表示
         */
        void onWeekClick(int weekIndex, String strWeek);

        /**
         * 点击日
         *
         * @param year     公历年
         * @param month    公历月
         * @param day      公历月中天
         * @param strDay   完整"yyyy年MM月dd日"的格式
         */
        void onDayClick(int year, int month, int day, String strDay);
    }
}
