package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Stand-in for Google Mobile Ads' MobileAds settings manager (MobileAds.initialize's steps are
 * written out in RemoveAdsActivity). Nothing is contacted: {@link #initialize} ends
 * initialisation at once and calls the waiting listeners.
 */
public final class MobileAdsSettings {

    private static MobileAdsSettings instance;

    public final Object lock = new Object();
    /** Listeners waiting for initialisation. */
    public final ArrayList<OnInitializationCompleteListener> pendingListeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public final Object settingManagerLock = new Object();
    public SettingManager settingManager;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();

    /** The SDK's settings-manager binder; here it only takes the calls. */
    public static final class SettingManager {
        public void addInitializationListener(InitializationListener listener) throws RemoteException {
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }

        public void setRequestConfiguration(RequestConfigurationParcel configuration) throws RemoteException {
        }
    }

    public static synchronized MobileAdsSettings getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettings();
        }
        return instance;
    }

    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    public void getInitializationStatus() {
    }

    /** Initialises on the calling thread and tells the waiting listeners. */
    public void initialize(Context context) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (lock) {
            isInitialized = true;
            isInitializing = false;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }
}
