/*
 * Hides the navigation bar again each time an activity's content view changes height.
 * registerLayoutChangeListen stores the activity and content view in static fields and attaches
 * one shared global-layout listener. On each layout pass the listener compares the content height
 * with the last one seen and reapplies the hide flags only when it differs.
 * unregisterLayoutChangeListen must be called after registering, and it detaches the listener and
 * clears both references.
 */
package com.prilevex.library.basic;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Description: 监听布局变化 隐藏虚拟按键
 */

public class NavigationHideUseGlobalLayoutListenerUtils {
    /**
     * Static state: only one activity and content view is tracked at a time, registering again
     * replaces the previous ones, and unregistering lets them go.
     */
    private static FrameLayout mFrameLayoutContent;
    private static Activity mActivity;
    /**
     * Starts at 0 and is not reset on unregister, so after registering again the flags are
     * reapplied on the first layout only if the height differs from the last one recorded.
     */
    private static int lastContentHeight;
    /**
     * 注册布局变化监听
     */
    public static void registerLayoutChangeListen(Activity activity, FrameLayout content) {
        mFrameLayoutContent = content;
        mActivity = activity;
        // The listener runs on every global layout pass of this view's tree.
        mFrameLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(activityListener); //为activity绑定视图树观察者
    }

    /**
     * 删除布局变化监听
     */
    public static void unregisterLayoutChangeListen() {
        // Needs a prior register call; otherwise mFrameLayoutContent is null here.
        mFrameLayoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(activityListener);
        mFrameLayoutContent = null;
        mActivity = null;
    }

    /**
     * A single instance, so the listener removed on unregister is the same one that was added.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener activityListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //navigation bar status changed
            onNavigationBarStatusChanged(mActivity);
        }
    };

    private static void onNavigationBarStatusChanged(Activity activity) {
        ToastLogUtils.log_d("【onNavigationBarStatusChanged()】");
        // Acting only on a height change keeps the flags from being reset on every layout pass.
        // For example, if the content shrinks from 1920 to 1776 when the bar appears, the bar is
        // hidden again and 1776 is stored, so later passes at 1776 do nothing.
        if (mFrameLayoutContent.getHeight() != lastContentHeight) {
            ToastLogUtils.log_d("1【content2.getHeight()】" + mFrameLayoutContent.getHeight() + "【h】"+lastContentHeight);
            hideBottomUIMenu(activity);
            lastContentHeight = mFrameLayoutContent.getHeight();
            ToastLogUtils.log_d("2【content2.getHeight()】" + mFrameLayoutContent.getHeight() + "【h】"+lastContentHeight);
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private static void hideBottomUIMenu(Activity activity) {
        // Below API 16 only the window fullscreen flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The hide-navigation flag is applied on API 12 to 18; from 19 the immersive flags are
        // used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4
            //防止点击屏幕时,将虚拟按键和状态栏显示出来
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
