/*
 * Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase, not
 * served): an object path in the local bucket folder ("storage/" of the stand-ins' data folder).
 * Reads complete at once; a missing file fails the Task.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInData;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        StringBuilder normal = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normal.length() > 0) normal.append('/');
            normal.append(segment);
        }
        this.path = normal.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = StandInData.file("storage/" + path);
        if (!file.isFile()) return Tasks.forException(new StorageException("No object at " + path, null));
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(path + " is larger than " + maxDownloadSizeBytes + " bytes", null));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.toString(), e));
        }
    }
}
