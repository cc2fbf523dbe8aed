/*
 * Stand-in for com.google.firebase.storage.FileDownloadTask (Cloud Storage for Firebase, not
 * served): the copy of a local bucket file to a destination file, already finished.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }
    }

    FileDownloadTask(Task<TaskSnapshot> result) {
        super(result);
    }
}
