// Part of the Firebase Storage stand-in (see FirebaseStorage).
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
    }

    UploadTask(TaskSnapshot result, Exception error) {
        super(result, error);
    }
}
