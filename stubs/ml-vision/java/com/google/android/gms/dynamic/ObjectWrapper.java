/*
 * Stand-in for com.google.android.gms.dynamic.ObjectWrapper of Google Play services (its library
 * works only with the Play services app, which is not here): wraps an object in a local binder and
 * gives it back.
 */
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        return ((ObjectWrapper<T>) wrapper).wrapped;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
