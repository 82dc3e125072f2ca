/*
 * Runs one of three startup jobs chosen by kind when executed as a Runnable. Kind 0, on API 33 or
 * higher, reads the app's locales and enables the AppCompat AppLocalesMetadataHolderService
 * component if it is not already enabled. Kind 1 hands a kind 2 task to a new background executor,
 * and any other kind writes the ART profile through ProfileInstaller, so a kind 1 task ends with
 * the profile written off the calling thread.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import android.app.LocaleManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleSyncTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value.
     */
    public final int kind;
    public final Context context;

    public LocaleSyncTask(Context context, int kind){
        this.kind = kind;
        this.context = context;
    }


    @Override
    public final void run(){
        Context context = this.context;
        switch (kind){
            case 0:
                // Below API 33, kind 0 does nothing at all.
                if(Build.VERSION.SDK_INT >= 33) {
                    ComponentName appLocalesMetadataHolderService = new ComponentName(
                            context, "androidx.appcompat.app.AppLocalesMetadataHolderService");

                    // Only a component that is not yet explicitly enabled is touched, so once a
                    // run has set it to enabled, later runs skip both the locale read and the
                    // write.
                    if (context.getPackageManager()
                            .getComponentEnabledSetting(appLocalesMetadataHolderService)
                            != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {

                        LocaleListCompat defaultLocaleListSSC;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // getSystemService can return null, and then an empty LocaleListCompat
                            // is used instead of wrapping the framework list.
                            Object object = context.getSystemService("locale");
                            // In tiramisu+, we request the framework every time to get the app's
                            // locales.
                            if (object != null) {
                                defaultLocaleListSSC =
                                        LocaleListCompat.wrap(
                                                ((LocaleManager) object).getApplicationLocales());
                            } else {
                                defaultLocaleListSSC = LocaleListCompat.getEmptyLocaleList();
                            }
                        } else {
                            defaultLocaleListSSC = AppCompatDelegate.getApplicationLocales();
                            if (defaultLocaleListSSC == null) {
                                defaultLocaleListSSC = LocaleListCompat.getEmptyLocaleList();
                            }
                        }

                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        context.getPackageManager()
                                .setComponentEnabledSetting(
                                        appLocalesMetadataHolderService,
                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                        PackageManager.DONT_KILL_APP);
                    }
                }
                break;
            case 1:

                // Zero core threads, at most one thread and a zero keep-alive mean that a single
                // worker runs the kind 2 task and then ends once the queue is empty.
                new ThreadPoolExecutor(0, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>()).execute(new LocaleSyncTask(context,2));

                break;
            default:
                // Reached for kind 2 and for any value other than 0 and 1.
                ProfileInstaller.writeProfile(context);

        }
    }


}
