/*
 * Callback that hands one value of type T to an Activity.
 */
package com.cynelin.sport.callback;

/**
 * 用作Activity回调数据接口
 */
public interface OnActivityData<T> {
    void obtainData(T obj);
}
