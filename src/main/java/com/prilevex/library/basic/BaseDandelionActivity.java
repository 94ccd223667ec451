/*
 * Gives activities helpers for the status bar, meant to be called from a subclass; each helper
 * does nothing on API levels that lack the feature. They change window flags and the decor view's
 * system UI flags. Because the flags are OR-ed onto the current ones, the helpers can be combined,
 * for example making the bar transparent and then making its icons dark.
 */
package com.prilevex.library.basic;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * 基础活动界面：状态栏设置
 */
public class BaseDandelionActivity extends AppCompatActivity {

    /**
     * 透明状态栏，布局延伸到状态栏下
     */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status flag stops setStatusBarColor from taking effect, so it is
            // cleared first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor works only while the window draws the system bar backgrounds
            // itself.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the content draw under the status bar; LAYOUT_STABLE keeps
            // the insets the same when the bars show or hide.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏文字及图标为深色，用于浅色背景
     */
    protected void setStatusBarLightFlag() {
        // The light status bar flag exists only from API 23; below that level the icons keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     */
    protected void setStatusBarColor(@ColorRes int colorRes) {
        // Adds the same bar-background flag as the transparent helper, but leaves the layout flags
        // alone, so content stays below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
