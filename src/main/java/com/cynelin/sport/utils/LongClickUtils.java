/*
 * Detects a long press by posting a delayed runnable on the caller's handler at touch-down, then
 * cancelling it if the finger moves too far or lifts early. The listener keeps the down position
 * and a finished flag across events; the flag decides whether the up callback runs. It never
 * consumes touches, so the view's normal click handling still runs.
 */
package com.cynelin.sport.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.prilevex.library.basic.ToastLogUtils;
import com.prilevex.library.callback.OnLongClickCallback;

public class LongClickUtils {
    /**
     * nDelayTimer is in milliseconds, as postDelayed takes it. For example, 500 fires the long
     * click half a second after ACTION_DOWN unless something cancels it.
     */
    public static void setLongClick(Handler handler, View longClickView, long nDelayTimer, OnLongClickCallback onLongClickCallback) {
        longClickView.setOnTouchListener(new View.OnTouchListener() {
            private float nLastMotionX;
            private float nLastMotionY;
            // Measured in the view's local pixels and checked per axis, not as a distance. Moving
            // 40 right and 40 down keeps the press alive, while 51 on one axis cancels it.
            private int TOUCH_MAX = 50; // 移动距离的阈值
            private boolean nFinish = true;

            private Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //如果长按时间到了，并且在划定的范围区域内，则判定为长按操作
                    if (onLongClickCallback != null) {
                        onLongClickCallback.onLongClick(longClickView);
                        // Marking the press finished stops the later ACTION_UP from also sending
                        // onLongClickActionUp.
                        nFinish = true;
                    }
                }
            };

            /**
             * 在onTouch消耗掉时，也就消耗掉了 MotionEvent.ACTION_UP + onClick，我需要父容器onClick执行，即return false
             */
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ToastLogUtils.log_d("MotionEvent.ACTION_DOWN");
                        // 每次 ACTION_DOWN 之前都移除之前的 runnable，避免新的操作中出现之前长按时间的操作
                        handler.removeCallbacks(runnable);
                        // Reset so that this press reports an up event unless the long click fires
                        // first.
                        nFinish = false;
                        if (onLongClickCallback != null) {
                            onLongClickCallback.onLongClickActionDown(longClickView);
                        }
                        nLastMotionX = x;
                        nLastMotionY = y;
                        // 延迟 nDelayTimer 后触发长按
                        handler.postDelayed(runnable, nDelayTimer);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ToastLogUtils.log_d("MotionEvent.ACTION_MOVE");
                        //让判断的范围在一定区域内，而不是只判定起点中点终点
                        if (Math.abs(nLastMotionX - x) > TOUCH_MAX || Math.abs(nLastMotionY - y) > TOUCH_MAX) {
                            // 移动超过一定的范围，移除 Runnable 事件
                            handler.removeCallbacks(runnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ToastLogUtils.log_d("MotionEvent.ACTION_UP");
                        //如果在长按时间前抬起，则Runnable事件不执行，即长按事件不会触发
                        // 每次抬起后之前的 Runnable 请求操作都得移除掉（移除未执行的runnable）
                        handler.removeCallbacks(runnable);
                        // The up callback also fires after a press was moved away, because
                        // movement cancels the runnable but leaves nFinish false.
                        if (onLongClickCallback != null && !nFinish) {
                            onLongClickCallback.onLongClickActionUp(longClickView);
                        }
                        // ACTION_CANCEL ends a stolen gesture the same way, so no long click fires.
                        nFinish = true;
                }
                // 不消耗事件，让父容器的点击事件继续响应
                return false;
            }
        });
    }
}
