/*
 * Shows toasts and writes debug log lines, each behind its own switch. Toasts use the
 * BaseApplication instance as context, and log lines are tagged with a running counter shared by
 * every log_d call.
 */
package com.prilevex.library.basic;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 自定义toast
 *
 */
public class ToastLogUtils {
    /**
     * Copied from constants that are true, so these switches only change if the fields are
     * reassigned.
     */
    private static boolean show_log = ToastLogUtils.IS_SHOW_LOG;
    private static boolean show_toast = ToastLogUtils.IS_SHOW_TOAST;
    public static void showDebugToast(String message) {
        showToast(message, false);
    }

    public static void showToast(String message) {
        showToast(message, true);
    }

    public static void showToast(String message, boolean isLog) {
        showToast(message, isLog, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message,boolean isLog,int duration) {
        // Returns early only when the build is not a debug build and toasts are switched off.
        if (!BuildConfig.DEBUG&& !show_toast) {
            return;
        }
        // A toast is shown only when isLog is true; showDebugToast passes false.
        if (isLog) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Any duration other than LENGTH_SHORT or LENGTH_LONG falls back to LENGTH_SHORT.
            int toastDuration = Toast.LENGTH_SHORT;
            if(duration==Toast.LENGTH_SHORT) {
                toastDuration = Toast.LENGTH_SHORT;
            } else if(duration==Toast.LENGTH_LONG){
                toastDuration = Toast.LENGTH_LONG;
            }

            Toast.makeText(BaseApplication.mInstance, message, toastDuration).show();
        }
    }
    /** logcat控制台打印输出 */
    public static void log_d(String msg) { log_d(msg,true); }
    public static void log_d(String msg,boolean isLog) {
        if (BuildConfig.DEBUG&& show_log) {
            if (isLog) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // The counter is read before it is incremented, so the tag shows the new value and
                // the bracket style alternates. For example, the first call sees 0 and logs with
                // tag 【1】, and the second sees 1 and logs with <2>.
                if (numLog++ % 2 == 0) {
                    Log.d("【" + numLog + "】", msg);
                } else {
                    Log.d("<" + numLog + ">", msg);
                }
            }
        }
    }
    private static int numLog = 0;


    public final static boolean IS_SHOW_LOG = true;
    public final static boolean IS_SHOW_TOAST = true;
    //release
    public final static boolean IS_SHOW_LOG_RELEASE = true;
    public final static boolean IS_SHOW_TOAST_RELEASE = true;


}
