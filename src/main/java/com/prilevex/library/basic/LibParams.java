/*
 * Holds a base URL and an encryption flag as plain public fields.
 */
package com.prilevex.library.basic;

public class LibParams {
    /**
     * 基本url
     */
    public String baseUrl;
    /**
     * 数据加密
     */
    public boolean encrypt;
}
