/*
 * Describes one pending database operation for the ProxyManager queue. It carries the target uin
 * and table, an action code, a mode, an optional listener, and either an entity or a set of column
 * values with a where clause and its arguments.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;

import com.tencent.mobileqq.persistence.Entity;

public class BaseQueueItem {
    public static final int QUEUE_CONVERSATION_ACTION_DELETE = 5;
    public static final int QUEUE_CONVERSATION_ACTION_INSERT = 3;
    public static final int QUEUE_CONVERSATION_ACTION_UPDATE = 4;
    public static final int QUEUE_MESSAGE_ACTION_DELETE = 2;
    public static final int QUEUE_MESSAGE_ACTION_INSERT = 0;
    public static final int QUEUE_MESSAGE_ACTION_UPDATE = 1;
    public int action;
    public Entity entity;
    /**
     * Package-private, so only classes in this package can read the listener.
     */
    ProxyListener listener;
    public int mode;
    public String tableName;
    public String uin;
    public ContentValues values;
    public String whereClause;
    public String[] whereArgs;

    /**
     * Entity form: values, whereClause and whereArgs stay null.
     */
    public BaseQueueItem(String uin, int action, String tableName, Entity entity, int mode, ProxyListener listener) {
        this.uin = uin;
        this.action = action;
        this.tableName = tableName;
        this.entity = entity;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Values form, for column updates and deletes selected by whereClause and whereArgs; entity
     * stays null.
     */
    public BaseQueueItem(String uin, int action, String tableName, ContentValues values, String whereClause, String[] whereArgs, int mode, ProxyListener listener) {
        this.uin = uin;
        this.action = action;
        this.tableName = tableName;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        this.values = values;
        this.mode = mode;
        this.listener = listener;
    }
}
