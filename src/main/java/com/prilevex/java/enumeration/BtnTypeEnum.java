/*
 * Declares an enum with three button kinds: OK, CANCEL and SELECTOR.
 */
package com.prilevex.java.enumeration;

/**
 * 按钮类型枚举值
 */
public enum BtnTypeEnum {
    OK, CANCEL, SELECTOR
}
