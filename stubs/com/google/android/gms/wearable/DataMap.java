/*
 * Keeps every value boxed in one HashMap; equals and hashCode compare the whole maps, which
 * WearableHub.put relies on to skip telling listeners of an unchanged item.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for Google Play services' DataMap: the typed key/value map a Wear data item holds.
 * A getter of a missing key, or of a key holding another type, gives the default.
 */
public class DataMap {
    private final HashMap<String, Object> mMap = new HashMap<>();

    public void putInt(String key, int value) { mMap.put(key, value); }

    public int getInt(String key) { return getInt(key, 0); }

    public int getInt(String key, int defaultValue) {
        Object value = mMap.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putString(String key, String value) { mMap.put(key, value); }

    public String getString(String key) { return getString(key, null); }

    public String getString(String key, String defaultValue) {
        Object value = mMap.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void putFloat(String key, float value) { mMap.put(key, value); }

    public float getFloat(String key) {
        Object value = mMap.get(key);
        return value instanceof Float ? (Float) value : 0f;
    }

    public void putLong(String key, long value) { mMap.put(key, value); }

    public long getLong(String key) {
        Object value = mMap.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) { return (T) mMap.get(key); }

    public boolean containsKey(String key) { return mMap.containsKey(key); }

    public Set<String> keySet() { return mMap.keySet(); }

    public void putAll(DataMap dataMap) { mMap.putAll(dataMap.mMap); }

    public int size() { return mMap.size(); }

    public boolean isEmpty() { return mMap.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof DataMap && mMap.equals(((DataMap) o).mMap); }

    @Override
    public int hashCode() { return mMap.hashCode(); }

    @Override
    public String toString() { return mMap.toString(); }
}
