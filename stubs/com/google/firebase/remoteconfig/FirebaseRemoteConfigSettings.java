/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Remote Config, not
 * served): how often the stand-in re-reads its values file.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchInterval;
    private final long fetchTimeout;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
        this.fetchTimeout = builder.fetchTimeout;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchInterval;
    }

    public long getFetchTimeoutInSeconds() {
        return fetchTimeout;
    }

    public static class Builder {
        private long minimumFetchInterval = 12 * 60 * 60;
        private long fetchTimeout = 60;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            if (duration < 0)
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + duration + " is an invalid argument");
            this.minimumFetchInterval = duration;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long duration) {
            if (duration < 0)
                throw new IllegalArgumentException("Fetch connection timeout has to be a non-negative number. " + duration + " is an invalid argument");
            this.fetchTimeout = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
