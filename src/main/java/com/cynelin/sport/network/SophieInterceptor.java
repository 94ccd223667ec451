/*
 * OkHttp interceptor that hands each request to the next link of the chain unchanged and returns
 * that response as it is.
 */
package com.cynelin.sport.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 请求拦截器，请求原样发出
 */
public class SophieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
