/*
 * Draws dividers between RecyclerView items. getItemOffsets reserves a strip of mDividerHeight
 * pixels after each item, below it in a vertical list and to its right in a horizontal one, and
 * onDraw paints that same strip. Depending on the constructor, the divider comes from the theme's
 * listDivider drawable, a given drawable resource, or a solid-colour Paint.
 */
package com.prilevex.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevex.dandelionlibrary.R;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Looks up the theme's android:listDivider attribute, which the constructor reads at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * This is the default thickness used when only the theme drawable is supplied; that drawable's
     * intrinsic size is not consulted.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        // Only LinearLayoutManager VERTICAL or HORIZONTAL are accepted; any other value throws
        // with a localized message.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.enter_correct_para));
        }
        mOrientation = orientation;
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = ta.getDrawable(0);
        ta.recycle();
    }

    public RecycleViewDivider(Context context,int orientation,int drawableId){

        this(context,orientation);
        mDivider = ContextCompat.getDrawable(context,drawableId);
        // The reserved strip follows the drawable's own height, for example 1 pixel for a 1-pixel
        // line.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    public RecycleViewDivider(Context context,int orientation,int dividerHeight,int dividerColor){

        // The chained constructor still loads the theme drawable, so both it and the coloured
        // rectangle are drawn, with the rectangle last and on top.
        this(context,orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        //VERTICAL列表时下方、HORIZONTAL列表时右侧空出mDividerHeight以供绘制分隔线
        if (mOrientation == LinearLayoutManager.VERTICAL){
            outRect.set(0,0,0,mDividerHeight);
        }else {
            outRect.set(0,0,mDividerHeight,0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
        // A vertical list needs horizontal lines between rows, which is why the method names are
        // swapped.
        if (mOrientation == LinearLayoutManager.VERTICAL){
            drawHorizontal(c,parent);
        }else {
            drawVertical(c,parent);
        }
    }

    private void drawHorizontal(Canvas c,RecyclerView parent){

        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        //分割线上下左右的位置
        int top;
        int bottom;
        //画所有ItemView的divider
        int itemCount = parent.getChildCount();
        // getChildCount covers only attached children, so dividers are drawn for on-screen items
        // only, including the last one.
        for (int i=0;i<itemCount;i++){

            View child = parent.getChildAt(i);
            //对应view的LayoutParams
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts below the child's bottom margin. For example, a child ending at
            // 300 with an 8 margin and height 2 gets a line from 308 to 310.
            top = child.getBottom() + lp.bottomMargin;
            bottom = top + mDividerHeight;
            if (mDivider != null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }
            if (mPaint != null){
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Mirrors drawHorizontal: the strip starts at the child's right margin and spans the
            // padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

}
