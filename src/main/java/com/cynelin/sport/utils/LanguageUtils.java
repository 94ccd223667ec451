/*
 * Maps a stored language preference to a Locale and applies it either to a returned context or to
 * the application's own resources. readLocaleViaSP is where the preference becomes a Locale, and
 * both wrap methods go through it. Automatic mode does not query the system at read time. It
 * returns the locale cached in mSystemGlobalLocale, so updateSystemGlobalLocale has to run before
 * an automatic-mode read; until then the cache holds null.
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
import com.prilevex.library.basic.ToastLogUtils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * These numbers are what putIntLanguageSP persists, so renumbering them would remap choices
     * users already saved.
     */
    public static final int LANGUAGE_AUTO = 0;
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 1;
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 2;
    public static final int LANGUAGE_ENGLISH = 3;
    public static final int LANGUAGE_FRENCH = 4;

    // 保存一个从系统获得的 Locale，供自动模式使用
    public static Locale mSystemGlobalLocale = null;

    public static Locale readLocaleViaSP(Context context) {
        ToastLogUtils.log_d("LanguageUtils---readLocaleViaSP()");

        Locale locale;

        int nLanguageType = getIntLanguageSP(context);
        switch (nLanguageType) {
            case LANGUAGE_AUTO:
                // 自动模式
                locale = getSystemGlobalLocale();
                break;
            case LANGUAGE_CHINESE_SIMPLIFIED:
                locale = Locale.CHINA;
                break;
            case LANGUAGE_CHINESE_TRADITIONAL:
                locale = Locale.TAIWAN;
                break;
            case LANGUAGE_ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case LANGUAGE_FRENCH:
                locale = Locale.FRENCH;
                break;
            // A stored value outside 0 to 4 lands here and gives plain Chinese, whereas LangUtils
            // falls back to English.
            default:
                locale = Locale.CHINESE;
        }

        return locale;
    }

    public static Locale getSystemGlobalLocale() {
        ToastLogUtils.log_d("LanguageUtils---getSystemGlobalLocale()");
        return mSystemGlobalLocale;
    }

    /**
     * A non-null configuration is preferred as the source; with null, the locale is read from the
     * system resources instead.
     */
    public static void updateSystemGlobalLocale(Configuration configuration) {
        ToastLogUtils.log_d("LanguageUtils---updateSystemGlobalLocale()");
        if (configuration != null) {
            mSystemGlobalLocale = LanguageUtils.getSystemLocale(configuration);
        } else {
            mSystemGlobalLocale = LanguageUtils.getSystemLocale();
        }
    }

    /**
     * 获取系统locale
     *
     * @return Locale
     */
    public static Locale getSystemLocale() {
        ToastLogUtils.log_d("LanguageUtils---getSystemLocale()");

        // System resources are used so that a locale forced onto this app's own resources does not
        // leak into the automatic choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    public static Locale getSystemLocale(Configuration configuration) {
        ToastLogUtils.log_d("LanguageUtils---getSystemLocale()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    public static Context wrapContext(Context context) {
        ToastLogUtils.log_d("LanguageUtils---wrapContext()");

        Context contextNew;
        Configuration configuration;
        DisplayMetrics displayMetrics;
        Resources resources;

        final Locale locale = readLocaleViaSP(context);

        resources = context.getResources();
        // A copy of the configuration is changed, so the passed context's own Resources keep their
        // configuration on API 17 and up.
        configuration = new Configuration(resources.getConfiguration());
        displayMetrics = resources.getDisplayMetrics();
        // The JVM default is switched too, so formatting with the default locale matches the
        // resources.
        Locale.setDefault(locale);

        // createConfigurationContext exists from API 17. On older versions the resources are
        // updated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            contextNew = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
            contextNew = context;
        }
        return contextNew;
    }

    /**
     * Changes the application's Resources in place, so resources fetched through the application
     * context follow the preference, not only contexts returned by wrapContext.
     */
    public static void wrapApplicationContext(Context context) {
        ToastLogUtils.log_d("LanguageUtils---setApplicationLanguage()");

        Configuration configuration;
        DisplayMetrics displayMetrics;
        Resources resources;

        final Locale locale = readLocaleViaSP(context);

        resources = context.getApplicationContext().getResources();
        configuration = resources.getConfiguration();
        displayMetrics = resources.getDisplayMetrics();

        // The locale field is set up front on every API level. On API 24 and up, setLocales then
        // replaces the whole list with just this locale.
        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(locale);
        } else {
            configuration.locale = locale;
            try {
                configuration.setLayoutDirection(locale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on both branches, and it is this call that actually changes the application's
        // resources.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * 是否为自动模式
     *
     * @return boolean
     */
    public static boolean ifAuto(Context context) {
        return getIntLanguageSP(context) == LanguageUtils.LANGUAGE_AUTO;
    }

    public static int getIntLanguageSP(Context context) {
        return PreferenceUtils.getInstance(context).getInt(KV.SP_KEY_LANGUAGE);
    }

    public static void putIntLanguageSP(Context context, int language) {
        PreferenceUtils.getInstance(context).putInt(KV.SP_KEY_LANGUAGE, language);
    }

}
