/*
 * Exception that carries a numeric error code next to its message; the code is fixed when the
 * exception is built.
 */
package com.prilevex.lib.core.exception;

/**
 * 网络请求异常：错误码及说明
 */
public class ResponseException extends Exception {

    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
