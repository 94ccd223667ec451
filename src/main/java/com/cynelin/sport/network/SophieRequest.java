/*
 * Singleton request facade over SophieService, built on BaseRequest. Each public call starts from
 * getBaseParamsMap, adds its own entries, and creates a service through the core library's
 * RetrofitClient. It then hands the resulting Observable and the caller's Observer to
 * apiSubscribe. GET calls pass parameters as a query map; the POST call sends them as a request
 * body.
 */
package com.cynelin.sport.network;

import com.cynelin.sport.Constant;
import com.prilevex.lib.core.network.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;

public class SophieRequest extends BaseRequest {

    private static SophieRequest instance;
    public static SophieRequest getInstance(){
        if (instance == null) {
            synchronized (SophieRequest.class) {
                if (instance == null) {
                    instance = new SophieRequest();
                }
            }
        }
        return instance;
    }

    private SophieService createSophieService(String url) {
        // Uses the core library's RetrofitClient, not the deprecated class in this package; a new
        // service proxy is created on every request.
        return com.prilevex.lib.core.network.RetrofitClient.getRetrofit(url).create(SophieService.class);
    }

    private SophieService createSophieService() {
        return com.prilevex.lib.core.network.RetrofitClient.getRetrofit().create(SophieService.class);
    }

    public void getUpdate(Observer observer) {
        HashMap<String, Object> paramMap = getBaseParamsMap();
        Observable observable =  createSophieService().getUpdate(getRequestQueryMap(paramMap));
        apiSubscribe(observable, observer);
    }

    public void getTest(String format, String index, String n, Observer observer) {
        HashMap<String, Object> paramMap = getBaseParamsMap();
        paramMap.put("format", format);
        paramMap.put("index", index);
        paramMap.put("n", n);
        // Only this call targets Constant.BASE_URL_BING, so the relative "HPImageArchive.aspx"
        // path resolves against that host instead of the default.
        Observable observable =  createSophieService(Constant.BASE_URL_BING).getTestImage(getRequestQueryMap(paramMap));
        apiSubscribe(observable, observer);
    }

    public void postTest(String id, Observer observer) {
        HashMap<String, Object> paramMap = getBaseParamsMap();
        paramMap.put("id", id);
        // The same parameter map is turned into a body by getRequestBody instead of a query
        // string.
        Observable observable =  createSophieService().postTestImage(getRequestBody(paramMap));
        apiSubscribe(observable, observer);
    }

}
