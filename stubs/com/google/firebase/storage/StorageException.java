/*
 * Stand-in for com.google.firebase.storage.StorageException (Cloud Storage for Firebase, not
 * served): why a read of the local bucket folder failed.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
