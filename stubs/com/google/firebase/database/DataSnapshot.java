// Stand-in for Firebase Realtime Database's DataSnapshot: a key and a JSON value, with children in
// key order (or in the query's order) and getValue mapping objects onto a class's public fields.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    final Object value; // JSONObject, String, Number, Boolean or null
    private final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
        this.children = children;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        if (children != null) {
            return children;
        }
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = node.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, KEY_ORDER);
            for (String k : keys) {
                list.add(new DataSnapshot(k, node.opt(k), null));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    /** Firebase's key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null || ib != null) return ia != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String s) {
        try {
            int i = Integer.parseInt(s);
            return String.valueOf(i).equals(s) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Failures throw IllegalArgumentException here, where Firebase's mapper throws
     * DatabaseException.
     */
    private static Object convert(Object v, Class<?> type) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Number) {
            Number n = (Number) v;
            // A number outside the target type's range wraps silently here, while Firebase's
            // mapper throws for an out-of-range integer.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (type == boolean.class) type = Boolean.class;
        if (type.isInstance(v)) return v;
        if (v instanceof JSONObject) return toObject((JSONObject) v, type);
        throw new IllegalArgumentException("Failed to convert value of type "
                + v.getClass().getName() + " to " + type.getName());
    }

    private static Object toObject(JSONObject json, Class<?> type) {
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.has(field.getName())) continue;
                Object fieldValue = convert(json.opt(field.getName()), field.getType());
                if (fieldValue != null || !field.getType().isPrimitive()) {
                    field.set(object, fieldValue);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map a snapshot onto " + type.getName(), e);
        }
    }
}
