// Stands in for an internal of firebase-config (ConfigRealtimeHttpClient), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

import android.content.Context;

import app.data.AppInstance;
import app.installations.InstallationProvider;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Opens the realtime connection after a delay, while listeners are registered. */
public class RealtimeClient {
    public final AppInstance app;
    public final InstallationProvider installations;
    public final FetchHandler fetchHandler;
    public final CacheClient cacheClient;
    public final Context context;
    public final Set listeners;
    public final MetadataClient metadataClient;
    public final ScheduledExecutorService scheduler;
    public boolean connected;

    public RealtimeClient(AppInstance app, InstallationProvider installations, FetchHandler fetchHandler,
                          CacheClient cacheClient, Context context, Set listeners, MetadataClient metadataClient,
                          ScheduledExecutorService scheduler) {
        this.app = app;
        this.installations = installations;
        this.fetchHandler = fetchHandler;
        this.cacheClient = cacheClient;
        this.context = context;
        this.listeners = listeners;
        this.metadataClient = metadataClient;
        this.scheduler = scheduler;
    }

    public void startConnection(long delayMillis) {
        scheduler.schedule(() -> {
            synchronized (RealtimeClient.this) {
                connected = !listeners.isEmpty();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
