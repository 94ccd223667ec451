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
    public static void requestPermission(Activity activity, String pm [],int requestCode) {
        ArrayList<String> pmList = new ArrayList<>();
        for(int i = 0 ; i<= pm.length -1 ; i++ ) {
            //APP是否有此权限
            if (ContextCompat.checkSelfPermission(activity, pm[i] )
                    != PackageManager.PERMISSION_GRANTED) {
                pmList.add(pm[i]);
            }
        }
        if (pmList.size() > 0) {
            //请求权限方法
            ActivityCompat.requestPermissions(activity, pmList.toArray(new String[pmList.size()]),
                    requestCode);
        }
    }

}
