/*
 * Keeps a map from each key to an ArrayList of distinct values, so one key can hold several
 * values. Every add path goes through put, which creates a key's list on first use and skips a
 * value already held by equals. get and getValues hand out that live list, so changes to it show
 * in the map. Removing values leaves a key's list in place even when it becomes empty, and size
 * counts keys, not values. The class does no locking of its own.
 */
package com.syteria.util.observers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 一个基于HashMap的key-list容器。 同一个key可以对应多个value。
 */
public class MultiHashMap {
    HashMap map;

    public MultiHashMap() {
        this(16);
    }

    /**
     * Capacities below 8 are raised to 8, so new MultiHashMap(2) starts a HashMap of capacity 8;
     * the no-argument constructor asks for 16.
     */
    public MultiHashMap(int initialCapacity) {
        if (initialCapacity < 8) {
            initialCapacity = 8;
        }
        map = new HashMap(initialCapacity);
    }

    public final void clear() {
        map.clear();
    }

    private boolean hasKey(Object key) {
        return map.containsKey(key);
    }

    private boolean hasValue(Object value) {
        return map.containsValue(value);
    }

    private Set entrySet() {
        return map.entrySet();
    }

    public final ArrayList getValues(Object key) {
        return (ArrayList) map.get(key);
    }

    private boolean isEmpty() {
        return map.isEmpty();
    }

    public final Set keySet() {
        return map.keySet();
    }

    /** The live list of the key's values, or null (as getValues). */
    public final Collection get(Object key) {
        return (Collection) map.get(key);
    }

    public final void add(Object key, Object value) {
        put(key, value);
    }

    public final void addValue(Object key, Object value) {
        put(key, value);
    }

    public final Collection remove(Object key) {
        return removeKey(key);
    }

    public final void put(Object key, Object value) {
        // Example: put("a", x) twice creates the list [x] on the first call and leaves it
        // unchanged on the second, because contains finds x.
        ArrayList entry = (ArrayList) map.get(key);
        if (entry == null) {
            entry = new ArrayList();
            map.put(key, entry);
        }

        if (!entry.contains(value)) {
            entry.add(value);
        }
    }

    public final ArrayList removeKey(Object key) {
        return (ArrayList) map.remove(key);
    }

    /** True when the value was held under the key. */
    public final boolean removeValue(Object key, Object value) {
        ArrayList entry = (ArrayList) map.get(key);
        // The && makes a key with no list return false.
        return entry != null && entry.remove(value);
    }

    public final void removeValueEverywhere(Object value) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ArrayList list = (ArrayList) entry.getValue();
            int i = 0;
            // The index advances only when nothing was removed, since a removal shifts the next
            // element into slot i; for [v, v, w], removing v takes two removals at i = 0 and then
            // moves past w.
            while (i < list.size()) {
                Object e = list.get(i);
                if (e == value || (e != null && e.equals(value))) {
                    ((ArrayList) entry.getValue()).remove(value);
                } else {
                    i++;
                }
            }
        }
    }

    public final int size() {
        return map.size();
    }

    private Collection values() {
        return map.values();
    }

}
