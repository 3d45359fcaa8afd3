/*
 * Stand-in for androidx.databinding.ObservableArrayMap of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central.
 */
package androidx.databinding;

import androidx.collection.ArrayMap;

/** An ArrayMap that tells its ObservableMap callbacks which key changed. */
public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private transient CallbackRegistry<ObservableMap.OnMapChangedCallback, ObservableMap, Object> mListeners;

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final CallbackRegistry.NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object>
            NOTIFIER = new CallbackRegistry.NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object>() {
                @Override
                public void onNotifyCallback(ObservableMap.OnMapChangedCallback callback,
                        ObservableMap sender, int unused, Object key) {
                    callback.onMapChanged(sender, key);
                }
            };

    @Override
    public void addOnMapChangedCallback(ObservableMap.OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        synchronized (this) {
            if (mListeners == null) {
                mListeners = new CallbackRegistry<>(NOTIFIER);
            }
        }
        mListeners.add(listener);
    }

    @Override
    public void removeOnMapChangedCallback(ObservableMap.OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void clear() {
        boolean wasEmpty = isEmpty();
        super.clear();
        if (!wasEmpty) {
            notifyChange(null);
        }
    }

    @Override
    public V put(K k, V v) {
        V previous = super.put(k, v);
        notifyChange(k);
        // This returns the value that was replaced, while the library's ObservableArrayMap returns
        // v, the value just put.
        return previous;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V remove(Object key) {
        int index = indexOfKey((K) key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public V removeAt(int index) {
        K key = keyAt(index);
        V value = super.removeAt(index);
        // This notifies even when the removed value is null, while the library's removeAt notifies
        // only for a non-null value.
        notifyChange(key);
        return value;
    }

    @Override
    public V setValueAt(int index, V value) {
        K key = keyAt(index);
        V previous = super.setValueAt(index, value);
        notifyChange(key);
        return previous;
    }

    private void notifyChange(Object key) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, 0, key);
        }
    }
}
