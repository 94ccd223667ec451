/*
 * Turns a stored integer preference into a Locale and applies it to Android resources. It can
 * return a new context built from a changed configuration, or it can update a context's resources
 * in place. getConfigLocale reads the preference through getSPLanguage on every call, so a value
 * saved with setSPLanguage takes effect at the next wrapContext or applyChange call.
 */
package com.cynelin.sport.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.cynelin.sport.KV;
import com.prilevex.library.basic.PreferenceUtils;

import java.util.Locale;

@Deprecated
public class LangUtils {

    // 0 - 自动，1 - 中文简体，2 - 中文繁体，其它 - 英语
    public static Locale getConfigLocale() {
        Locale locale;
        int nLanguage = LangUtils.getSPLanguage();
        switch (nLanguage) {
            case 0:
                // Automatic mode reads the system-wide resources rather than this app's own
                // configuration, so a locale forced by wrapContext or applyChange does not feed
                // back into the choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                } else {
                    locale = Locale.getDefault();
                }
                break;
            case 1:
                locale = Locale.PRC;
                break;
            case 2:
                locale = Locale.TAIWAN;
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    public static Context wrapContext(Context context) {
        Configuration configuration;
        Resources resources;

        resources = context.getResources();
        Locale locale = getConfigLocale();
        configuration = resources.getConfiguration();

        // The locale, the locale list and the default LocaleList are all set, so both resource
        // lookup and formatting with the default locale follow the chosen language.
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Unlike wrapContext, this pushes the locale into the given context's existing Resources
     * through updateConfiguration, so no new context is created.
     */
    public static void applyChange(Context context) {
        DisplayMetrics displayMetrics;
        Configuration configuration;
        Resources resources;
        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
        configuration = resources.getConfiguration();
        Locale locale = getConfigLocale();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocale(locale);
            configuration.setLocales(localeList);
        } else {
            // Before API 24 only the single locale field exists. setLayoutDirection picks
            // right-to-left or left-to-right from the locale, and an exception there is only
            // logged so the update below still runs.
            configuration.locale = locale;
            try {
                configuration.setLayoutDirection(locale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static int getSPLanguage() {
        return PreferenceUtils.getInstance().getInt(KV.SP_KEY_LANGUAGE);
    }

    public static void setSPLanguage(int language) {
        PreferenceUtils.getInstance().putInt(KV.SP_KEY_LANGUAGE, language);
    }
}
