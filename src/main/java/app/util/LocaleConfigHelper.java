/*
 * Moves locale lists between the platform Configuration and LocaleList types and LocaleListCompat.
 * Each conversion goes through a comma-joined language-tag string. It can install a list as the
 * process default or on a Configuration, or copy only changed locales into a delta configuration.
 */
package app.util;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Objects;

public abstract class LocaleConfigHelper {
    public static LocaleListCompat toLocaleListCompat(Configuration config) {
        // For example, a list holding en-IN then hi-IN becomes "en-IN,hi-IN", which is parsed back
        // in the same order.
        return LocaleListCompat.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void setConfigLocales(Configuration config, LocaleListCompat locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    /**
     * Writes newConfig's locales into delta only when they differ from baseConfig's. The single
     * locale field is updated along with them.
     */
    public static void copyLocales(Configuration baseConfig, Configuration newConfig, Configuration delta) {
        LocaleList baseLocales = baseConfig.getLocales();
        LocaleList newLocales = newConfig.getLocales();

        // Objects.equals counts two null lists as equal, so delta is left alone in that case too.
        if (!Objects.equals(newLocales, baseLocales)) {
            delta.setLocales(newLocales);
            delta.locale = newConfig.locale;
        }
    }
}
