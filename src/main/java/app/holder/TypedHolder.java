/*
 * Holds one object in `value`, tagged by an integer `kind`, and implements many unrelated
 * listener, factory and client interfaces by casting `value` to whatever type each interface
 * method needs. The constructor used decides what `value` is: shared preferences (15), a content
 * provider client (11), a request task (17), a storage URL (20), content info (18), a header array
 * (7), a crop view (10), a main-thread handler (9) or an ad request builder (23). Only the methods
 * that match that type can be called; any other method fails its cast with a ClassCastException.
 * Most methods simply forward to the held object, so the class carries no state beyond `value` and
 * `kind`.
 */
package app.holder;

import transport.StreamSink;

import delegation.CallbackRegistry;
import delegation.DelegateHolder;
import delegation.DelegateWrapper;


import network.RequestCallback;
import network.RequestTask;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.ViewPager2;

import com.canhub.cropper.CropImageView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.callbacks2.AdsConsentHandler;
import core.SharedHolder;
import sync.SyncListener;
import sync.SyncRepo;

import logging.LogSink;

import adrequest.AdRequestBuilder;
import adrequest.EventListener;

import checks.Checks;
import clientstream.ClientStream;
import clientstream.StreamState;
import compat.ContentInfoCompatImpl;
import connection.Connection;
import connection.TokenListener;
import encoding.Encoding;
import factory.ObjectFactory;
import headers.HeadersBuilder;
import inputcontent.ContentInfoImpl;
import pages.PageFragment;
import paths.PathUtils;
import provider.QueryClient;
import runnables.TypedRunnable;
import storage.StorageUris;
import streams.StreamSource;
import tracing.Tracer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rpc.EntryCode;
import rpc.Headers;

