/*
 * Delivers a typed result, or the Throwable of a failure, per request type.
 */
package com.prilevex.library.callback;

public interface OnRequestCallback<T> {

    void onResult(int requestType, T data);

    void onError(Throwable throwable, int requestType);
}
