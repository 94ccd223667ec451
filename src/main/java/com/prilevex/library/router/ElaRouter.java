/*
 * Fills a static map from Action keys to classes by scanning the installed package's class names,
 * then starts the class registered for a given key. getAllActivities must run before jumpActivity,
 * which only reads that map. Scan failures are caught and logged, so the map can end up partly
 * filled.
 */
package com.prilevex.library.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilevex.library.basic.ToastLogUtils;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ElaRouter {
    /**
     * Keyed by annotation value; a later class with the same key replaces the earlier one, and a
     * rescan puts the same entries again.
     */
    private static Map<Object, Class<?>> map = new HashMap<>();

    public static void getAllActivities(Context context) {
        ToastLogUtils.log_d("【getAllActivities】-execute", true);
        try {
            ToastLogUtils.log_d("【getAllActivities】-try-begin",true);
            DexFile dexFile = new DexFile(context.getPackageResourcePath());
            for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                ToastLogUtils.log_d("【getAllActivities】-while",true);
                String entryName = entries.nextElement();
                ToastLogUtils.log_d("【entryName】-" + entryName,true);
                // Only names containing both "activity" and "Activity" are loaded, e.g.
                // a.b.activity.MainActivity but not a.b.ui.MainActivity. Class.forName also runs
                // each matched class's static initialization.
                if (entryName.contains("activity") && entryName.contains("Activity")) {
                    ToastLogUtils.log_d("【getAllActivities】-entryName.contains(\"activity\") && entryName.contains(\"Activity\")",true);
                    Class<?> clazz = Class.forName(entryName);
                    if (clazz.isAnnotationPresent(Action.class)) {
                        Action action = clazz.getAnnotation(Action.class);
                        map.put(action.value(), clazz);
                        ToastLogUtils.log_d("【getAllActivities】-map.put(action.value(), entryClass);",true);
                    }
                }
            }
            dexFile.close();

            for (Object key : map.keySet()) {
                ToastLogUtils.log_d("【key值】-"+key+"【 value值】-"+ String.valueOf(map.get(key)),true);
            }

            ToastLogUtils.log_d("【getAllActivities】-try-end",true);

        } catch (IOException e) {
            ToastLogUtils.log_d("【getAllActivities】-IOException",true);
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            // The catch sits outside the loop, so one class that fails to load ends the whole scan
            // and skips the remaining entries and the close call.
            ToastLogUtils.log_d("【getAllActivities】-ClassNotFoundException",true);
            e.printStackTrace();
        }
    }

    public static void jumpActivity(Activity activity, String action) {
        // Matches the exact action string. With no match nothing starts: the exception is created
        // and caught at once only to print a stack trace, so the caller sees no error.
        if(map.containsKey(action)){
            Intent intent = new Intent(activity, map.get(action));
            activity.startActivity(intent);

            ToastLogUtils.log_d("【jumpActivity】-if",true);
        }else{
            ToastLogUtils.log_d("【jumpActivity】-else",true);
            try {
                throw new ClassNotFoundException();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
