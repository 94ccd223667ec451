package com.prilevex.library.callback;

public interface OnDataCallback<T> {
    void onResult(int requestType, T o);
    void onError(int requestType);
}
