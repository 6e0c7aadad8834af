// Part of the Firebase Storage stand-in (see FirebaseStorage): a task that has already ended, whose
// listeners are called on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class StorageTask<T> {

    private final T result;
    private final Exception error;
    private final Handler main = new Handler(Looper.getMainLooper());

    StorageTask(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (error == null) {
            main.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            main.post(() -> listener.onFailure(error));
        }
        return this;
    }

    /**
     * Called once with the final snapshot, not with running progress as in Firebase.
     */
    public StorageTask<T> addOnProgressListener(OnProgressListener<? super T> listener) {
        if (error == null) {
            main.post(() -> listener.onProgress(result));
        }
        return this;
    }

    public boolean cancel() {
        return false;
    }

    public boolean isInProgress() {
        return false;
    }
}
