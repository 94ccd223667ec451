/*
 * Measures text for a given Paint from its font metrics, where ascent is negative above the
 * baseline and descent is positive below it.
 */
package com.prilevex.library.basic;

import android.graphics.Paint;

/**
 * 文字尺寸工具
 */
public class FontUtils {

    /**
     * 文字高度：从最高点到最低点
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: an ascent of -20 and a descent of 5 give 25.
        return fm.descent - fm.ascent;
    }

    /**
     * 从文字顶部到基线的距离，即drawText时相对顶部的y偏移
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With a leading of 0 this is just -ascent, for example 20.
        return fm.leading - fm.ascent;
    }

    /**
     * 文字宽度
     */
    public static float getFontLength(Paint paint, String text) {
        return paint.measureText(text);
    }
}
