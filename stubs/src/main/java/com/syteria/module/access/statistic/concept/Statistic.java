package com.syteria.module.access.statistic.concept;

import java.util.LinkedHashMap;

/**
 * Stands in for the WNS statistics framework's row (the maker's network SDK): field values by key,
 * in the order they were set.
 */
public class Statistic {
    private final LinkedHashMap<Key, Object> values = new LinkedHashMap<Key, Object>();

    public void setValue(Key key, Object value) {
        values.put(key, value);
    }

    /** The same as setValue, under the name the image loader's reporter uses. */
    public void put(Key key, Object value) {
        setValue(key, value);
    }

    public Object getValue(Key key) {
        return values.get(key);
    }

    public Key[] getKeys() {
        return values.keySet().toArray(new Key[0]);
    }
}
