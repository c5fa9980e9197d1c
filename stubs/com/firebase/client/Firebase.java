/*
 * Stand-in for the Firebase client together with its server, which can't be reached here. The
 * database is the JSON file named by the system property "firebase.db".
 */
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

public class Firebase {

    public interface AuthResultHandler {
        void onAuthenticated(AuthData authData);

        void onAuthenticationError(FirebaseError error);
    }

    private final String url;
    private final String path;

    public Firebase(String url) {
        this(url, "");
    }

    private Firebase(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /** "/" names this location itself; "/category" and "category" name the same child. */
    public Firebase child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new Firebase(url, joined);
    }

    /**
     * Hands the listener the current value at this path once, on the main thread after this call
     * returns, as the client does on first attach. A database that can't be read reaches
     * onCancelled.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonNode node;
                try {
                    node = new ObjectMapper().readTree(new File(System.getProperty("firebase.db")));
                } catch (Exception e) {
                    listener.onCancelled(new FirebaseError(FirebaseError.UNAVAILABLE,
                            "Unable to read the database: " + e));
                    return;
                }
                String key = null;
                for (String part : path.split("/")) {
                    if (!part.isEmpty()) {
                        node = node.path(part);
                        key = part;
                    }
                }
                listener.onDataChange(new DataSnapshot(key, node));
            }
        });
        return listener;
    }

    /** Anonymous sign-in is a sign-in service: this stand-in always reports success. */
    public void authAnonymously(final AuthResultHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onAuthenticated(new AuthData("anonymous", "anonymous"));
            }
        });
    }
}
