/*
 * Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase, not
 * served): an object path in the local bucket folder ("storage/" of the stand-ins' data folder).
 * Reads complete at once; a missing file fails with ERROR_OBJECT_NOT_FOUND. The download URL is
 * the file's file:// Uri.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new StorageReference(slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference("");
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    File localFile() {
        return StandInData.file("storage/" + path);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = localFile();
        if (!file.isFile()) return Tasks.forException(notFound());
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code and inner exception for server response.",
                    new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.")));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.toString(), e));
        }
    }

    public FileDownloadTask getFile(File destinationFile) {
        File file = localFile();
        if (!file.isFile()) return new FileDownloadTask(Tasks.forException(notFound()));
        try {
            File parent = destinationFile.getParentFile();
            if (parent != null) parent.mkdirs();
            Files.copy(file.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot(file.length())));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.toString(), e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = localFile();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file.getAbsoluteFile())) : Tasks.forException(notFound());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://standin/" + path;
    }
}
