/*
 * Observer for Retrofit Response streams: 2xx bodies go to onSuccess, other HTTP statuses to
 * onFailure, and transport errors, mapped through ExceptionProcessor, go to the int/String onError
 * overload.
 */
package com.prilevex.lib.core.network;

import com.prilevex.lib.core.exception.ExceptionProcessor;
import com.prilevex.lib.core.exception.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class CommonObserver<T> implements Observer<Response<T>> {
    private Disposable mDisposable;
    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(Response<T> response) {
        // isSuccessful covers codes 200 to 299; e.g. a 404 calls onFailure(404, response message).
        if(response.isSuccessful()){
            onSuccess(response.body());
        }else{
            onFailure(response.code(), response.message());
        }
    }

    @Override
    public void onError(Throwable e) {
        ResponseException  exception = ExceptionProcessor.getInstance().getException(e);
        // Calls the abstract int/String overload, not this method.
        onError(exception.getCode(), exception.getMessage());
        // Disposes the subscription after the subclass has been told, unless it is already
        // disposed.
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
    public abstract void onFailure(int errCode, String errMsg);
}
