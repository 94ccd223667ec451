/*
 * Maps a throwable from a network call to a ResponseException with a numeric code and short
 * message, which the response observers forward to their own error callbacks.
 */
package com.prilevex.lib.core.exception;

import android.accounts.NetworkErrorException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ExceptionProcessor {

    private static ExceptionProcessor mInstance;

    public static ExceptionProcessor getInstance() {
        return mInstance == null ? new ExceptionProcessor() :mInstance;
    }

    public ResponseException getException(Throwable throwable) {

        // First match wins: unknown host, no route or refused connection give 901, either timeout
        // type gives 902, NetworkErrorException gives 903, and anything else, null included, gives
        // 900.
        if (throwable instanceof UnknownHostException || throwable instanceof NoRouteToHostException || throwable instanceof ConnectException) {
            return new ResponseException(901, "No Network");
        } else if (throwable instanceof SocketTimeoutException|| throwable instanceof TimeoutException) {
            return new ResponseException(902, "Time out");
        } else if (throwable instanceof NetworkErrorException){
            return new ResponseException(903, "Network error");
        } else {
            return new ResponseException(900, "Error");
        }
    }
}
