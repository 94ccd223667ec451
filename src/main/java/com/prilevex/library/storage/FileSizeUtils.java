/*
 * Returns a file's size in whole kilobytes, either from the file length or from an opened stream.
 */
package com.prilevex.library.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 获取文件大小的工具类
 *
 */
public class FileSizeUtils {

    /**
     * 获取指定文件大小
     * @param filePathname 文件路径
     * @return 文件大小
     */
    public static long getFileKbSizeByFile(String filePathname){

        //操作指定文件
        File file = new File(filePathname);
        // Integer division truncates, so 2047 bytes gives 1 and anything under 1024 gives 0.
        return file.length() / 1024;
    }

    /**
     * 获取指定文件大小
     * @param filePathname 文件路径
     * @return 文件大小
     */
    public static long getFileKbSizeByStream(String filePathname){

        //操作指定文件
        long size = 0L;
        File file = new File(filePathname);
        try (FileInputStream fis = new FileInputStream(file)) {
            size = fis.available() / 1024;
        }catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

}
