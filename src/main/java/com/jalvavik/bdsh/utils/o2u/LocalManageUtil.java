/*
 * Manages the in-app language choice. Two preference keys are kept: the user's chosen
 * LANGUAGE_SELECT_* number and the last recorded system locale tag. getSetLanguageLocale turns the
 * choice into a Locale and falls back to the saved system locale for the follow-system option.
 * setLocal wraps a Context for attachBaseContext, while setApplicationLanguage changes the
 * application's Resources in place. The system locale should be saved before either of those runs,
 * because both call Locale.setDefault, and that default is the fallback when no tag is saved.
 */
package com.jalvavik.bdsh.utils.o2u;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.data.LANGUAGE_TYPE;

import java.util.Locale;

/**
 * 应用内语言切换：所选语言（LANGUAGE_TYPE.LANGUAGE_SELECT_*）存在配置里，
 * 未选择（LANGUAGE_SELECT_XT）时跟随系统语言。
 */
public class LocalManageUtil {

    /**
     * Holds an int. When it is absent, the choice is read as LANGUAGE_SELECT_XT.
     */
    private static final String KEY_SELECT_LANGUAGE = "selectLanguage";
    private static final String KEY_SYSTEM_LANGUAGE = "systemCurrentLocal";

    /**
     * 记下系统当前语言（在 attachBaseContext 里、应用改语言之前调用）
     */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale;
        // From Android N the first entry of the locale list is the user's top system language.
        // Older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // toLanguageTag stores, for example, Locale zh_CN as "zh-CN", which forLanguageTag reads
        // back in the default branch below.
        new SharePreferenceUtils(context).putString(KEY_SYSTEM_LANGUAGE, locale.toLanguageTag());
    }

    /**
     * 保存用户选择的语言并立即应用到应用资源
     *
     * @param select LANGUAGE_TYPE.LANGUAGE_SELECT_*
     */
    public static void saveSelectLanguage(Context context, int select) {
        new SharePreferenceUtils(context).putInt(KEY_SELECT_LANGUAGE, select);
        // The new choice is pushed to the application Resources at once. Contexts wrapped earlier
        // by setLocal keep the locale they were built with.
        setApplicationLanguage(context);
    }

    /**
     * 返回按所选语言配置的 Context（给 attachBaseContext 用）
     */
    public static Context setLocal(Context context) {
        Locale locale = getSetLanguageLocale(context);
        // Changing the JVM default also makes number and date formatting follow the chosen
        // language.
        Locale.setDefault(locale);
        // Copying the current configuration keeps density, orientation and the other fields, and
        // only the locale is replaced. The passed Context itself is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return context.createConfigurationContext(config);
    }

    /**
     * 把所选语言应用到 Application 的资源上
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        Locale.setDefault(locale);
        // The configuration object from resources was edited in place and is pushed back through
        // the deprecated updateConfiguration, hence the SuppressWarnings.
        resources.updateConfiguration(config, dm);
    }

    /**
     * 系统配置变化（如用户改了系统语言）后，记下新的系统语言并重新应用所选语言
     */
    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setApplicationLanguage(context);
    }

    private static Locale getSetLanguageLocale(Context context) {
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        // Any stored number without a case, including LANGUAGE_SELECT_XT, takes the default
        // branch.
        switch (sp.getInt(KEY_SELECT_LANGUAGE, LANGUAGE_TYPE.LANGUAGE_SELECT_XT)) {
            case LANGUAGE_TYPE.LANGUAGE_SELECT_CN:
                return Locale.SIMPLIFIED_CHINESE;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_EN:
                return Locale.ENGLISH;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_KM:
                // Languages with no Locale constant are built from their ISO 639 codes: km, lo, ug
                // and ms.
                return new Locale("km");
            case LANGUAGE_TYPE.LANGUAGE_SELECT_LO:
                return new Locale("lo");
            case LANGUAGE_TYPE.LANGUAGE_SELECT_UG:
                return new Locale("ug");
            case LANGUAGE_TYPE.LANGUAGE_SELECT_JA:
                return Locale.JAPANESE;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_MS:
                return new Locale("ms");
            case LANGUAGE_TYPE.LANGUAGE_SELECT_IT:
                return Locale.ITALIAN;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_DE:
                return Locale.GERMAN;
            default:
                String system = sp.getString(KEY_SYSTEM_LANGUAGE, "");
                // Example: a saved "fr-FR" gives French (France). With nothing saved, the current
                // JVM default is used.
                return system.length() > 0 ? Locale.forLanguageTag(system) : Locale.getDefault();
        }
    }
}
