/*
 * Runs circular reveal animations on an activity's decor view. The enter reveal grows a circle
 * from a given point to show the window, and the exit reveal shrinks it back to that point, then
 * finishes the activity. One lazily created shared instance keeps the current enter and exit
 * animators in fields that both methods and their listeners read and clear. Both need Lollipop or
 * later and a location array of exactly x and y; otherwise entering does nothing and exiting
 * finishes at once.
 */
package com.prilevex.lib.animation.reveal;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.prilevex.lib.location.gnss.GnssHelper;
import com.prilevex.library.basic.ToastLogUtils;

public class RevealAnimationHelper {
    private static RevealAnimationHelper instance;
    /**
     * Kept between calls so a later call can cancel an animator that is still running; mRevealExit
     * goes back to null once its animation ends.
     */
    private Animator mRevealEnter;
    private Animator mRevealExit;
    public static RevealAnimationHelper getInstance(){
        if (instance == null){
            // The outer null test skips locking once the instance exists; the inner test stops two
            // threads that both saw null from each creating one.
            synchronized (GnssHelper.class) {
                if (instance == null) {
                    instance = new RevealAnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * location is the circle centre as x then y; any other length skips the animation and leaves
     * the view's visibility as it was.
     */
    public void showActivityViaRevealAnimation(Activity activity, int[] location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && location.length == 2){
            final View view = activity.getWindow().getDecorView();
            // Hidden until the first layout pass, where the view has a real height to use as the
            // reveal radius.
            view.setVisibility(View.INVISIBLE);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //回收上一次的 mRevealEnter
                    if (mRevealEnter != null) {
                        mRevealEnter.removeAllListeners();
                        mRevealEnter.cancel();
                        ToastLogUtils.log_d("onAnimationEnd()--recycle--B");
                    }
                    // The radius grows from 0 to the view height over 400 ms at a constant rate.
                    mRevealEnter = ViewAnimationUtils.createCircularReveal(view,location[0], location[1], 0, view.getHeight());
                    mRevealEnter.setDuration(400);
                    mRevealEnter.setInterpolator(new LinearInterpolator());
                    mRevealEnter.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //回收 mRevealExit
                            if (mRevealExit != null) {
                                mRevealExit.removeAllListeners();
                                mRevealExit.cancel();
                                mRevealExit = null;
                                ToastLogUtils.log_d("onAnimationEnd()--recycle--A");
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // The listener is removed right after starting, so later layout passes do not
                    // restart the reveal.
                    mRevealEnter.start();
                    //只在首次布局时执行一次，移除监听
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    public void finishActivityViaRevealAnimation(final Activity activity, int[] location) {
        // Below Lollipop or with a malformed location the activity closes immediately with no
        // animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || location.length != 2) {
            activity.finish();
        } else {
            final View view = activity.getWindow().getDecorView();

            //回收上一次的 mRevealExit
            if (mRevealExit != null) {
                mRevealExit.removeAllListeners();
                mRevealExit.cancel();
                ToastLogUtils.log_d("onAnimationEnd()--recycle--B");
            }

            // Mirrors the enter reveal: same centre, radius shrinking from the view height to 0.
            mRevealExit = ViewAnimationUtils.createCircularReveal(view, location[0], location[1], view.getHeight(), 0);
            mRevealExit.setDuration(400);
            mRevealExit.setInterpolator(new LinearInterpolator());
            mRevealExit.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the view before finish keeps it from showing at full size again once
                    // the reveal's clip ends.
                    view.setVisibility(View.GONE);
                    activity.finish();
                    //回收 mRevealExit
                    if (mRevealExit != null) {
                        mRevealExit.removeAllListeners();
                        mRevealExit.cancel();
                        mRevealExit = null;
                        ToastLogUtils.log_d("onAnimationEnd()--recycle--A");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mRevealExit.start();
        }
    }
}
