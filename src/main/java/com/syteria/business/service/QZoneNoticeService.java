package com.syteria.business.service;

import com.syteria.util.broadcast.BroadcastManager;

/**
 * The unread notices of one kind (the feed type whose red-dot count the app shows): clearing them
 * tells the count's receivers, as the feed screens do for their own types.
 */
public class QZoneNoticeService {
    private final int type;

    public QZoneNoticeService(int type) {
        this.type = type;
    }

    /** Marks this kind's notices read: the "clean unread count" broadcast goes out with its type. */
    public void clear() {
        BroadcastManager.get().sendCleanUnreadCount(type);
    }
}
