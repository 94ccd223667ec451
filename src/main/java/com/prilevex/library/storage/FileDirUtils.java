package com.prilevex.library.storage;

import java.io.File;

/**
 * 文件夹工具类
 *
 */
public class FileDirUtils {

    /**
     * 创建文件夹
     * @param dirPath 文件路径
     * @return true:创建完成 / false:未创建
     */
    public static boolean makeDirectory(String dirPath){

        File file = new File(dirPath);
        if (!file.exists()){
            return file.mkdir();
        }
        return true;
    }

}
