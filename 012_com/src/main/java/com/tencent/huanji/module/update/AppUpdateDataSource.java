/*
 * Holds two maps of updates: one keeps insertion order behind a synchronized wrapper, and the
 * other is a Hashtable, whose methods are synchronized.
 */
package com.tencent.huanji.module.update;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppUpdateDataSource
{

    public Map updatesHashtable;
    public Map updatesOrdered;

    public AppUpdateDataSource()
    {
        updatesOrdered = Collections.synchronizedMap( new LinkedHashMap() );
        updatesHashtable = new Hashtable();
    }
}
