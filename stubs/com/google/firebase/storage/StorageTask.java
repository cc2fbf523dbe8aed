/*
 * Stand-in for com.google.firebase.storage.StorageTask (Cloud Storage for Firebase, not served):
 * a gms Task that hands every call to the served Task holding the transfer's result.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class StorageTask<R> extends Task<R> {
    private final Task<R> result;

    StorageTask(Task<R> result) {
        this.result = result;
    }

    @Override public boolean isComplete() { return result.isComplete(); }
    @Override public boolean isSuccessful() { return result.isSuccessful(); }
    @Override public boolean isCanceled() { return result.isCanceled(); }
    @Override public R getResult() { return result.getResult(); }
    @Override public <X extends Throwable> R getResult(Class<X> type) throws X { return result.getResult(type); }
    @Override public Exception getException() { return result.getException(); }

    @Override public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> l) { result.addOnSuccessListener(l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Activity a, OnSuccessListener<? super R> l) { result.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Executor e, OnSuccessListener<? super R> l) { result.addOnSuccessListener(e, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(OnFailureListener l) { result.addOnFailureListener(l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Activity a, OnFailureListener l) { result.addOnFailureListener(a, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Executor e, OnFailureListener l) { result.addOnFailureListener(e, l); return this; }
    @Override public StorageTask<R> addOnCompleteListener(OnCompleteListener<R> l) { result.addOnCompleteListener(l); return this; }
    @Override public StorageTask<R> addOnCompleteListener(Activity a, OnCompleteListener<R> l) { result.addOnCompleteListener(a, l); return this; }
    @Override public StorageTask<R> addOnCompleteListener(Executor e, OnCompleteListener<R> l) { result.addOnCompleteListener(e, l); return this; }
    @Override public StorageTask<R> addOnCanceledListener(OnCanceledListener l) { result.addOnCanceledListener(l); return this; }
    @Override public StorageTask<R> addOnCanceledListener(Activity a, OnCanceledListener l) { result.addOnCanceledListener(a, l); return this; }
    @Override public StorageTask<R> addOnCanceledListener(Executor e, OnCanceledListener l) { result.addOnCanceledListener(e, l); return this; }

    @Override public <C> Task<C> continueWith(Continuation<R, C> c) { return result.continueWith(c); }
    @Override public <C> Task<C> continueWith(Executor e, Continuation<R, C> c) { return result.continueWith(e, c); }
    @Override public <C> Task<C> continueWithTask(Continuation<R, Task<C>> c) { return result.continueWithTask(c); }
    @Override public <C> Task<C> continueWithTask(Executor e, Continuation<R, Task<C>> c) { return result.continueWithTask(e, c); }
    @Override public <C> Task<C> onSuccessTask(SuccessContinuation<R, C> c) { return result.onSuccessTask(c); }
    @Override public <C> Task<C> onSuccessTask(Executor e, SuccessContinuation<R, C> c) { return result.onSuccessTask(e, c); }
}
