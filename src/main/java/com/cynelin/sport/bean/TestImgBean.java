package com.cynelin.sport.bean;

/**
 * 测试图片接口的返回，字段未被读取
 */
public class TestImgBean {
}
