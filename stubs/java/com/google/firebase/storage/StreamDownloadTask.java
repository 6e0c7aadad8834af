// Part of the Firebase Storage stand-in (see FirebaseStorage).
package com.google.firebase.storage;

import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {

    /**
     * Gives only the stream; Firebase's snapshot also reports byte counts.
     */
    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }

    StreamDownloadTask(TaskSnapshot result, Exception error) {
        super(result, error);
    }
}
