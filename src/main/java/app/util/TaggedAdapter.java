/*
 * Lets one class serve many unrelated callback interfaces by pairing an int kind with an untyped
 * delegate that each method casts to the type it needs. Only newInstance reads kind itself, and
 * the Uri constructor sets kind to 6 and stores a content provider client that query and close
 * use. The other methods forward to or read from the delegate: billing setup and purchase updates
 * drive the purchase flow, the app set ID continuation remaps failures, and other methods box map
 * values, encode JSON or log profile installer results. Calling a method whose cast does not match
 * the stored delegate fails with ClassCastException.
 */
package app.util;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.ralvanix.gstcalculator.activities.DispatcherActivity;
import com.ralvanix.gstcalculator.activities.RemoveAdsActivity;
import com.ralvanix.gstcalculator.helpers.AppSettingsHelper;
import com.google.android.gms.internal.ads.dx;
import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.fc;
import com.google.android.gms.internal.ads.g9;
import com.google.android.gms.internal.ads.n31;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.s_2;

import app.listeners.PurchaseRewardListener;
import popup.TaggedTask;

import app.billing.BillingClientImpl;
import app.billing.BillingEventLogger;
import app.billing.BillingResult;
import app.billing.BillingResults;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.gson.JsonIOException;
import com.google.gson.internal.reflect.ReflectionHelper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.appset.AppSetIdClient;
import billing.DetailsQuery;
import billing.PurchasesListener;
import billing.SetupListener;
import com.google.android.gms.common.internal.ServiceClient;
import com.google.android.gms.common.internal.FailureListener;
import data.WorkData;
import com.google.android.gms.internal.ads.ValueProvider;
import com.google.android.gms.internal.ads.QueryHandler;
import com.google.android.gms.internal.ads.Payload;
import com.google.android.gms.internal.ads.InstanceProvider;
import com.google.android.gms.internal.ads.AdResult;
import com.google.android.gms.internal.ads.ResultEntry;
import com.google.android.gms.internal.ads.EncoderConfig;
import com.google.android.gms.internal.ads.JsonEncoderContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.internal.ads.QueryThread;

