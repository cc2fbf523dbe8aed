// Stands in for an internal of firebase-config (ConfigRealtimeHttpClient), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

import android.content.Context;

import app.data.AppInstance;
import app.installations.InstallationProvider;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/** The realtime connection of Remote Config; the stand-in opens none. */
public class RealtimeClient {
    public RealtimeClient(AppInstance app, InstallationProvider installations, FetchHandler fetchHandler,
                          CacheClient cacheClient, Context context, Set listeners, MetadataClient metadataClient,
                          ScheduledExecutorService scheduler) {
    }

    public void startConnection(long delayMillis) {
    }
}
