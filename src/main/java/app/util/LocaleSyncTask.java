package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import executors.TaggedExecutor;
import locales.AppLocales;
import locales.PlatformLocales;
import localestore.LocaleStorage;
import profiles.ProfileWriter;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Kind 0 syncs app locales. Kind 1 runs kind 2 on a background thread. Any other kind writes the
 * profile on the calling thread.
 */
public final class LocaleSyncTask implements Runnable {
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
                // Applies only on API 33+. The holder service's enabled state marks that stored
                // locales were already handed to the framework, so this runs once.
                if(Build.VERSION.SDK_INT >= 33) {
                    ComponentName appLocalesMetadataHolderService = new ComponentName(
                            context, "androidx.appcompat.app.AppLocalesMetadataHolderService");

                    if (context.getPackageManager()
                            .getComponentEnabledSetting(appLocalesMetadataHolderService)
                            != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {

                        AppLocales defaultLocaleListSSC;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // The first live delegate with a context supplies the locale service.
                            // Cleared references and delegates without a context are skipped.
                            Iterator it = AppDelegate.activeDelegates.iterator();
                            Object object = null;
                            while(true) {
                                if (it.hasNext()) {
                                    WeakReference wr = (WeakReference)it.next();
                                    AppDelegate delegate = (AppDelegate)wr.get();
                                    if (delegate != null) {
                                        Context delegateContext = ((AppDelegateImpl)delegate).context;
                                        if (delegateContext != null) {
                                            object = delegateContext.getSystemService("locale");
                                            break;
                                        }
                                    }
                                    continue;
                                } else {
                                    break;
                                }
                            }
                            // In tiramisu+, we request the framework every time to get the app's
                            // locales.
                            if (object != null) {
                                defaultLocaleListSSC =
                                        new AppLocales(
                                                new PlatformLocales(LocaleManagerCalls.getLocales(object)));
                            } else {
                                defaultLocaleListSSC = AppLocales.empty;
                            }
                        } else {
                            defaultLocaleListSSC = AppDelegate.requestedLocales;
                            if (defaultLocaleListSSC == null) {
                                defaultLocaleListSSC = AppLocales.empty;
                            }
                        }

                        // Stored locales are copied to the framework only when it reports none, so
                        // locales already set by the framework are never overwritten.
                        if (defaultLocaleListSSC.list.isEmpty()) {
                            String locales = LocaleStorage.readLocales(context);
                            Object obj2 = context.getSystemService("locale");
                            if (obj2 != null) {
                                LocaleManagerCalls.setLocales(obj2,LocaleParser.forLanguageTags(locales));
                            }
                        }
                        // Enabling the marker last means a failure earlier retries on the next
                        // run. DONT_KILL_APP keeps the process alive while the component state
                        // changes.
                        context.getPackageManager()
                                .setComponentEnabledSetting(
                                        appLocalesMetadataHolderService,
                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                        PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every kind-0 run, including below API 33 and when the marker was already
                // enabled.
                AppDelegate.localesSynced = true;
                break;
            case 1:

                // Zero core threads, one maximum and zero keep-alive: the single worker thread
                // ends as soon as the queue is empty.
                new ThreadPoolExecutor(0, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>()).execute(new LocaleSyncTask(context,2));

                break;
            default:
                ProfileWriter.writeProfile(context, new TaggedExecutor(12), ProfileWriter.defaultListener, false);

        }
    }


}
