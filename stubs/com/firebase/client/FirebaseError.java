/*
 * Stand-in for the Firebase client's error report.
 */
package com.firebase.client;

/**
 * Lacks Firebase's getCode, getMessage and getDetails accessors.
 */
public class FirebaseError {

    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    public FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FirebaseError: " + code + " " + message;
    }
}
