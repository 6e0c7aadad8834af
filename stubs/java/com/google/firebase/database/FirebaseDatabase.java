// Stand-in for the Firebase Realtime Database client (its server can't be had here): an in-process
// tree of values. Writes store plain values, maps and bean fields; every listener whose location a
// write touches is told on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Keys that sort in the order they were made. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCounter);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object child = node.get(key);
                    if (!(child instanceof Map)) {
                        child = new TreeMap<String, Object>();
                        node.put(key, child);
                    }
                    node = (Map<String, Object>) child;
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(last);
                } else {
                    node.put(last, value);
                }
                prune(root, path);
            }
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            if (registration.touchedBy(path)) {
                main.post(registration::refresh);
            }
        }
    }

    /** Drops maps left empty along a path, since the database keeps no empty nodes. */
    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> node, List<String> path) {
        if (!path.isEmpty() && node.get(path.get(0)) instanceof Map) {
            Map<String, Object> child = (Map<String, Object>) node.get(path.get(0));
            if (prune(child, path.subList(1, path.size()))) {
                node.remove(path.get(0));
            }
        }
        return node.isEmpty();
    }
}
