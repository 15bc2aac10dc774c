package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' PendingResult: the result of a GoogleApiClient-era call,
 * carried by a play-services-tasks Task and handed to the callback on the main looper.
 */
public class PendingResult<R extends Result> {
    private final Task<R> mTask;

    public PendingResult(Task<R> task) {
        mTask = task;
    }

    public void setResultCallback(@NonNull final ResultCallback<? super R> callback) {
        mTask.addOnSuccessListener(result -> callback.onResult(result));
    }
}
