package app.util;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Objects;

public abstract class LocaleConfigHelper {
    /**
     * Goes through a comma-separated tag string, e.g. "en-US,fr-FR".
     */
    public static LocaleListCompat toLocaleListCompat(Configuration config) {
        return LocaleListCompat.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void setConfigLocales(Configuration config, LocaleListCompat locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    /**
     * Writes the second configuration's locales into the third only when they differ from the
     * first's. The single locale field is updated along with them.
     */
    public static void copyLocales(Configuration config, Configuration context, Configuration configCompat) {
        LocaleList configLocales = config.getLocales();
        LocaleList contextLocales = context.getLocales();

        if (!Objects.equals(contextLocales, configLocales)) {
            configCompat.setLocales(contextLocales);
            configCompat.locale = context.locale;
        }
    }
}
