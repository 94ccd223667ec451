/*
 * Deprecated service whose onBind returns null, so clients cannot bind to it.
 */
package com.cynelin.sport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 基础服务类
 */
@Deprecated
public class BaseSophieService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
