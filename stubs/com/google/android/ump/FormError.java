/*
 * Stand-in for com.google.android.ump.FormError (User Messaging Platform, not served): why a
 * consent form could not be shown.
 */
package com.google.android.ump;

public class FormError {
}
