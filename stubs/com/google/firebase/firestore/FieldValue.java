/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): a change that update
 * applies to the value stored at the time of the write, so writes by others meanwhile are kept.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {

    abstract Object apply(Object stored);

    /** Adds by to a stored number; anything else becomes by. */
    public static FieldValue increment(long by) {
        return new FieldValue() {
            @Override
            Object apply(Object stored) {
                return (stored instanceof Number ? ((Number) stored).longValue() : 0) + by;
            }
        };
    }

    /** Appends each element that the stored list lacks; anything else becomes the elements. */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object stored) {
                List<Object> list = stored instanceof List ? new ArrayList<>((List<?>) stored) : new ArrayList<>();
                for (Object element : (List<?>) FirebaseFirestore.normalize(Arrays.asList(elements))) {
                    if (!list.contains(element)) {
                        list.add(element);
                    }
                }
                return list;
            }
        };
    }

    /** Removes every copy of each element from the stored list; anything else becomes empty. */
    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object stored) {
                List<Object> list = stored instanceof List ? new ArrayList<>((List<?>) stored) : new ArrayList<>();
                list.removeAll((List<?>) FirebaseFirestore.normalize(Arrays.asList(elements)));
                return list;
            }
        };
    }
}
