/*
 * Draws a circle's outline as an arc that grows clockwise from nothing to a full ring while a
 * ValueAnimator runs. onLayout builds the circle path and gives it to a PathMeasure. Each animator
 * update stores the current value and calls invalidate. onDraw then copies the part of the circle
 * that matches that value and strokes it. Callers begin the sweep with startArcSweeping;
 * stopArcSweeping and resetArcSweeping end the animator and set the progress back to empty.
 */
package com.cynelin.sport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.R;

/**
 * 圆弧扫过的动画
 */
public class ArcSweepView extends View {

    /**
     * The full circle, rebuilt on each layout; mCurrPath receives the visible piece of it on every
     * draw.
     */
    private Path mPath;
    private Path mCurrPath;
    private PathMeasure mPathMeasure;
    private ValueAnimator mValueAnimator;

    private boolean mIsInitialized;
    private Paint mPaint;
    /**
     * The animated value runs from START to END: START draws no arc, END draws the whole circle,
     * and values between draw a proportional share.
     */
    private final float ANIMATED_VALUE_START = 1;
    private final float ANIMATED_VALUE_END = 2;

    /**
     * Holds the last animator value, so it stays between ANIMATED_VALUE_START and
     * ANIMATED_VALUE_END.
     */
    private float mCurrentAnimatedValue = ANIMATED_VALUE_START;
    private int mColor;
    private int mStrokeWidth;
    private long mResultDuration;

    public ArcSweepView(Context context) {
        this(context, null);
    }

    public ArcSweepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleStyleable(context, attrs, defStyleAttr);
        init();
    }

    private void handleStyleable(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read from the PayLoadingView styleable: the color, the stroke width in
        // pixels and the duration in ms. Defaults are green, 8 px and 2000 ms.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PayLoadingView, defStyleAttr, 0);
        try {
            mColor = a.getColor(R.styleable.PayLoadingView_plvColor, Color.GREEN);
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.PayLoadingView_plvStrokeWidth, 8);
            mResultDuration = a.getInteger(R.styleable.PayLoadingView_plvDuration, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPath = new Path();
        mCurrPath = new Path();
        mPathMeasure = new PathMeasure();

        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        initAnimator();
    }

    private void initAnimator() {
        // The duration comes from the styled attributes read before init runs, so it is fixed once
        // the view is constructed.
        mValueAnimator = ValueAnimator.ofFloat(ANIMATED_VALUE_START, ANIMATED_VALUE_END);
        mValueAnimator.setDuration(mResultDuration);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentAnimatedValue = (float) animation.getAnimatedValue();
                ToastLogUtils.log_d("mCurrentAnimatedValue-"+mCurrentAnimatedValue, false);
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode but EXACTLY (AT_MOST or UNSPECIFIED, as with wrap_content) gives 300 px on that
        // axis, even beyond an AT_MOST limit.
        if (modeWidth != MeasureSpec.EXACTLY) {
            sizeWidth = 300;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            sizeHeight = 300;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;

        // The radius is half the shorter side less the stroke width, so the stroke stays inside
        // the view: 300x200 px with an 8 px stroke gives radius 100 - 8 = 92, centred at (150,
        // 100).
        int radius = width < height ? width / 2 : height / 2;
        radius -= mStrokeWidth;
        int cx = width / 2;
        int cy = height / 2;
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        mPathMeasure.setPath(mPath, false);
        // onDraw draws nothing until this flag is set, because the PathMeasure has no path before
        // the first layout.
        mIsInitialized = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update callbacks that would keep invalidating a view that is no
        // longer attached.
        mValueAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsInitialized) {
            return;
        }
        /** 动态绘制圆弧 **/
        drawCircleArc(canvas);
    }

    private void drawCircleArc(Canvas canvas) {
        mCurrPath.reset();
        // Maps the value to progress from 0 to 1. At 1.25 the progress is 0.25, so with radius 92
        // (length about 578 px) the segment stops near 144.5 px, a quarter of the ring.
        float animatorValue = mCurrentAnimatedValue - ANIMATED_VALUE_START;
        float stop = mPathMeasure.getLength() * (animatorValue / (ANIMATED_VALUE_END - ANIMATED_VALUE_START));
        // Passing true starts the segment with a moveTo, so it strokes as a separate line from the
        // start of the circle path.
        mPathMeasure.getSegment(0, stop, mCurrPath, true);
        canvas.drawPath(mCurrPath, mPaint);
        ToastLogUtils.log_d("onDraw()绘制值-"+animatorValue, false);
    }

    /**
     * 开始绘制圆弧
     */
    public void startArcSweeping() {
        mValueAnimator.start();
        ToastLogUtils.log_d("开始扫过");
    }

    /**
     * 停止绘制圆弧
     */
    public void stopArcSweeping() {
        mValueAnimator.end();
        // end() moves the animator to its final value, which the listener stores; this reset comes
        // after it, so the stored progress is empty again.
        mCurrentAnimatedValue = ANIMATED_VALUE_START;
        ToastLogUtils.log_d("结束扫过");
    }

    /**
     * 重置绘制圆弧
     */
    public void resetArcSweeping() {
        mValueAnimator.end();
        mCurrentAnimatedValue = ANIMATED_VALUE_START;
        ToastLogUtils.log_d("结束扫过");
    }
}
