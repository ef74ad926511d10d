/*
 * Stand-in for the Firebase Realtime Database client. The real database is a server that can't be
 * had here, so this keeps the tree in memory: it starts empty, or from the JSON file that the
 * system property firebase.database names. A listener gets the value at its path on the main
 * thread after the call returns, and again after each write that reaches that path, until it is
 * removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** The database's order of keys: those that are integers first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asNumber(a), y = asNumber(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    /** A node with children is a TreeMap in KEY_ORDER, never empty; a leaf is a String, Long, Double or Boolean. */
    private Object root;

    private FirebaseDatabase(String file) {
        if (file == null) return;
        try {
            root = toTree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the database file " + file, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase(System.getProperty("firebase.database"));
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void setValue(String path, Object value) {
        try {
            root = with(root, path.split("/"), 0, toTree(JSONObject.wrap(value)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Can't store " + value, e);
        }
        for (int i = 0; i < listeners.size(); i++) {
            String watched = listenerPaths.get(i);
            if (within(path, watched) || within(watched, path)) dispatch(watched, listeners.get(i));
        }
    }

    synchronized void addValueEventListener(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        dispatch(path, listener);
    }

    synchronized void removeEventListener(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i < 0) return;
        listenerPaths.remove(i);
        listeners.remove(i);
    }

    private void dispatch(final String path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read(path)));
            }
        });
    }

    private synchronized Object read(String path) {
        return new DataSnapshot(root).child(path).getValue();
    }

    /** A copy of node with value at path; the nodes that other snapshots hold stay as they are. */
    private static Object with(Object node, String[] path, int depth, Object value) {
        if (depth == path.length) return value;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll(asMap(node));
        put(copy, path[depth], with(copy.get(path[depth]), path, depth + 1, value));
        return copy.isEmpty() ? null : copy;
    }

    private static Object toTree(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(node, key, toTree(object.get(key)));
            }
            return node.isEmpty() ? null : node;
        }
        if (json instanceof Integer) return ((Integer) json).longValue();
        return json == JSONObject.NULL ? null : json;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value == null) node.remove(key);
        else node.put(key, value);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static boolean within(String path, String ancestor) {
        return path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    private static Long asNumber(String key) {
        try {
            return Long.valueOf(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
