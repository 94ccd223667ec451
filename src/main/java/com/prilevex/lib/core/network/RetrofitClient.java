/*
 * Builds Retrofit instances with Gson conversion, RxJava2 call adapters and an OkHttp client with
 * a 20-second connect timeout. The overloads without a URL build once from BaseConstant.BASE_URL
 * and cache the result; the overloads taking a base URL build a new instance on every call.
 */
package com.prilevex.lib.core.network;

import com.prilevex.library.basic.BaseConstant;
import com.prilevex.library.basic.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit mRetrofit;

    public static Retrofit getRetrofit(){
        // The cast picks the Interceptor overload, since a bare null would also match the String
        // one.
        return getRetrofit( (Interceptor) null);
    }

    public static Retrofit getRetrofit(Interceptor interceptor){
        // Only the first call builds; an interceptor passed on a later call is ignored because the
        // cached instance is returned.
        if(mRetrofit==null){
            synchronized (RetrofitClient.class){
                if(mRetrofit==null){
                    if(BaseConstant.BASE_URL == null){
                        throw new RuntimeException("Application must override initParams() method when using getRetrofit(without base_url) in the class RetrofitClient");
                    }
                    mRetrofit = getRetrofit(BaseConstant.BASE_URL, interceptor);
                }
            }
        }
        return mRetrofit;
    }

    public static Retrofit getRetrofit(String baseUrl){
        return getRetrofit(baseUrl, null);
    }

    public static Retrofit getRetrofit(String baseUrl, Interceptor interceptor){



        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);

        if(interceptor != null){
            // Added before the logger, so logged requests show this interceptor's changes.
            builder.addInterceptor(interceptor);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged in debug builds only.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);

        // Retrofit rejects a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }
}
