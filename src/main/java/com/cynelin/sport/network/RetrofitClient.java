/*
 * Builds the Retrofit instances behind SophieService. The no-argument path creates one shared
 * Retrofit on first use and reuses it, while the base-URL path builds a fresh OkHttpClient and
 * Retrofit on every call. Both set an 8-second connect timeout and add SophieInterceptor before
 * the logging interceptor. They also add Gson for bodies and the RxJava2 adapter, so service
 * methods return Observables. The logging level follows the DEBUG flag of the imported library
 * BuildConfig, not this module's.
 */
package com.cynelin.sport.network;

import com.prilevex.library.basic.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Desc: Retrofit封装类
 */
@Deprecated
public class RetrofitClient {

    /**
     * Created on the first getRetrofit() call and then kept, so every no-argument service proxy
     * shares it and its OkHttpClient.
     */
    private static Retrofit mRetrofit;
    private static synchronized Retrofit getRetrofit(){
        if (mRetrofit == null) {
            synchronized (RetrofitClient.class) {
                // Both interceptors run on every request, in the order added; the logging one
                // records full request and response bodies in debug builds only.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(8, TimeUnit.SECONDS)
                        .addInterceptor(new SophieInterceptor())
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
                mRetrofit = new Retrofit.Builder()
                        .baseUrl("http://sport-api.example/api/sport/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(builder.build())
                        .build();
            }
        }
        return mRetrofit;
    }

    public static SophieService createSophieService(){
        return getRetrofit().create(SophieService.class);
    }

    /**
     * Nothing is cached on this path, so each call builds a new client and Retrofit.
     */
    public static SophieService createSophieService(String baseUrl){
        return getRetrofit(baseUrl).create(SophieService.class);
    }

    private static Retrofit getRetrofit(String baseUrl){
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(new SophieInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));

        return new Retrofit.Builder()
                .baseUrl(baseUrl==null?"http://sport-api.example/api/sport/":baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

}
