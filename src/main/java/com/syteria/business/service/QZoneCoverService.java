package com.syteria.business.service;

import com.syteria.business.datamodel.CoverCacheData;

import java.util.HashMap;

/**
 * The cover of each account's zone home: the cover screens read and set it through here. Its
 * cover requests go to the zone's server, which is not rebuilt; the covers it holds are the ones
 * the feeds answers brought or the user set, kept for this run by uin.
 */
public class QZoneCoverService {
    private final HashMap<Long, CoverCacheData> covers = new HashMap<Long, CoverCacheData>();

    /** Keeps the cover as its account's current one; a null cover is ignored. */
    public void saveCover(CoverCacheData cover) {
        if (cover == null) {
            return;
        }
        synchronized (this.covers) {
            this.covers.put(Long.valueOf(cover.uin), cover);
        }
    }

    /** The cover kept for uin, or null. */
    public CoverCacheData getCoverCache(long uin) {
        synchronized (this.covers) {
            return this.covers.get(Long.valueOf(uin));
        }
    }
}
