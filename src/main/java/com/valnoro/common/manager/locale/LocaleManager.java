/*
 * Saves a chosen locale's language and country in Preferences and applies it to a Context, reading
 * the saved values back when no locale is passed. setLocale writes first and then picks a path by
 * API level. Before N it changes the configuration of the given context's Resources and returns
 * that same context. From N on it returns a new configuration context, so callers must use the
 * returned Context. Both paths also change the JVM default locale, and the nested enum lists the
 * supported languages that findLanguage matches against.
 */
package com.valnoro.common.manager.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.valnoro.common.preferences.Preferences;

import java.util.Locale;

public class LocaleManager {

    private static final String LANGUAGE = "language";

    private static final String COUNTRY = "country";

    /**
     * Applies the locale saved earlier, or English (en, SG) when either saved part is empty.
     */
    public static Context setLocale(Context context) {
        return setLocale(context, null);
    }

    /**
     * A non-null locale is saved before it is applied, so later calls with null reuse it; null
     * only reads and writes nothing.
     */
    public static Context setLocale(Context context, Locale locale) {
        if (locale == null) {
            // Get if saved
            locale = getLocale(context);
        } else {
            Preferences preferences = new Preferences(context);
            preferences.set(LANGUAGE, locale.getLanguage());
            preferences.set(COUNTRY, locale.getCountry());
            preferences.commit();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return configureLocaleLegacy(context, locale);
        } else {
            return configureLocale(context, locale);
        }
    }

    /**
     * The configuration from getResources is changed in place before createConfigurationContext
     * copies it; only the returned context is sure to resolve localized resources.
     */
    private static Context configureLocale(Context context, Locale locale) {
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Writes the locale into the Resources of the given context and returns that same context.
     */
    @SuppressWarnings("deprecation")
    private static Context configureLocaleLegacy(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Only language and country are compared, so variants are ignored; a null argument throws
     * NullPointerException.
     */
    public static boolean compareIfEqual(Locale locale1, Locale locale2) {
        return locale1.getLanguage().equals(locale2.getLanguage())
                && locale1.getCountry().equals(locale2.getCountry());
    }

    public static Locale getLocale(Context context) {
        Preferences preferences = new Preferences(context);
        String lang = preferences.get(LANGUAGE),
                country = preferences.get(COUNTRY);

        // A locale saved without a country, such as new Locale("en") with country "", falls back
        // to English here rather than being restored.
        if (lang.isEmpty() || country.isEmpty()) {
            return Languages.ENGLISH.getLocale();
        }

        // Create locale
        return new Locale(lang, country);
    }

    /**
     * Returns null when no constant has the same language and country, for example fr_FR.
     */
    public static Languages findLanguage(Locale toFind) {
        if (toFind == null) {
            throw new NullPointerException("Locale must be non-null");
        }

        for (Languages language : Languages.values()) {
            if (compareIfEqual(toFind, language.getLocale())) {
                return language;
            }
        }
        return null;
    }

    /**
     * Clears both saved parts; the current resources keep their locale until setLocale is called
     * again.
     */
    public static void resetLocale(Context context) {
        Preferences preferences = new Preferences(context);
        preferences.removeKey(LANGUAGE);
        preferences.removeKey(COUNTRY);
        preferences.commit();
    }

    /**
     * Each constant supplies its own locale; BAHASA replaces the derived display name with fixed
     * text.
     */
    public enum Languages {
        ENGLISH {
            @Override
            public Locale getLocale() {
                return new Locale("en", "SG");
            }
        },
        BAHASA {
            @Override
            public String getDisplayLanguage() {
                return "Bahasa (Indonesia)";
            }

            @Override
            public Locale getLocale() {
                return new Locale("in", "ID");
            }
        },
        VIETNAMESE {
            @Override
            public Locale getLocale() {
                return new Locale("vi", "VN");
            }
        },
        THAI {
            @Override
            public Locale getLocale() {
                return new Locale("th", "TH");
            }
        },
        CHINESE_HK {
            @Override
            public Locale getLocale() {
                return new Locale("zh", "HK");
            }
        },
        CHINESE_SG {
            @Override
            public Locale getLocale() {
                return new Locale("zh", "SG");
            }
        };

        /**
         * The locale is its own display locale, so THAI shows its name in Thai.
         */
        public String getDisplayLanguage() {
            Locale locale = getLocale();
            return locale.getDisplayName(locale);
        }

        public abstract Locale getLocale();
    }
}
