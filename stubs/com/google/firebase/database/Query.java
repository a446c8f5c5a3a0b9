// Stand-in for Firebase Realtime Database's Query: a location in the in-memory tree, optionally
// ordered by a child value (orderByChild) and filtered to children whose value equals one (equalTo).
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderBy;  // child key to order by, or null for key order
    private final Object equal;    // value to keep, or null for no filter

    Query(FirebaseDatabase db, String path, String orderBy, Object equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    public Query orderByChild(String key) {
        return new Query(db, path, key, equal);
    }

    public Query equalTo(double value) {
        return new Query(db, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    /** The current data at this location, with its children ordered and filtered by the query. */
    DataSnapshot snapshot() {
        Object value = db.get(path);
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        if ((orderBy == null && equal == null) || !(value instanceof JSONObject)) {
            return new DataSnapshot(key, value, null);
        }
        JSONObject node = (JSONObject) value;
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : new DataSnapshot(key, node, null).getChildren()) {
            if (equal == null || compare(sortValue(child), equal) == 0) {
                children.add(child);
            }
        }
        if (orderBy != null) {
            Collections.sort(children, new Comparator<DataSnapshot>() { // stable: ties keep key order
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    return Query.compare(sortValue(a), sortValue(b));
                }
            });
        }
        return new DataSnapshot(key, children.isEmpty() ? null : node, children);
    }

    private Object sortValue(DataSnapshot child) {
        if (orderBy == null) {
            return child.getKey();
        }
        Object v = child.value instanceof JSONObject ? ((JSONObject) child.value).opt(orderBy) : null;
        return v == JSONObject.NULL ? null : v;
    }

    /** Firebase's order of values: null, false, true, numbers, strings, objects. */
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra < rb ? -1 : 1;
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }
}
