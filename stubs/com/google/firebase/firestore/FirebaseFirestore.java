/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served).
 * Collections are folders under "firestore/" of the stand-ins' data folder (standin.StandInData:
 * setDataDir, or the system property "standin.data.dir", default "stubs/data"); each document is
 * one JSON object file "<documentId>.json". Queries run over those files.
 */
package com.google.firebase.firestore;

import java.io.File;

import standin.StandInData;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    File collectionDir(String collectionPath) {
        return StandInData.file("firestore/" + collectionPath);
    }
}
