package app.util;

import android.content.res.Configuration;
import android.os.LocaleList;

import common.Equality;

import i0.i_2;

public abstract class LocaleConfigHelper {
    /**
     * Goes through a comma-separated tag string, e.g. "en-US,fr-FR".
     */
    public static i_2 toLocaleListCompat(Configuration config) {
        return i_2.b(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(i_2 locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.a.a()));
    }

    public static void setConfigLocales(Configuration config, i_2 locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.a.a()));
    }

    /**
     * Writes the second configuration's locales into the third only when they differ from the
     * first's. The single locale field is updated along with them.
     */
    public static void copyLocales(Configuration config, Configuration context, Configuration configCompat) {
        LocaleList configLocales = config.getLocales();
        LocaleList contextLocales = context.getLocales();

        if (!Equality.areEqual(contextLocales, configLocales)) {
            configCompat.setLocales(contextLocales);
            configCompat.locale = context.locale;
        }
    }
}
