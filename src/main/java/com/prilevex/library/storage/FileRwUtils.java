/*
 * Reads and writes whole files as strings, with internal-storage and external-storage variants
 * that share the same logic. Text is decoded and encoded with the platform default charset in both
 * directions, so a file written here reads back unchanged on the same device. The external
 * variants first check that storage is mounted; if it is not, reads return an empty string and
 * writes are skipped without error.
 */
package com.prilevex.library.storage;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 功能：文件读写工具类
 */
public class FileRwUtils {

    /**
     * 读取私有内部内存
     * @param filePathname 文件路径
     * @return 文件内容
     * @throws IOException
     */
    public static String readInternal(String filePathname) throws IOException {

        StringBuffer sb = new StringBuffer();
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(filePathname))) {
            char[] chars = new char[1024];
            // Reads up to 1024 chars per pass until read returns -1 at end of stream, so an empty
            // file yields an empty string.
            int readCount = isr.read(chars);
            while (readCount>0){
                sb.append(chars,0,readCount);
                readCount = isr.read(chars);
            }
        }
        return sb.toString();
    }

    /**
     * 写入私有内部存储空间
     * @param filePathname 文件路径
     * @param saveData 保存数据
     * @throws IOException
     */
    public static void writeInternal(String filePathname,String saveData) throws IOException {

        // The stream opens in overwrite mode, so any previous content is replaced rather than
        // appended.
        try (FileOutputStream fos = new FileOutputStream(filePathname)) {
            fos.write(saveData.getBytes());
        }
    }

    /**
     * 读取SDCard内存
     * @param filePathname 资源路径
     */
    public static String readExternal(String filePathname) throws IOException {

        StringBuffer sb = new StringBuffer();
        // When storage is not mounted the file is never opened, so callers get an empty string,
        // just as for an empty file.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            try (InputStreamReader isr = new InputStreamReader(new FileInputStream(filePathname))) {
                char[] chars = new char[1024];
                int readCount = isr.read(chars);
                while(readCount>0){
                    sb.append(chars,0,readCount);
                    readCount = isr.read(chars);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 写入SDCard存储空间
     * @param filePathname 文件路径
     * @param saveData 保存数据
     * @throws IOException
     */
    public static void writeExternal(String filePathname,String saveData) throws IOException{

        //首先，判断是否有SD卡
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            try (FileOutputStream fos = new FileOutputStream(filePathname)) {
                fos.write(saveData.getBytes());
            }
        }
    }

}
