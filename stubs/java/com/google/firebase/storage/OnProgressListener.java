// Part of the Firebase Storage stand-in (see FirebaseStorage).
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
