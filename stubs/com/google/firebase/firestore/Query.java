/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): equality filters and
 * ordering on the stored values of one collection.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Map.Entry<String, Object>> filters = new ArrayList<>();
    private final List<Map.Entry<String, Direction>> orders = new ArrayList<>();

    Query(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(firestore, collection);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new SimpleEntry<>(field, FirebaseFirestore.normalize(value)));
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orders.add(new SimpleEntry<>(field, direction));
        return query;
    }

    public Task<QuerySnapshot> get() {
        return firestore.run(this::result);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        // Errors never reach the listener here, since its second argument is always null, while
        // Firestore can pass an exception.
        return firestore.listen(collection, () -> listener.onEvent(result(), null));
    }

    private QuerySnapshot result() {
        List<Map.Entry<String, Map<String, Object>>> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collection).entrySet()) {
            if (matches(document.getValue())) {
                matches.add(document);
            }
        }
        matches.sort(this::compare);
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : matches) {
            documents.add(new DocumentSnapshot(document.getValue()));
        }
        return new QuerySnapshot(documents);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> filter : filters) {
            // Values are compared with equals, so a stored long 1 does not match a double 1.0 as
            // it would in Firestore.
            if (!fields.containsKey(filter.getKey()) || !Objects.equals(fields.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        // As in Firestore, a document that lacks an ordered field is left out.
        for (Map.Entry<String, Direction> order : orders) {
            if (!fields.containsKey(order.getKey())) {
                return false;
            }
        }
        return true;
    }

    private int compare(Map.Entry<String, Map<String, Object>> a, Map.Entry<String, Map<String, Object>> b) {
        for (Map.Entry<String, Direction> order : orders) {
            int result = compareValues(a.getValue().get(order.getKey()), b.getValue().get(order.getKey()));
            if (result != 0) {
                return order.getValue() == Direction.DESCENDING ? -result : result;
            }
        }
        // Ties go by document id, as in Firestore.
        return a.getKey().compareTo(b.getKey());
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return Boolean.compare(a != null, b != null);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different types, or lists, throw ClassCastException here, whereas Firestore
        // orders them by a fixed type order.
        return ((Comparable<Object>) a).compareTo(b);
    }
}
