/*
 * Reports a typed result or an error, each tagged with the request type.
 */
package com.prilevex.library.callback;

public interface OnDataCallback<T> {
    void onResult(int requestType, T data);
    void onError(int requestType);
}
