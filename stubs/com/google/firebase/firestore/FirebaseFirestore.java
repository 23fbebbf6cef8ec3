/*
 * Replacement for Cloud Firestore, which is not served here: an in-memory document store. Its
 * documents start from the seed file stubs/firestore-seed.json (collection, then document id, then
 * fields), read at first use. Documents are maps of their keys: objects are written and read back
 * through their @PropertyName accessors, whole numbers are stored as long and lists as lists.
 * Results and listener events reach the app on the main thread after the call returns, through
 * Tasks, and every snapshot listener gets its result again after each write to its collection,
 * until it is removed.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /** Collection name, then document id, then the document's fields. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, List<Runnable>> listeners = new HashMap<>();

    interface Change {
        void apply() throws FirebaseFirestoreException;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.seed();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    <T> Task<T> run(Callable<T> work) {
        return Tasks.call(MAIN_THREAD, work);
    }

    Task<Void> write(String collection, Change change) {
        return run(() -> {
            change.apply();
            for (Runnable event : new ArrayList<>(listeners.getOrDefault(collection, new ArrayList<>()))) {
                event.run();
            }
            return null;
        });
    }

    ListenerRegistration listen(String collection, Runnable event) {
        List<Runnable> events = listeners.computeIfAbsent(collection, name -> new ArrayList<>());
        events.add(event);
        MAIN_THREAD.execute(() -> {
            if (events.contains(event)) {
                event.run();
            }
        });
        return () -> events.remove(event);
    }

    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }

    static Map<String, Object> toMap(Object object) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            // Only zero-argument methods marked @PropertyName are read, whereas Firestore also
            // maps unannotated getters and public fields.
            for (Method method : object.getClass().getMethods()) {
                PropertyName name = method.getAnnotation(PropertyName.class);
                if (name != null && method.getParameterCount() == 0) {
                    fields.put(name.value(), normalize(method.invoke(object)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + object.getClass().getName(), e);
        }
        return fields;
    }

    static <T> T toObject(Map<String, Object> fields, Class<T> type) {
        try {
            T object = type.getConstructor().newInstance();
            // Only one-argument methods marked @PropertyName are called, and the stored value is
            // passed as it is. Firestore also uses unannotated setters and public fields, and it
            // converts numbers, such as a stored long into an int property. Here that conversion
            // does not happen, so invoke fails.
            for (Method method : type.getMethods()) {
                PropertyName name = method.getAnnotation(PropertyName.class);
                if (name != null && method.getParameterCount() == 1 && fields.containsKey(name.value())) {
                    Object value = fields.get(name.value());
                    method.invoke(object, value instanceof List ? new ArrayList<>((List<?>) value) : value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make a " + type.getName() + " of " + fields, e);
        }
    }

    private void seed() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore-seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
                String collection = names.next();
                JSONObject documents = seed.getJSONObject(collection);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject document = documents.getJSONObject(id);
                    Map<String, Object> fields = new LinkedHashMap<>();
                    for (Iterator<String> keys = document.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        fields.put(key, fromJson(document.get(key)));
                    }
                    documents(collection).put(id, fields);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read firestore-seed.json", e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        return normalize(value);
    }
}
