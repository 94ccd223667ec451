/*
 * Application subclass that keeps a static handle to itself and a static process-wide state. It
 * sets the library's network parameters and applies the app language both when the base context is
 * attached and whenever the configuration changes.
 */
package com.cynelin.sport;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.prilevex.library.basic.BaseApplication;
import com.prilevex.library.basic.ToastLogUtils;
import com.cynelin.sport.enumeration.StateEnum;
import com.cynelin.sport.utils.LanguageUtils;

/**
 * Application子类
 *
 */
public class SophieApplication extends BaseApplication {

    public static SophieApplication mInstance = null;

    /**
     * Once onCreate has run, this returns the framework-created application, because onCreate
     * stores this in mInstance.
     */
    public static SophieApplication getInstance(){

        if (mInstance == null) {
            mInstance = new SophieApplication();
        }
        return mInstance;
    }
    /**
     * The field is static, so setState on any instance changes the value every caller sees.
     */
    private static StateEnum iState;
    @Override
    public void onCreate() {
        ToastLogUtils.log_d("11111");

        super.onCreate();
        ToastLogUtils.log_d("22222");
        mInstance = this;
        // Each process start resets the state to NEW.
        iState = StateEnum.NEW;
    }

    @Override
    public void initParams() {
        super.initParams();

        // These are set after super.initParams, so they override whatever the base class put
        // there.
        mLibParams.encrypt = false;
        mLibParams.baseUrl = Constant.BASE_URL_RELEASE;
    }

    public void setState(StateEnum iState) {
        SophieApplication.iState = iState;
    }

    public StateEnum getState() {
        return iState;
    }

    @Override
    protected void attachBaseContext(Context base) {

        LanguageUtils.updateSystemGlobalLocale(null);
        // Locale wrapping of the context is applied only on API 24 and above. Older versions get
        // the base context unchanged after the global locale update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            super.attachBaseContext(LanguageUtils.wrapContext(base));
        }else {
            super.attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ToastLogUtils.log_d("onConfigurationChanged()");
        LanguageUtils.updateSystemGlobalLocale(newConfig);
        LanguageUtils.wrapApplicationContext(this);
    }
}
