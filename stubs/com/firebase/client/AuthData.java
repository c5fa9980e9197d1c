/*
 * Stand-in for the Firebase client's sign-in result.
 */
package com.firebase.client;

/**
 * Lacks Firebase's getUid and getProvider accessors.
 */
public class AuthData {

    private final String uid;
    private final String provider;

    AuthData(String uid, String provider) {
        this.uid = uid;
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "AuthData{uid=" + uid + ", provider=" + provider + "}";
    }
}
