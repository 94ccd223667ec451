/*
 * Observer for StandardResponse streams: when the response reports success its data goes to
 * onSuccess, otherwise data, code and message go to onFailure. Transport errors are mapped through
 * ExceptionProcessor to the int/String onError overload, and the subscription is disposed after an
 * error or completion.
 */
package com.prilevex.lib.core.network;

import com.prilevex.lib.core.exception.ExceptionProcessor;
import com.prilevex.lib.core.exception.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class StandardObserver<T> implements Observer<StandardResponse<T>> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(StandardResponse<T> response) {
        if(response.isSuccessful()){
            onSuccess(response.getData());
        }else{
            // Data is passed even on failure, so subclasses may receive a payload alongside the
            // error code.
            onFailure(response.getData(), response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        ResponseException exception = ExceptionProcessor.getInstance().getException(e);
        onError(exception.getCode(), exception.getMessage());
        if(mDisposable!=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if(mDisposable!=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    public abstract void onSuccess(T data);
    public abstract void onError(int errCode, String errMsg);
    public abstract void onFailure(T data, int errCode, String errMsg);
}
