/*
 * Stand-in for com.google.android.gms.dynamic.IObjectWrapper of Google Play services (its library
 * works only with the Play services app, which is not here): an object handed across the
 * barcode detector's binder interface.
 */
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
