package com.prilevex.library.basic;

/**
 * 库的构建配置：调试构建输出日志
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
