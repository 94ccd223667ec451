/*
 * Turns a parameter map into a query map or a JSON request body, and subscribes Rx calls so work
 * runs on the IO scheduler while results arrive on the Android main thread. Both public builders
 * pass origin mode. Sum-up mode instead wraps the serialized, optionally encrypted parameters
 * under a single "param" entry.
 */
package com.prilevex.lib.core.network;

import com.prilevex.library.basic.BaseConstant;
import com.prilevex.library.encrypt.EncryptionUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    private final static int PARAMS_MODE_ORIGIN = 0x01;
    private final static int PARAMS_MODE_SUMUP = 0x02;

    /**
     * HTML escaping is off, so characters such as < > & = are written as-is rather than as unicode
     * escapes.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Subscription and disposal happen on IO threads; the observer's callbacks run on the main
     * thread.
     */
    public void apiSubscribe(Observable observable, Observer observer){
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public HashMap<String, Object> getBaseParamsMap(){
        return new HashMap<>();
    }

    public Map<String, Object> getRequestQueryMap(HashMap<String, Object> paramMap){
        return getRequestMap(paramMap, PARAMS_MODE_ORIGIN);
    }

    public RequestBody getRequestBody(HashMap<String, Object> paramMap){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getRequestStr(paramMap, PARAMS_MODE_ORIGIN));
    }



    /**
     * Origin mode returns the parameters unchanged; sum-up mode wraps the
     * (optionally encrypted) JSON of the parameters under the "param" key.
     */
    private  Map<String, Object> getRequestMap(HashMap<String, Object> paramMap, int mode){
        String param = null;

        try {
            // Serialized, and encrypted when the flag is on, in both modes; if encryption throws,
            // param stays null and sum-up mode stores null under "param".
            param = BaseConstant.ENABLE_REQUEST_ENCRYPT ? EncryptionUtil.getInstance().encrypt(gson.toJson(paramMap)) : gson.toJson(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mode != PARAMS_MODE_SUMUP){
            // Origin mode hands back the caller's own map, not a copy.
            return paramMap;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("param", param);
        return map;
    }

    private  String getRequestStr(HashMap<String, Object> paramMap, int mode){
        JsonObject jsonObject = new JsonObject();
        String param = null;
        try {
            param = BaseConstant.ENABLE_REQUEST_ENCRYPT ? EncryptionUtil.getInstance().encrypt(gson.toJson(paramMap)) : gson.toJson(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mode != PARAMS_MODE_SUMUP){
            // Origin mode serializes paramMap again without encryption, whatever the flag; e.g.
            // {id=1} becomes {"id":1}, while sum-up with encryption off gives
            // {"param":"{\"id\":1}"}.
            return gson.toJson(paramMap);
        }
        jsonObject.addProperty("param", param);
        return jsonObject.toString();
    }


}
