/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection of Firebase Performance
 * Monitoring (which reports to Firebase's servers, not here): it measures nothing and returns the
 * connection it is given.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
