package com.prilevex.library.basic;

import android.app.Application;

/**
 * 库的Application基类
 * Keeps the running instance for the library's helpers and the parameters that the app sets in
 * {@link #initParams()}.
 */
public class BaseApplication extends Application {

    public static BaseApplication mInstance;

    /**
     * 库参数：基本url及是否加密，由子类在initParams中设置
     */
    public LibParams mLibParams;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initParams();
    }

    /**
     * 初始化库参数，子类复写时先调用super
     */
    public void initParams() {
        mLibParams = new LibParams();
    }
}
