package com.cynelin.sport.enumeration;

/**
 * 功  能：运动状态机
 */
public enum StateEnum {

    /**初始状态*/
    NEW,

    /**运行状态*/
    RUNNABLE,

    /**正在运行*/
    RUNNING,

    /**暂停或者阻塞*/
    PAUSE,

    /**终止状态*/
    TERMINATED,
}
