/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase, not
 * served). The bucket is the "storage/" folder of the stand-ins' data folder
 * (standin.StandInData: setDataDir, or the system property "standin.data.dir", default
 * "stubs/data"); an object path "data/store_apps.json" is the file storage/data/store_apps.json.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
