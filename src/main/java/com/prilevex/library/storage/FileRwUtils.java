package com.prilevex.library.storage;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：文件读写工具类
 */
public class FileRwUtils {

    /**
     * 读取私有内部内存
     * @param id 文件路径
     * @return 文件内容
     * @throws IOException
     */
    public static String readInternal(String id) throws IOException {

        StringBuffer sb = new StringBuffer();
        FileInputStream fis = new FileInputStream(id);
        byte[] bytes = new byte[1024];
        int hc = fis.read(bytes);
        while (hc>0){
            sb.append(new String(bytes,0,hc));
            hc = fis.read(bytes);
        }
        fis.close();
        return sb.toString();
    }

    /**
     * 写入私有内部存储空间
     * @param filePathname 文件路径
     * @param saveData 保存数据
     * @throws IOException
     */
    public static void writeInternal(String filePathname,String saveData) throws IOException {

        FileOutputStream fos = new FileOutputStream(filePathname);
        fos.write(saveData.getBytes());
        fos.close();
    }

    /**
     * 读取SDCard内存
     * @param id 资源路径
     */
    public static String readExternal(String id) throws IOException {

        StringBuffer sb = new StringBuffer();
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            FileInputStream fis = new FileInputStream(id);
            byte[] bytes = new byte[1024];
            int hc = fis.read(bytes);
            while(hc>0){
                sb.append(new String(bytes,0,hc));
                hc = fis.read(bytes);
            }
            fis.close();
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
            FileOutputStream fos = new FileOutputStream(filePathname);
            fos.write(saveData.getBytes());
            fos.close();
        }
    }

}