// Multi-purpose callback; what each method does depends on the delegate chosen by {@code kind}.
public class TaggedAdapter implements androidx.activity.result.ActivityResultCallback, PurchasesListener, SetupListener,
        QueryHandler, ValueProvider, f9, n31, FailureListener, Continuation {
    /**
     * Fixed at construction; newInstance tests it for 28, and the Uri constructor sets it to 6.
     */
    public final int kind;
    /**
     * Its runtime type must match whatever the called method casts it to, for example a
     * ContentProviderClient for query and close, or a Map for copyBoxedValues and createCache.
     */
    public final Object delegate;

    public TaggedAdapter(int kind, Object delegate){
        this.kind = kind;
        this.delegate = delegate;
    }

    public TaggedAdapter(Context context, Uri uri){
        this.kind = 6;
        // acquireUnstableContentProviderClient returns null when no provider matches the Uri,
        // which is why query and close check for null.
        this.delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }


    @Override
    public void onServiceDisconnected() {
        Log.d("MainActivity", "Disconnected from the Client");
    }

    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void c(Object o){
        // The delegate is both the target and the lock, so calls made by c and D on the same
        // delegate do not interleave in p0.
        e80 s = (e80) this.delegate;
        AdResult intRequestParameters = (AdResult) o;
        synchronized(s) {
            s.p0(new fc(12, intRequestParameters));
        }
    }

    @Override
    public final void D(Throwable error) {
        e80 s = (e80) this.delegate;
        // Only the message of the error is passed on, so the stack trace is dropped and a
        // Throwable without a message yields null.
        String it = error.getMessage();
        synchronized(s) {
            s.p0(new dx(it, 2));
        }
    }

    @Override
    public boolean startWorker(String query) {
        // Each call starts a new QueryThread and returns true at once, without waiting for the
        // thread to finish.
        new QueryThread(1, query).start();
        return true;
    }

    @Override
    public Object then(Task task) {
        AppSetIdClient fragment = (AppSetIdClient)this.delegate;

        Task returnTask = task;
        // Only failed tasks that were not canceled are remapped. Success, cancellation and
        // non-ApiException failures come back unchanged.
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {


                int statusCode = ((ApiException)exception).status.statusCode;

                // Codes 17 and 43001 to 43003 swap in the result of the fallback client's
                // getAppSetIdInfo. Codes 15 and 43000 return a new failed task with a fixed
                // message, and any other code leaves the original task unchanged.
                switch (statusCode) {
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        returnTask = fragment.fallbackClient.getAppSetIdInfo();
                        break;
                    case 15:
                        Exception problem = new Exception("The operation to get app set ID timed out. Please try again later.");
                        Task failedTask = new Task();
                        failedTask.setException(problem);
                        return failedTask;
                    case 43000:
                        Exception problem2 = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        Task failedTask2 = new Task();
                        failedTask2.setException(problem2);
                        return failedTask2;

                }
            }

        }

        return returnTask;
    }

    public Object newInstance() {
        // With kind 28 the delegate must be a Type naming an EnumMap; for EnumMap<Color, String>
        // the first type argument Color becomes the key class of the new empty map.
        if(kind==28){
            if (!(this.delegate instanceof ParameterizedType)) {
                throw new JsonIOException("Invalid EnumMap type: " + ((Type)this.delegate).toString());
            }
            Type elementType = ((ParameterizedType)(this.delegate)).getActualTypeArguments()[0];
            // A type variable or wildcard as the key argument is not a Class, so it is rejected
            // with the same error.
            if (!(elementType instanceof Class)) {
                throw new JsonIOException("Invalid EnumMap type: " + ((Type)this.delegate).toString());
            }
            return new EnumMap((Class)elementType);
        }else{
            try {
                // Any other kind treats the delegate as a no-argument Constructor, and each
                // reflective failure is rethrown unchecked.
                return ((Constructor)this.delegate).newInstance();
            }
            catch (InstantiationException e) {
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor)this.delegate) + "' with no args", e);
            }
            catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside the constructor, so the cause seen by
                // callers is the real failure rather than the reflection wrapper.
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor)this.delegate) + "' with no args", e.getCause());
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            }
        }

    }

    public int getResponseCode(Object entry) {
        // Reads the code stored on the entry, which must be a ResultEntry.
        return ((ResultEntry)entry).code;
    }


    @Override
    public final Object get() {
        // Resolves the Context from the wrapped provider on every call, so the package name always
        // comes from the current Context.
        String packageName = ((Context) ((InstanceProvider)delegate).get()).getPackageName();
        // A null package name is turned into a NullPointerException here instead of being
        // returned.
        if(packageName==null)throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient)delegate;
        if (client == null) {
            return null;
        }
        try {
            // The selection has one placeholder, so selectionArgs supplies its value; sort order
            // and cancellation signal are left null.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public final void close(){

        ContentProviderClient contentProviderClient;
        if((contentProviderClient = (ContentProviderClient)this.delegate) != null){
            // Releases the client acquired in the Uri constructor; after this query must not be
            // called again on the same instance.
            contentProviderClient.release();
        }
    }

    public boolean isSuccess(Object entry) {
        return ((ResultEntry)entry).success;
    }

    @Override
    public void onPurchasesUpdated(List purchases) {
        // Scans every purchase and marks the app as purchased when any purchase lists the
        // activity's productId and passes the state check.
        if (!purchases.isEmpty()) {
            DispatcherActivity dispatcherActivity = (DispatcherActivity)this.delegate;
            for (com.android.billingclient.api.Purchase it : (List<Purchase>) purchases) {
                if (it.a().contains(dispatcherActivity.productId)) {
                    // A missing purchaseState counts as 1 and a missing acknowledged counts as
                    // true, so a purchase with neither field still sets IS_PURCHASED. Only state 4
                    // or an explicit false acknowledged stops the flag.
                    if(it.c.optInt("purchaseState", 1)!=4 && it.c.optBoolean("acknowledged", true)){
                        dispatcherActivity.prefs.getClass();
                        AppSettingsHelper.saveBoolean(dispatcherActivity, "IS_PURCHASED", true);
                    }
                }
            }
        }
    }

    @Override
    public final void h(g9 listener) {
        ((pv)delegate).c(listener);
    }

    /**
     * Empty body, so code changes are ignored.
     */
    public void onCodeChanged(int code) {

    }


    public void onStateChanged(int state) {

    }

    public void onProgress(int i, float v) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ((ServiceClient)delegate).onConnectionFailed(result);
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        // The delegate must be the ProxyBillingActivityV2 that launched the request, because it is
        // finished when the result arrives.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)delegate;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)activityResult;
        proxyBillingActivityV2.getClass();
        Intent data = result.getData();
        // The billing response code is taken from the result Intent, which may be null.
        int responseCode = s_2.b(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.E;
        if (resultReceiver != null) {
            // Forwards the response code and any extras to the waiting receiver, or null extras
            // when no data came back.
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int i = result.getResultCode();
        // -1 is Activity.RESULT_OK, so anything other than OK with response code 0 is logged
        // before the activity closes.
        if (i != -1 || responseCode != 0) {
            s_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    public final void copyBoxedValues(HashMap src) {
        // Copies every entry into the delegate map, keeping supported values as they are and
        // boxing primitive arrays. For example, int[]{1, 2} is stored as Integer[]{1, 2}.
        for (Map.Entry entry : (Set<Map.Entry>) src.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                ((Map) this.delegate).put(key, null);
                continue;
            }
            Class<?> valueType = value.getClass();
            // Boxed scalars, String and their object arrays pass through unchanged; everything
            // else must be one of the six primitive array types handled below.
            if (valueType != Boolean.class && valueType != Byte.class && valueType != Integer.class && valueType != Long.class && valueType != Float.class && valueType != Double.class && valueType != String.class && valueType != Boolean[].class && valueType != Byte[].class && valueType != Integer[].class && valueType != Long[].class && valueType != Float[].class && valueType != Double[].class && valueType != String[].class) {
                if (valueType == boolean[].class) {
                    Map map2 = (Map) this.delegate;
                    boolean[] values = (boolean[])value;
                    String tag = WorkData.TAG;
                    Boolean[] boxed = new Boolean[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = values[n];
                        ++n;
                    }
                    map2.put(key, boxed);
                    continue;
                }
                if (valueType == byte[].class) {
                    Map map3 = (Map) this.delegate;
                    byte[] values = (byte[])value;
                    String tag = WorkData.TAG;
                    Byte[] boxed = new Byte[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = values[n];
                        ++n;
                    }
                    map3.put(key, boxed);
                    continue;
                }
                if (valueType == int[].class) {
                    Map map4 = (Map) this.delegate;
                    int[] values = (int[])value;
                    String tag = WorkData.TAG;
                    Integer[] boxed = new Integer[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = values[n];
                        ++n;
                    }
                    map4.put(key, boxed);
                    continue;
                }
                if (valueType == long[].class) {
                    Map map5 = (Map) this.delegate;
                    long[] values = (long[])value;
                    String tag = WorkData.TAG;
                    Long[] boxed = new Long[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = values[n];
                        ++n;
                    }
                    map5.put(key, boxed);
                    continue;
                }
                if (valueType == float[].class) {
                    Map map6 = (Map) this.delegate;
                    float[] values = (float[])value;
                    String tag = WorkData.TAG;
                    Float[] boxed = new Float[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = Float.valueOf(values[n]);
                        ++n;
                    }
                    map6.put(key, boxed);
                    continue;
                }
                if (valueType == double[].class) {
                    Map map7 = (Map) this.delegate;
                    double[] values = (double[])value;
                    String tag = WorkData.TAG;
                    Double[] boxed = new Double[values.length];
                    int n = 0;
                    while (n < values.length) {
                        boxed[n] = Double.valueOf(values[n]);
                        ++n;
                    }
                    map7.put(key, boxed);
                    continue;
                }
                // Any other type, such as a char[] or a List, stops the copy with an exception;
                // entries copied before it stay in the delegate map.
                throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, valueType));
            }
            ((Map) this.delegate).put(key, value);
        }
    }


    public final WorkData createCache() {
        // The cache wraps the delegate map directly, and serialize runs on it before it is
        // returned.
        WorkData cache = new WorkData((Map)(delegate));
        WorkData.serialize(cache);
        return cache;
    }

    public AccessibilityNodeInfoCompat lookupFallback(int virtualViewId){
        // Always returns null whatever the id.
        return null;
    }

    public final void encode(Payload payload, BufferedWriter writer) throws IOException {
        EncoderConfig config = (EncoderConfig) this.delegate;
        // A new encoder context is built for every call from the config's encoders and its
        // null-handling flag, so no state carries over between payloads.
        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        context.add(payload);
        // finishNesting runs before the flush, so the flush covers all output written for the
        // payload.
        context.finishNesting();
        context.jsonWriter.flush();
    }

    public AccessibilityNodeInfoCompat findFocused(int focus){
        // Always returns null whatever the focus value.
        return null;
    }

    public boolean handleTransact(int virtualViewId, int action, Bundle arguments) {
        // Always returns false, whatever the arguments.
        return false;
    }

    public void onResultCode(int code, Object data){
        ProfileInstallReceiver profileInstallReceiver = (ProfileInstallReceiver)this.delegate;
        // Codes with no case, such as 9, keep this empty string and are logged at debug level with
        // an empty message.
        String result = "";
        switch (code) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, and for them data is cast to Throwable, so
        // callers must pass a Throwable or null.
        if (code == 6 ||
                code == 7 ||
                code == 8) {
            Log.e("ProfileInstaller", result, (Throwable)data);
        } else {
            Log.d("ProfileInstaller", result);
        }
        // The raw code is set as the receiver's result whatever name it got above.
        profileInstallReceiver.setResultCode(code);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any non-zero response code skips to the failure log at the end of the method.
        if (result.responseCode == 0) {
            RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity)this.delegate;
            BillingClientImpl billingClient = removeAdsActivity.billingClient;
            if (billingClient != null && billingClient.isReady()) {
                RemoveAdsActivity removeAdsActivity2 = (RemoveAdsActivity)this.delegate;
                // The answer, read by PurchaseRewardListener, decides isPurchased.
                removeAdsActivity2.billingClient.queryPurchases(new PurchaseRewardListener(removeAdsActivity2));
            }

            // The product IDs are copied into a new list before the query, so later changes to the
            // activity's list do not affect this request.
            final ArrayList productIds = ((RemoveAdsActivity)this.delegate).productIds;
            RemoveAdsActivity removeAdsActivity4 = (RemoveAdsActivity)this.delegate;
            final PurchaseRewardListener purchaseRewardListener = new PurchaseRewardListener(removeAdsActivity4);
            BillingClientImpl client = removeAdsActivity4.billingClient;
            ArrayList arrayList = new ArrayList(productIds);


            // When the client is not ready, an event is logged and no details query is scheduled.
            if (!client.isReady()) {
                m2_2 event = BillingEventLogger.create(2, 8, BillingResults.NOT_READY);
                client.logEvent(event);
            } else {
                m2_2 event;
                if (TextUtils.isEmpty("inapp")) {
                    s_2.e("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    event = BillingEventLogger.create(49, 8, BillingResults.BAD_ARGUMENTS);
                    client.logEvent(event);
                } else if (client.scheduleTask(new DetailsQuery(client, "inapp", arrayList, purchaseRewardListener), 30000L, new TaggedTask(client, purchaseRewardListener, 12), client.handler) == null) {
                    event = BillingEventLogger.create(25, 8, client.connectionResult());
                    client.logEvent(event);
                }
            }
            // Logged after any successful setup, even if the details query was not scheduled.
            Log.d(((RemoveAdsActivity)this.delegate).logTag, "Successfully connected to Billing client");
            return;
        }
        Log.d(((RemoveAdsActivity)this.delegate).logTag, "Failed to connect Billing client" + result.responseCode);
    }

}
