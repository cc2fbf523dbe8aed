/*
 * Stand-in for com.google.firebase.FirebaseException (Firebase common, not served): the base
 * exception of the Firebase stand-ins' errors.
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
