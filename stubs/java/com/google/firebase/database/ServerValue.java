// Stand-in for Firebase's ServerValue: increment(delta), written as a value, adds delta to the number stored there.
package com.google.firebase.database;

public class ServerValue {

    final long delta;

    ServerValue(long delta) {
        this.delta = delta;
    }

    public static Object increment(long delta) {
        return new ServerValue(delta);
    }
}
