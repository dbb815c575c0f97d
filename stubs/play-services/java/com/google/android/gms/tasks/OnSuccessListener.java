/*
 * Stand-in for com.google.android.gms.tasks.OnSuccessListener of Google Play services (whose client
 * library works only with the Play services app, which is not here): given a task's result when
 * the task succeeds.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
