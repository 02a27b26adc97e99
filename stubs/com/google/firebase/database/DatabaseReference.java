/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the local
 * JSON tree. Each listener gets the node as the file stands when the listener is added, posted to
 * the main thread, unless it is removed before that.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class DatabaseReference {

    private static final Set<ValueEventListener> LISTENING =
            Collections.newSetFromMap(new WeakHashMap<ValueEventListener, Boolean>());

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /**
     * A slashed key stays one segment here, unlike Firebase, which splits it into a path.
     */
    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(childPath);
    }

    /**
     * This stub reads the file once, when the listener is added, unlike Firebase, which calls
     * onDataChange again on each later change under the path.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENING.add(listener);
        Handler mainThread = new Handler(Looper.getMainLooper());
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY, FirebaseDatabase.DEFAULT_FILE);
        try {
            DataSnapshot node = new DataSnapshot(new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String key : path) {
                node = node.child(key);
            }
            final DataSnapshot snapshot = node;
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENING.contains(listener)) {
                        listener.onDataChange(snapshot);
                    }
                }
            });
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError("Can't read " + file + ": " + e.getMessage());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENING.contains(listener)) {
                        listener.onCancelled(error);
                    }
                }
            });
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }
}
