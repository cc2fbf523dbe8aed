package app.quotes.support;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * The root of the app's Firebase Storage bucket, under both names its callers use.
 */
public final class AppConfig {
    public static StorageReference storage = FirebaseStorage.getInstance().getReference();
    public static StorageReference storageRef = storage;

    private AppConfig() {
    }
}
