/*
 * Everything the provider returns is derived from the URI's last path segment: the MIME type from
 * its extension, the query row's name and id, and the opened file's text. No state is kept between
 * calls, and insert, delete and update change nothing.
 */
package com.lorrator.thestudyias;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The files a user picks in the system picker: content://picked/<name>, with a type and some bytes.
 * A name starting with "revoked" can no longer be read.
 */
public class PickedFilesProvider extends ContentProvider {

    static Uri uri(String name) {
        return Uri.parse("content://picked/" + name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only a name ending in .png gives image/png; any other name, including one with no
        // extension, is reported as application/pdf.
        return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "application/pdf";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Returns one row per query whatever the projection, selection or sort. The columns carry
        // the display name and document id (both the name itself), the MIME type, a fixed _size of
        // 5 and flags 0.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_size", "flags", "document_id"});
        cursor.addRow(new Object[]{uri.getLastPathSegment(), getType(uri), 5, 0, uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only openFile fails for these names; query and getType still answer normally for them.
        if (uri.getLastPathSegment().startsWith("revoked")) {
            throw new FileNotFoundException("no longer readable");
        }
        try {
            // Each open writes a new temp file holding the text "content of " followed by the
            // name, so each name yields different bytes. The file is removed when the JVM exits.
            File file = File.createTempFile("picked", uri.getLastPathSegment());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("content of " + uri.getLastPathSegment()).getBytes(StandardCharsets.UTF_8));
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // Write failures are rethrown as FileNotFoundException, the only checked exception
            // openFile may throw.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
