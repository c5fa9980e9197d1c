/*
 * Stand-in for the Firebase client together with its server, which can't be reached here. The
 * database is the JSON file named by the system property "firebase.db" when the root reference
 * is made.
 */
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Firebase {

    public interface AuthResultHandler {
        void onAuthenticated(AuthData authData);

        void onAuthenticationError(FirebaseError error);
    }

    /** The listeners attached and not yet removed, with the location each listens at. */
    private static final Map<ValueEventListener, Firebase> ATTACHED = new LinkedHashMap<>();

    private final String url;
    private final String path;
    /** The database file this reference and its children read. */
    private final String database;

    public Firebase(String url) {
        this(url, "", System.getProperty("firebase.db"));
    }

    private Firebase(String url, String path, String database) {
        this.url = url;
        this.path = path;
        this.database = database;
    }

    /** "/" names this location itself; "/category" and "category" name the same child. */
    public Firebase child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new Firebase(url, joined, database);
    }

    /**
     * Hands the listener the current value at this path on the main thread after this call
     * returns, as the client does on first attach, and again on each databaseChanged until the
     * listener is removed. A database that can't be read reaches onCancelled.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // The map is keyed by listener, so attaching the same listener at a second location drops
        // the first; the real client keeps it listening at both.
        ATTACHED.put(listener, this);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        ATTACHED.remove(listener);
    }

    /** The server's side: the database file changed, so each listener attached to it hears again. */
    public static void databaseChanged(String database) {
        for (Map.Entry<ValueEventListener, Firebase> attached : new ArrayList<>(ATTACHED.entrySet())) {
            if (database.equals(attached.getValue().database)) {
                attached.getValue().deliver(attached.getKey());
            }
        }
    }

    private void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonNode node;
                try {
                    node = DataSnapshot.MAPPER.readTree(new File(database));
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
