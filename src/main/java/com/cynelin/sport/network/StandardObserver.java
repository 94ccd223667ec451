/*
 * Adapts an RxJava Observer of StandardResponse into three callbacks. onSuccess receives the data
 * when isSuccessful() is true, onFailure receives the response code and message otherwise, and
 * onError handles stream errors. The disposable kept from onSubscribe is disposed on error or
 * completion.
 */
package com.cynelin.sport.network;

import com.prilevex.lib.core.network.StandardResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class StandardObserver<T> implements Observer<StandardResponse<T>> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(StandardResponse<T> tResponse) {
        if (tResponse.isSuccessful()) {
            onSuccess(tResponse.getData());
        } else {
            onFailure(tResponse.getCode(), tResponse.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream and transport errors all report the fixed code 900; the message is the
        // throwable's and may be null.
        onError(900, e.getMessage());
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T data);

    /**
     * 请求异常（逻辑异常）
     */
    public abstract void onFailure(int code, String msg);

    /**
     * 请求异常（非逻辑异常）
     */
    public abstract void onError(int code, String msg);
}
