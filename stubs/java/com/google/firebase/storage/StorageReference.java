// Part of the Firebase Storage stand-in (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, (path + "/" + name).replaceAll("/+", "/"));
    }

    public String getPath() {
        return path.startsWith("/") ? path : "/" + path;
    }

    /** Reads the file behind the Uri and keeps it under this path. */
    public UploadTask putFile(Uri uri) {
        // Reads and stores the whole file on the calling thread before returning, whereas Firebase
        // uploads in the background.
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            synchronized (storage) {
                storage.files.put(getPath(), out.toByteArray());
            }
            return new UploadTask(new UploadTask.TaskSnapshot(), null);
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }

    /**
     * A missing file fails here with FileNotFoundException, not with Firebase's StorageException.
     */
    public StreamDownloadTask getStream() {
        byte[] data;
        synchronized (storage) {
            data = storage.files.get(getPath());
        }
        return data == null
                ? new StreamDownloadTask(null, new FileNotFoundException("Object does not exist at location " + getPath()))
                : new StreamDownloadTask(new StreamDownloadTask.TaskSnapshot(new ByteArrayInputStream(data)), null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
