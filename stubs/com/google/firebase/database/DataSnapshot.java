/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the local
 * JSON tree. An object's children are its keys, an array's are its indexes ("0", "1", ...), the two
 * forms in which the database keeps a list; a null entry is no child.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = JSONObject.NULL.equals(value) ? null : value;
    }

    public DataSnapshot child(String key) {
        if (value instanceof JSONObject) {
            return new DataSnapshot(((JSONObject) value).opt(key));
        }
        if (value instanceof JSONArray && key.matches("\\d+")) {
            return new DataSnapshot(((JSONArray) value).opt(Integer.parseInt(key)));
        }
        return new DataSnapshot(null);
    }

    public long getChildrenCount() {
        long count = 0;
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                if (!((JSONObject) value).isNull(keys.next())) {
                    count++;
                }
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                if (!((JSONArray) value).isNull(i)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The node's value: a leaf's string, number or boolean, an inner node's JSON, or null where there is none. */
    public Object getValue() {
        return value;
    }
}
