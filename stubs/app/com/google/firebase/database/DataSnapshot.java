package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DataSnapshot: the value read from a node. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
