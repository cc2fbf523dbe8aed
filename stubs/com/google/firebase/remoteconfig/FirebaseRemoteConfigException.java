/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (Remote Config, not
 * served): a fetch of the local values file failed.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