public class TypedHolder implements ObjectFactory, StreamSink, AccessibilityViewCommand, QueryClient,
        CallbackRegistry, ConsentForm.OnConsentFormDismissedListener, RequestCallback, Continuation, TokenListener,
        StreamSource, SyncListener {

    /**
     * The single held object; its runtime type is fixed by the constructor, and `next()` is the
     * one method here that replaces it, setting it to null.
     */
    public Object value;
    /**
     * Tag chosen by each constructor; only `toString()` reads it, and only kind 7 changes its
     * output.
     */
    public final int kind;

    @Override
    public Object wrap() {
        // Wraps the parent of the held holder rather than the holder itself.
        return new DelegateWrapper((DelegateHolder) ((DelegateHolder) value).parent);
    }

    @Override
    public void onAppCheckTokenChanged(String token) {
        // The new token is stored on the connection first, so while disconnected it is only
        // remembered and nothing is sent; once connected, a non-null token is sent and a null
        // token sends the "unappcheck" action.
        var repo = (SyncRepo) value;
        ((LogSink) repo.logger).debug("App check token changed, triggering app check token refresh", null);
        Connection connection = (Connection) repo.connection;
        connection.logger.debug("App check token refreshed.", null,
                new Object[0]);
        connection.appCheckToken = token;
        if (connection.connected()) {
            if (token != null) {
                connection.sendAppCheckToken(false);
            } else {
                // These checks restate the branch conditions (connected, token null) just before
                // the unauth action is sent.
                Checks.check(connection.connected(),
                        "Must be connected to send unauth.");
                Checks.check(connection.appCheckToken == null,
                        "App check token must not be set.");
                connection.sendAction("unappcheck", false,
                        Collections.emptyMap(),
                        null);
            }
        }
    }

    @Override
    public void registerCallback(EventListener listener) {
        ((DelegateHolder) value).delegate().registerCallback(listener);
    }

    @Override
    public void close() {
        // `value` can be null when the provider could not be acquired, so release is guarded.
        ContentProviderClient client = (ContentProviderClient) value;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                         String[] args) {
        // No client and a failed remote call both give a null cursor, so callers cannot tell them
        // apart; the args bind to the single placeholder in the selection.
        if (value == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) value).query(uri,
                    projection, "query = ?", args,
                    null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider",
                    "Unable to query the content provider", e);
        }
        return null;
    }

    @Override
    public boolean perform(View v, CommandArguments arguments) {

        // The current item comes from the view passed in, but the pager that advances is the one
        // held in `SharedHolder.target`; e.g. item 2 becomes 3 only if user input is enabled, and
        // the command reports handled either way.
        int currentItem = ((ViewPager2) v).getCurrentItem();

        SharedHolder scrollHolder = (SharedHolder) value;
        ViewPager2 pager = (ViewPager2) scrollHolder.target;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(currentItem + 1);
        }
        return true;
    }

    @Override
    public PageFragment getFragment(int position) {
        return ((DelegateHolder) value).delegate().getFragment(position);
    }

    @Override
    public void removeCallback(EventListener listener) {
        ((DelegateHolder) value).delegate().removeCallback(listener);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        ((AdsConsentHandler) value).onAdsConsentResult(formError);
    }

    @Override
    public void onFailure(String url, int code, IOException error, byte[] body, Map<String, List<String>> headers) {
        ((RequestTask) value).complete(true,code, error, body);
    }

    public void applyTestConfig(Bundle bundle) {
        var builder = ((AdRequestBuilder) value);

        String adapterClassName =
                AdMobAdapter.class.getName();
        // Keyed by the adapter class name, so a later call replaces the extras from an earlier
        // one.
        builder.networkExtras.putBundle(adapterClassName,
                bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class)
                && bundle.getBoolean("_emulatorLiveAds")) {
            // Undoes the test device added by the kind-23 constructor when the bundle asks for
            // live ads.
            builder.testDevices.remove(
                    "B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    @Override
    public void setLevel(int level) {
        ((DelegateHolder) value).delegate().setLevel(level);
    }

    @Override
    public Object then(Task task) {
        var documentList = new ArrayList<>();
        // The task argument is ignored; the held collection's elements are copied into a new list
        // and returned as an already completed task.
        documentList.addAll((Collection) value);
        return Tasks.forResult(documentList);
    }

    @Override
    public InputStream next() {
        // One-shot: the first call hands out the stream and clears `value`, so every later call
        // returns null.
        InputStream stream = (InputStream) value;
        value = null;
        return stream;
    }

    @Override
    public void putEntry(int position, EntryCode entry) {
        ((DelegateHolder) value).delegate().putEntry(position, entry);
    }

    @Override
    public void onResult(String token) {
        ((TaskCompletionSource) value).setResult(token);
    }

    @Override
    public void onError(String error) {
        Exception exception = new Exception(error);
        ((TaskCompletionSource) value).setException(exception);
    }

    @Override
    public void addEntry(int position, EntryCode entry) {
        ((DelegateHolder) value).delegate().addEntry(position, entry);
    }

    public synchronized void clearPrefs() {
        ((SharedPreferences) value).edit().clear().commit();
    }

    /**
     * Kind 15 detects an app restore: the marker file lives in the no-backup directory, so after a
     * restore it is absent while restored prefs may still hold entries.
     */
    public TypedHolder(Context context) {
        this.kind = 15;
        SharedPreferences prefs = context.getSharedPreferences(
                "com.google.android.gms.appid", 0);
        this.value = prefs;
        File root = ContextCompat.getNoBackupFilesDir(context);
        // A missing marker file in the no-backup directory means the app
        // was restored; any state that survived in the prefs is cleared.
        File noBackupFile = new File(root,
                "com.google.android.gms.appid-no-backup");

        // Marker present means this is not a fresh restore, so nothing is cleared.
        if (noBackupFile.exists()) {
            return;
        }

        try {
            // Only the call that actually creates the marker clears the prefs, and only if they
            // are non-empty; a failure to create it is logged at debug level and leaves the prefs
            // untouched.
            if (noBackupFile.createNewFile()) {
                synchronized (this) {
                    if (!prefs.getAll().isEmpty()) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        this.clearPrefs();
                    }
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                String message = e.getMessage();
                StringBuilder sb = new StringBuilder(
                        37 + String.valueOf(message).length());
                sb.append(
                        "Error creating file in no backup dir: ");
                sb.append(message);
                Log.d("FirebaseMessaging", sb.toString());
            }
        }
    }

    public TypedHolder(int kind, Object value) {
        this.value = value;
        this.kind = kind;
    }

    public TypedHolder(Context context, Uri uri) {
        this.kind = 11;
        // The unstable client may be null when no provider answers the URI, which `close()` and
        // `query()` both handle.
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedHolder(RequestTask task, String str) {
        this.kind = 17;
        value = task;
    }

    public TypedHolder(Uri uri) {
        this.kind = 20;
        Uri baseUri = StorageUris.baseUri;
        String bucketName = uri.getAuthority();
        // The authority goes in unencoded as the bucket segment; e.g. base/b/<bucket>.
        Uri.Builder builder = baseUri.buildUpon().appendPath("b").appendEncodedPath(bucketName);
        String objectName = PathUtils.normalize(uri.getPath());
        if (objectName.length() > 0 && !"/".equals(objectName)) {
            // `appendPath` encodes the whole object name as one segment, so slashes inside it are
            // escaped instead of adding segments; an empty or "/" path leaves a bucket-only URL.
            builder.appendPath("o").appendPath(objectName);
        }
        this.value = builder.build();
    }

    public TypedHolder(Uri uri, ClipDescription description,
                Uri linkUri) {
        // Compat implementation for unsupported Android
        // versions.
        this.kind = 18;
        // API 25 and above get the platform-backed implementation, older versions the compat one.
        this.value = Build.VERSION.SDK_INT >= 25 ? new ContentInfoImpl(uri,
                description, linkUri) : new
                ContentInfoCompatImpl(uri, description, linkUri, 23);
    }

    public TypedHolder(HeadersBuilder builder) {
        this.kind = 7;
        ArrayList<String> namesAndValues = builder.namesAndValues;
        // Snapshots the builder's alternating name/value list, so later builder changes do not
        // alter this array.
        this.value = namesAndValues.toArray(
                new String[namesAndValues.size()]);
    }

    public TypedHolder(CropImageView source, CropImageView parent) {
        this.kind = 10;
        this.value = parent;
    }

    /**
     * Kinds 9 and 23 build their own object; any other kind leaves `value` null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // An async handler's messages are not held back by synchronization barriers on
                    // the main looper.
                    handler = Handler.createAsync(mainLooper);
                } else {
                    // The async constructor is hidden before API 28, so reach it by reflection.
                    try {
                        handler = Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                                e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // Unchecked causes are rethrown as they are; checked ones are wrapped.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                value = handler;
                break;

            case 23:
                value = new AdRequestBuilder();
                var builder = ((AdRequestBuilder) value);
                // This test device stays listed unless `applyTestConfig` later removes it.
                builder.testDevices.add(
                        "B3EEABB8EE11C2BE770B684D95219ECB");
                break;

        }
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                var builder = new StringBuilder();
                var content = (String[]) value;
                // Pairs are read two at a time and the count is rounded down, so a trailing
                // unpaired name is skipped; e.g. ["A","1","B","2"] prints "A: 1\nB: 2\n".
                for (int i = 0, j = content.length / 2; i < j; i++) {
                    int nameIndex = i * 2;
                    int valueIndex = nameIndex + 1;
                    builder.append(nameIndex < content.length ? content[nameIndex] : null).append(": ")
                            .append(valueIndex < content.length ? content[valueIndex] : null)
                            .append("\n");
                }
                return builder.toString();
        }

        return super.toString();
    }

    public void focusCurrentView() {

        var view = (View) value;
        if (view == null) return;

        View focusView = null;

        // Editable views take focus themselves; otherwise the window's current focus is used, with
        // the content view as the last fallback.
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            view.requestFocus();
            focusView = view;
        } else {
            focusView = view.getRootView().findFocus();
        }

        if (focusView == null) {
            focusView = view.getRootView().findViewById(android.R.id.content);
        }

        // The runnable is posted only when the chosen view's window has focus, and it runs on the
        // view's thread after the current pass.
        if (focusView != null && focusView.hasWindowFocus()) {
            focusView.post(new TypedRunnable(15, focusView));
        }
    }

    public void sendRequest(Headers headers, byte[] payload) {

        Tracer.begin();

        String methodName = ((ClientStream) value).method.fullName;

        // The path is "/" plus the method's full name; e.g. a payload on "pkg.Svc/Get" gives
        // "/pkg.Svc/Get?<encoded payload>".
        String path = "/" + methodName;
        // A payload switches the call to GET and carries the encoded payload as the query string.
        if (payload != null) {
            ((ClientStream) value).useGet = true;
            path += "?" +   Encoding.DEFAULT.encode(payload);
        }

        // The stream state is updated under its own lock, so the ready transition does not
        // interleave with other users of that state.
        synchronized (((ClientStream) value).state.lock) {
            StreamState.onStreamReady(((ClientStream) value).state, headers, path);
        }
    }
}
