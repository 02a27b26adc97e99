/*
 * Stand-in for the Firebase Realtime Database client, which is not served here and whose server
 * can't be had: it reads the database as a local JSON tree from the file that the system property
 * "firebase.database.file" names (default: stubs/database.json).
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";
    static final String DEFAULT_FILE = "stubs/database.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
