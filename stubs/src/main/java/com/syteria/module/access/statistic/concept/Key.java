package com.syteria.module.access.statistic.concept;

/**
 * Stands in for the WNS statistics framework's field key (the maker's network SDK, not served by
 * any registry): a named field of a statistic row.
 */
public class Key {
    private final String name;

    public Key(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
