// A stand-in for Play Core tasks' Task: a task that has already completed.
package com.google.android.play.core.tasks;

public class Task<TResult> {
    private final TResult result;
    private final boolean successful;

    public Task(TResult result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
