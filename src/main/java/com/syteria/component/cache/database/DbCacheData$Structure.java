package com.syteria.component.cache.database;

/** One column of a DbCacheData table: its name and its SQL type. */
public class DbCacheData$Structure {
    private final String name;
    private final String type;

    public DbCacheData$Structure(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }
}
