/*
 * Draws a list as a vertical wheel of rows, with the selected item in the middle row, and scrolls
 * it with a vertical drag. Two fields place every item: onDraw puts item i at centre + (i -
 * mSelectedPosition) × row height + mScrollOffset. ACTION_MOVE adds the finger's movement to the
 * offset, clamped so neither end passes the middle. ACTION_UP or ACTION_CANCEL calls settle, which
 * turns the offset into whole rows, moves the selection, resets the offset to 0 and notifies the
 * listener. setDataList resets the selection and the offset without notifying anyone.
 */
package com.cynelin.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器
 * The selected item sits in the middle row with halfVisibleItemCount items above and below it.
 * A drag moves the items; on release the wheel settles on the item nearest the middle and reports
 * it.
 */
public class WheelPicker2<T> extends View {

    private List<T> mDataList = new ArrayList<>();
    /**
     * Rows shown above and below the middle; the row count is twice this plus one, so 2 gives 5
     * rows.
     */
    private int mHalfVisibleItemCount = 2;
    private int mSelectedPosition = 0;
    /**
     * Drag distance in pixels; positive moves the items down.
     */
    private float mScrollOffset = 0;
    /**
     * Y of the previous touch event, so each ACTION_MOVE adds only the movement made since the
     * last one.
     */
    private float mLastTouchY;
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mSelectedTextSize;

    public WheelPicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 sp for the other rows and 22 sp for the selected row into pixels for this
        // display.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the given list object itself, so later changes to that list show on the next draw; the
     * wheel returns to the first item and the listener is not called.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        mSelectedPosition = 0;
        mScrollOffset = 0;
        invalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        // requestLayout is needed because the height that onMeasure asks for depends on this
        // count.
        mHalfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    /**
     * Splits the current height evenly between the rows; for example, 500 px with a half count of
     * 2 gives 100 px per row.
     */
    private float getItemHeight() {
        return (float) getHeight() / (mHalfVisibleItemCount * 2 + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two selected-text heights per row: if 22 sp is 44 px, five rows want 440 px.
        // resolveSize then lets the parent's spec cap or fix that height.
        int height = (int) (mSelectedTextSize * 2 * (mHalfVisibleItemCount * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // Example: height 500 with five rows of 100, selected item 3 and offset 0; item 3 is
            // centred at 250 and item 1 at 50.
            float itemCenterY = centerY + (i - mSelectedPosition) * itemHeight + mScrollOffset;
            float distance = Math.abs(itemCenterY - centerY);
            // Skips items more than a row beyond either edge; items partly outside are still
            // drawn, so they can slide into view.
            if (distance > centerY + itemHeight) {
                continue;
            }
            // Only the item within half a row of the centre is drawn large and black, so the
            // highlight already moves during a drag, before settle runs.
            boolean selected = distance < itemHeight / 2;
            mPaint.setTextSize(selected ? mSelectedTextSize : mTextSize);
            mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent puts the middle of the text, not its
            // baseline, on itemCenterY.
            canvas.drawText(String.valueOf(mDataList.get(i)), getWidth() / 2f,
                    itemCenterY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty list no touch is taken, which also keeps settle from indexing into the
        // list.
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                // The first item can't be pulled below the middle, nor the last above it.
                float itemHeight = getItemHeight();
                // Example: 10 items, selected item 3 and rows of 100 keep the offset between -600
                // and 300.
                mScrollOffset = Math.max(mScrollOffset, -(mDataList.size() - 1 - mSelectedPosition) * itemHeight);
                mScrollOffset = Math.min(mScrollOffset, mSelectedPosition * itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        // Rounds to the nearest whole row: an offset of -260 with 100 px rows gives -3, so the
        // selection moves from 3 to 6.
        int moved = Math.round(mScrollOffset / getItemHeight());
        mSelectedPosition = Math.max(0, Math.min(mDataList.size() - 1, mSelectedPosition - moved));
        mScrollOffset = 0;
        invalidate();
        // The listener is called on every release, even when the selection has not changed.
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(mSelectedPosition), mSelectedPosition);
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
