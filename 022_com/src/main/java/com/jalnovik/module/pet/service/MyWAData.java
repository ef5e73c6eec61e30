/*
 * Holds a map from string key to QzoneWABaseInfoData that getData recreates on demand. As a
 * result, callers of getData always receive a non-null map, even after clear.
 */
package com.jalnovik.module.pet.service;

import com.jalnovik.module.pet.model.QzoneWABaseInfoData;

import java.util.HashMap;

public class MyWAData {
    private HashMap<String, QzoneWABaseInfoData> baseInfoDataMap;

    public MyWAData() {
        baseInfoDataMap = new HashMap<String, QzoneWABaseInfoData>();
    }

    public HashMap<String, QzoneWABaseInfoData> getData() {
        if (baseInfoDataMap == null) {
            baseInfoDataMap = new HashMap<String, QzoneWABaseInfoData>();
        }
        return baseInfoDataMap;
    }

    /**
     * clear empties the old map and then nulls the field. Any reference taken from getData before
     * the call keeps pointing at that emptied map, not at the fresh one built later.
     */
    public void clear() {
        if (baseInfoDataMap != null) {
            baseInfoDataMap.clear();
            baseInfoDataMap = null;
        }
    }
}
