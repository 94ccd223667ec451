/*
 * Reads text assets, keeps strings in a cache file, and converts between JSON and Java objects
 * with Gson. writeJson and readJson share one cache file format: a single Java serialization
 * stream holding one String object per write, which readJson returns in write order. saveJsonData
 * and getJsonData store a whole list as one JSON array string in preferences and rebuild it
 * element by element. The cache root is picked again on every read and write, so both sides land
 * in the same directory only while external storage keeps the same mounted state.
 */
package com.prilevex.library.basic;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * Returns the asset's text with each line trimmed and the lines joined with no separator, so a
     * pretty-printed JSON asset comes back on one line.
     */
    public static String getJsonFromAssets(Context cxt, String filename) {
        StringBuilder sb = new StringBuilder();
        AssetManager mgr = cxt.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(mgr.open(filename), "utf-8"))) {
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str.trim());
            }
        } catch (IOException e) {
            // On an open or read failure the exception is only printed and whatever was read so
            // far is returned, which is an empty string if the asset could not be opened.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Shared by writeJson and readJson and set again on each call: the external cache directory
     * when storage is mounted, otherwise the internal cache directory.
     */
    private static File fileCacheRoot;

    /**
     * 使用ObjectOutputStream简单地将字符串写入，append为true时追加写入
     */
    public static void writeJson(Context cxt, String json, String jsonName, boolean append) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        //存储根路径:[optional-手机存储可用]
        fileCacheRoot = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                cxt.getExternalCacheDir() : cxt.getCacheDir();
        try {
            File file = new File(fileCacheRoot, jsonName);
            //标志存储的文件是否存在
            boolean isExists = file.exists();
            // With append false the file is cleared first, so the file then holds only the string
            // written by this call.
            fos = new FileOutputStream(file, append);
            oos = new ObjectOutputStream(fos);
            //如果是追加模式,且文件已经存在,先减4个字节再追加
            if (append && isExists) {
                FileChannel outChan = fos.getChannel();
                outChan.truncate(outChan.position() - 4);
            }
            oos.writeObject(json);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (oos != null) oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用ObjectInputStream读取文件内容
     */
    public static List<String> readJson(Context cxt, String jsonName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        //存储根路径:[optional-手机存储可用]
        fileCacheRoot = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                cxt.getExternalCacheDir() : cxt.getCacheDir();

        // Any read or parse failure is only printed, and the strings read before it are still
        // returned; a missing file gives an empty list.
        List<String> jsonList = new ArrayList<>();
        try {
            File file = new File(fileCacheRoot, jsonName);
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            //如果还有可读数据
            while (fis.available() > 0) {
                String json = (String) ois.readObject();
                jsonList.add(json);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (ois != null) ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonList;
    }

    /**
     * The list is stored as one JSON array string under key in preferences; getJsonData reads it
     * back.
     */
    public static <T> void saveJsonData(List<T> list, String prefsName, String key){
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        PreferenceUtils.getInstance(prefsName).putString(key, strJson);
        ToastLogUtils.log_d("【saveJsonData()】【strJson】" + strJson, ToastLogUtils.IS_SHOW_LOG);
    }

    /**
     * Returns an empty list when nothing is stored under key.
     */
    public static <T> List<T> getJsonData(String prefsName, String key, Class<T> clazz){
        List<T> list = new ArrayList<>();
        String strJson = PreferenceUtils.getInstance(prefsName).getString(key, null);
        if (strJson == null) return list;
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // A stored value that is not a JSON array makes this throw instead of returning an empty
        // list.
        JsonArray array = parser.parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            // Each element is converted with clazz, because the erased T cannot tell Gson the
            // element type.
            T item = gson.fromJson(elem, clazz);
            list.add(item);
        }
        ToastLogUtils.log_d("【getJsonData()】【strJson】" + strJson, ToastLogUtils.IS_SHOW_LOG);
        Type listType = new TypeToken<List<T>>(){}.getType();
        ToastLogUtils.log_d("【getJsonData()】【json】" + listType, ToastLogUtils.IS_SHOW_LOG);

        return list;
    }

    @Deprecated
    public <T> List<T> getListFromStrJson(String strJson) {
        Gson gson = new Gson();
        //gson.fromJson(json)方法并不适合用于转存泛型-注意解析为空时的处理！
        List<T> obj = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        //json解析正确,但是没有相匹配的对象，则输出为空集合
        return obj == null || obj.isEmpty() ? null : obj;
    }

    /**
     * Builds the type List<clazz> at runtime so Gson knows the element class. Returns null for
     * null or empty input or malformed JSON, while "[]" gives an empty list.
     */
    public static <T> List<T> getListFromStrJson(String strJson, final Class clazz) {
        //创建泛型的List集合嵌套
        ParameterizedType type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                //数组里面返回你要转换的类对象后，类中泛型继续
                return new Type[]{clazz};
            }

            @Override
            public Type getRawType() {
                return List.class;//返回集合类型
            }

            @Override
            public Type getOwnerType() {
                // No owner type, because List is a top-level type.
                return null;
            }
        };
        Gson gson = new Gson();
        List<T> list = null;
        if (!TextUtils.isEmpty(strJson)) {
            try {
                list = gson.fromJson(strJson, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns null for null or empty input, or when Gson throws for any reason; otherwise it
     * returns the clazz instance Gson built.
     */
    public static Object getObjectFromStrJson(String strJson, final Class clazz) {
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(strJson))
            try {
                return gson.fromJson(strJson, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    private void domo_use_gson() {
    }

}
