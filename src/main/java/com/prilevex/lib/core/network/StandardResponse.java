/*
 * Generic reply envelope with a code, a message and a payload of type T. isSuccessful is true only
 * when the code is 200, and the fields are filled in when the reply is parsed.
 */
package com.prilevex.lib.core.network;

/**
 * 标准接口返回结构：code、message、data
 */
public class StandardResponse<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
