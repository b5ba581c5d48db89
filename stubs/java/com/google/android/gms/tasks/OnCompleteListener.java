package com.google.android.gms.tasks;

/** Stand-in for gms tasks: completion callback. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
