/*
 * Requests runtime permissions, asking only for those the activity does not yet hold. The system
 * answer reaches the activity's permission-result callback under the given requestCode.
 */
package com.prilevex.library.basic;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * <p>获取Android 6.0权限</p>
 */

public class PermissionUtils {
    /**
     * 获取权限
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        // Collects only the permissions not yet granted, so ones already held are not requested
        // again.
        for(int i = 0 ; i<= permissions.length -1 ; i++ ) {
            //APP是否有此权限
            if (ContextCompat.checkSelfPermission(activity, permissions[i] )
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // When everything is already granted no request is made, so the activity gets no result
        // callback in that case.
        if (deniedPermissions.size() > 0) {
            //请求权限方法
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    requestCode);
        }
    }

}
