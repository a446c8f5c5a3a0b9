// Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-memory JSON tree, loaded lazily
// from the file named by the system property "firebase.database.file" (empty when unset or missing).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JSONObject root;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<ValueEventListener> active =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>()));

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty("firebase.database.file")));
        }
        return instance;
    }

    /** Test hook: forgets the loaded tree, so the next getInstance() reloads it from the property. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    private static JSONObject load(String file) {
        if (file == null || !new File(file).isFile()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load database file " + file, e);
        }
    }

    /** The value at a slash-separated path (a JSONObject, String, Number or Boolean), or null. */
    Object get(String path) {
        Object node = root;
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
        }
        return node == JSONObject.NULL ? null : node;
    }

    /** Registers the listener and delivers the query's snapshot to it on the main thread. */
    void listen(final Query query, final ValueEventListener listener) {
        active.add(listener);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (active.contains(listener)) {
                    listener.onDataChange(query.snapshot());
                }
            }
        });
    }

    void unlisten(ValueEventListener listener) {
        active.remove(listener);
    }
}
