// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Offers only limitToLast, whereas Firebase queries also have orderByChild, orderByValue, startAt,
 * endAt and equalTo.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, String.join("/", path));
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Registration registration) {
        synchronized (database) {
            database.registrations.add(registration);
        }
        database.main.post(registration::refresh);
    }

    /**
     * Drops this listener at every location and limit it was added to, whereas Firebase removes it
     * only from the query it is called on.
     */
    private void unregister(Object listener) {
        synchronized (database) {
            for (Registration registration : new ArrayList<>(database.registrations)) {
                if (registration.valueListener == listener || registration.childListener == listener) {
                    registration.active = false;
                    database.registrations.remove(registration);
                }
            }
        }
    }

    /** The children this query sees, in key order, the last ones only when limited. */
    @SuppressWarnings("unchecked")
    Map<String, Object> children() {
        Object value = database.read(path);
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, Object>) value).keySet());
            if (limitToLast > 0 && keys.size() > limitToLast) {
                keys = keys.subList(keys.size() - limitToLast, keys.size());
            }
            for (String key : keys) {
                children.put(key, ((Map<String, Object>) value).get(key));
            }
        }
        return children;
    }

    DataSnapshot child(String key, Object value) {
        return new DataSnapshot(getRef().child(key), value);
    }

    /** One listener at this query's location, told what changed since it was last told. */
    class Registration {
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        boolean active = true;
        Map<String, Object> seen = Collections.emptyMap();

        Registration(ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        boolean touchedBy(List<String> written) {
            int common = Math.min(written.size(), path.size());
            return written.subList(0, common).equals(path.subList(0, common));
        }

        /**
         * Never calls onChildMoved or onCancelled, which Firebase calls when a child is reordered
         * or a read is denied.
         */
        void refresh() {
            if (!active) {
                return;
            }
            if (valueListener != null) {
                if (once) {
                    unregister(valueListener);
                }
                valueListener.onDataChange(new DataSnapshot(getRef(), limitToLast > 0 ? children() : database.read(path)));
                return;
            }
            Map<String, Object> now = children();
            for (String key : seen.keySet()) {
                if (!now.containsKey(key)) {
                    childListener.onChildRemoved(child(key, seen.get(key)));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                if (!seen.containsKey(entry.getKey())) {
                    childListener.onChildAdded(child(entry.getKey(), entry.getValue()), previous);
                } else if (!Objects.equals(seen.get(entry.getKey()), entry.getValue())) {
                    childListener.onChildChanged(child(entry.getKey(), entry.getValue()), previous);
                }
                previous = entry.getKey();
            }
            seen = Values.copy(now);
        }
    }

    static List<String> join(List<String> path, String child) {
        List<String> joined = new ArrayList<>(path);
        joined.addAll(split(child));
        return joined;
    }
}
