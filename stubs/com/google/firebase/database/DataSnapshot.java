/* Stand-in for the Firebase Realtime Database client: the data at one path, as it was when read. */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? FirebaseDatabase.asMap(node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** A Map for a node with children, else the String, Long, Double or Boolean; null when empty. */
    public Object getValue() {
        return value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : FirebaseDatabase.asMap(value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    /** Maps each key of this node to the bean's public setter or public field of that name. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) return valueType.cast(value);
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Map.Entry<String, Object> entry : FirebaseDatabase.asMap(value).entrySet()) {
                set(bean, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't map the data to " + valueType.getName(), e);
        }
    }

    private static void set(Object bean, String key, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                method.invoke(bean, value);
                return;
            }
        }
        for (Field field : bean.getClass().getFields()) {
            if (field.getName().equals(key)) {
                field.set(bean, value);
                return;
            }
        }
        // like the real client, a key with no setter or field is skipped
    }
}
