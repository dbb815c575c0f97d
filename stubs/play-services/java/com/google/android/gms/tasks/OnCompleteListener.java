/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services (whose
 * client library works only with the Play services app, which is not here): told when a task
 * completes, successfully or not.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
