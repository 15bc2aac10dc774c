package com.google.android.gms.common.api;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google Play services' PendingResult: a result carried by a Task, on the main looper. */
public class PendingResult<R extends Result> {
    private final Task<R> mTask;

    public PendingResult(Task<R> task) {
        mTask = task;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        mTask.addOnSuccessListener(result -> callback.onResult(result));
    }
}
