/*
 * Stand-in for androidx.databinding.adapters.ListenerUtil of the data binding adapters
 * (androidx.databinding:databinding-adapters), which are not served on Maven Central. It keeps
 * per-view objects (a root view's binding, a TextView's binding TextWatcher) in keyed view tags.
 */
package androidx.databinding.adapters;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keys are id resources of the app (values/dbruntime_ids.xml), found by name at run time because
 * the runtime is compiled without the app's R. Without such a resource the objects are kept in a
 * weak map keyed by the view instead.
 */
public final class ListenerUtil {

    private static final Map<String, Integer> sKeyIds = new HashMap<>();
    private static final Map<String, WeakHashMap<View, Object>> sFallback = new HashMap<>();

    private ListenerUtil() {
    }

    /** Stores listener on view under keyName and returns the one stored before, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, String keyName) {
        Object previous = getKeyedTag(view, keyName);
        setKeyedTag(view, keyName, listener);
        return (T) previous;
    }

    public static Object getKeyedTag(View view, String keyName) {
        int key = keyId(view, keyName);
        if (key != 0) {
            return view.getTag(key);
        }
        synchronized (sFallback) {
            WeakHashMap<View, Object> map = sFallback.get(keyName);
            return map == null ? null : map.get(view);
        }
    }

    public static void setKeyedTag(View view, String keyName, Object value) {
        int key = keyId(view, keyName);
        if (key != 0) {
            view.setTag(key, value);
            return;
        }
        synchronized (sFallback) {
            WeakHashMap<View, Object> map = sFallback.get(keyName);
            if (map == null) {
                map = new WeakHashMap<>();
                sFallback.put(keyName, map);
            }
            map.put(view, value);
        }
    }

    private static int keyId(View view, String keyName) {
        synchronized (sKeyIds) {
            Integer id = sKeyIds.get(keyName);
            if (id == null) {
                id = view.getResources().getIdentifier(keyName, "id", view.getContext().getPackageName());
                sKeyIds.put(keyName, id);
            }
            return id;
        }
    }
}
