/*
 * Handler that holds its target only weakly, so queued messages do not keep an activity alive
 * after it closes. Subclasses fetch the target with getWeakReference and must null-check it.
 */
package com.cynelin.sport;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 复写Handler
 * 优化，添加了{@link WeakReference}弱引用
 *
 */
public class SophieHandler<T> extends Handler {

    /**
     * Activity界面的弱引用
     */
    protected WeakReference<T> tWeakReference = null;

    public SophieHandler(T t) {

        tWeakReference = new WeakReference<T>(t);
    }

    /**
     * 获取相关联的Activity对象
     * 例如在{@link SophieHandler} handleMessage中增加
     * {@link #getWeakReference()} 获取相关的Activity，随后的操作
     * 做相应的空指针判断，以避免出现空指针异常
     */
    public T getWeakReference() {

        if (null == tWeakReference){
            return null;
        }
        // Returns null once the target has been garbage collected.
        return tWeakReference.get();
    }

}
