package com.cynelin.sport.enumeration;

/**
 * 功  能：Java线程的六种状态
 */
public enum JavaEnum {

    /**新建状态(NEW)：new一个新的线程，没有调用start()方法之前*/
    NEW,

    /**运行状态(RUNNABLE)：调用了Thread实例的start()方法，只是表示线程具备了运行的条件，而不代表线程真的开始运行了，这个要看底层调用的*/
    RUNNABLE,

    /**运行状态(RUNNING)：JVM将处于RUNNABLE状态的线程拿过来执行*/
    RUNNING,

    /**阻塞状态(BLOCKED)：线程因为等待获取同步锁变成阻塞状态*/
    BLOCKED,

    /**等待状态(WAITING)：无限等待，需要唤醒才可以结束，比如停电了，需要来电才可以*/
    WAITING,

    /**终止状态TERMINATED：线程运行完成后，就进入终止状态了*/
    TERMINATED,
}
