// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, split(path), 0);
    }

    public DatabaseReference child(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("A database path may not hold '.', '#', '$', '[' or ']': " + path);
        }
        return new DatabaseReference(database, String.join("/", join(this.path, path)));
    }

    /**
     * Keys here are a dash followed by digits from the clock and a counter, not Firebase's
     * 20-character push ids.
     */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, String.join("/", path.subList(0, path.size() - 1)));
    }

    /**
     * Returns nothing, whereas Firebase's setValue returns a Task.
     */
    public void setValue(Object value) {
        database.write(path, Values.toPlain(value));
    }

    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        database.main.post(() -> listener.onComplete(null, this));
    }

    public void removeValue() {
        setValue(null);
    }
}
