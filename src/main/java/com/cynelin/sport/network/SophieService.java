/*
 * Declares the three HTTP endpoints as relative paths, so they resolve against whichever base URL
 * the creating Retrofit was built with. Each returns Observable<Response<…>>, exposing both HTTP
 * status and parsed body.
 */
package com.cynelin.sport.network;

import com.cynelin.sport.bean.ApiBean;
import com.cynelin.sport.bean.TestImgBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @Desc: 服务接口类
 */
public interface SophieService {

    @GET("api.json")
    Observable<Response<ApiBean>> getUpdate(@QueryMap Map<String, Object> params);

    @GET("HPImageArchive.aspx")
    Observable<Response<TestImgBean>> getTestImage(@QueryMap Map<String, Object> params);

    @POST("api/user/order/end")
    Observable<Response<TestImgBean>> postTestImage(@Body RequestBody body);
}
