package com.google.android.gms.tasks;

/** Stand-in for gms tasks: the result of an asynchronous call. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The listener runs on the main thread. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
