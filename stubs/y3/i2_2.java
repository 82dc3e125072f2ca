package y3;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.zo;

import java.util.ArrayList;

/**
 * Stand-in for Google Mobile Ads' MobileAds settings manager (short name y3.i2_2 in the app, whose
 * MobileAds.initialize is inlined in RemoveAdsActivity). Nothing is contacted: {@link #e} ends
 * initialisation at once and calls the waiting listeners.
 */
public final class i2_2 {

    private static i2_2 instance;

    public final Object a = new Object();
    /** Listeners waiting for initialisation. */
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    /** Initialising. */
    public boolean c;
    /** Initialised. */
    public boolean d;
    public final Object e = new Object();
    public SettingManager f;
    public final r3.q_2 g = new r3.q_2();

    /** The SDK's settings-manager binder; here it only takes the calls. */
    public static final class SettingManager {
        public void i1(h2_2 listener) throws RemoteException {
        }

        public void l1(zo adapterCreator) throws RemoteException {
        }

        public void p2(u2_2 configuration) throws RemoteException {
        }
    }

    public static synchronized i2_2 c() {
        if (instance == null) {
            instance = new i2_2();
        }
        return instance;
    }

    public void a(Context context) throws RemoteException {
        if (f == null) {
            f = new SettingManager();
        }
    }

    /** getInitializationStatus(). */
    public void b() {
    }

    /** Initialises on the calling thread and tells the waiting listeners. */
    public void e(Context context) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            d = true;
            c = false;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.a();
        }
    }
}
