/*
 * Serves one cache table to callers through a cursor that is held open. The cursor is re-queried
 * when the selection or sort order changes or when the superclass reports a data change, and it is
 * closed on release. Reads map a cursor position to a CacheData through the superclass's creator.
 * Writes pass items and an integer strategy to saveAll, and strategy 2 is handled here by deleting
 * the rows of the current selection. Cursor access is synchronized on this, while change listeners
 * are weak references guarded by the list's own lock.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.CacheCloseListener;

public class CacheManager extends AbstractCacheManager {
    private ArrayList listeners = new ArrayList();
    private Cursor cursor;

    CacheCloseListener closeListener;
    private String selection;
    private String sortOrder;

    protected CacheManager(Context context, Class creatorClass, long cacheId, String tableName) {
        super(context, creatorClass, cacheId, tableName);
        synchronized (this) {
            // selection and sortOrder are still null at this point, so the first query receives
            // null for both.
            this.cursor = query(selection, sortOrder);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // public
    // ///////////////////////////////////////////////////////////////////////////////////

    public final CacheData getData(int index) {
        CacheData data = null;
        synchronized (this) {
            final Cursor cursor = this.cursor;
            // Bounds are checked before moveToPosition. An index outside 0..count-1, a missing
            // cursor or a closed cursor all yield null; with 3 rows, index 3 returns null.
            if (cursor != null && !cursor.isClosed() && index >= 0 && index < cursor.getCount()
                    && cursor.moveToPosition(index)) {
                data = super.creator.createFromCursor(cursor);
            }
        }
        return data;
    }

    /**
     * Returns the row count of the current cursor, or 0 when no cursor is held.
     */
    public final int getDatabase() {
        int __ret;
        synchronized (this) {
            __ret = 0;
            if (cursor != null) {
                __ret = cursor.getCount();
            }
        }

        return __ret;
    }

    public final void putData(CacheData data, int strategy) {
        synchronized (this) {
            // Wraps the single item in a one-element array so it takes the same saveAll path as
            // putDataArray.
            saveAll(strategy, new CacheData[]{data});
        }
    }

    public final void putDataArray(CacheData[] data, int strategy) {
        synchronized (this) {
            saveAll(strategy, data);
        }
    }

    public final void putDataList(Collection data, int strategy) {
        synchronized (this) {
            saveAll(strategy, data);
        }
    }

    @Override
    protected final void applyStrategy(SQLiteDatabase db, int strategy) {
        // Strategy 2 deletes only the rows matching the current selection, which means all rows
        // when the selection is null. Every other value goes to the superclass.
        switch (strategy) {
        case 2:
            db.delete(tableName, selection, null);
            break;
        default:
            super.applyStrategy(db, strategy);
            break;
        }
    }

    public final void dropTable() {
        synchronized (this) {
            // Deletes only the first row of the current cursor, found by its _id column. Nothing
            // is deleted when the cursor is missing, closed or empty, or when that first _id is 0,
            // since 0 here means no row.
            long prepareDeleteId = 0;
            Cursor c = cursor;
            if (c != null && !c.isClosed()) {
                if (c.getCount() <= 0) {
                    prepareDeleteId = 0;
                } else if (!c.moveToPosition(0)) {
                    prepareDeleteId = 0;
                } else {
                    prepareDeleteId = c.getLong(c.getColumnIndex("_id"));
                }
            }
            if (prepareDeleteId != 0) {
                deleteById(prepareDeleteId);
            }

        }
    }

    @Override
    public final void deleteAll() {
        synchronized (this) {
            // Passes the current selection, so the rows removed are the ones this manager's cursor
            // is filtered to.
            super.deleteWhere(this.selection);
        }
    }

    public final void setSelection(String selection) {
        boolean selectionChanged = false;
        // The unlocked comparison avoids the lock when nothing changed. The repeat inside the lock
        // ensures that only one of two racing callers swaps the cursor and reports the change.
        if (!equals(this.selection, selection)) {
            synchronized (this) {
                if (!equals(this.selection, selection)) {
                    selectionChanged = true;
                    this.selection = selection;
                    // The cursor is reopened only if one exists. After release, when the cursor is
                    // null, a new selection is stored but not queried.
                    if (cursor != null) {
                        cursor.close();
                        synchronized (this) {
                            this.cursor = query(this.selection, sortOrder);
                        }
                    }
                }
            }
        }

        // Listeners are notified after the lock is released.
        if (selectionChanged) {
            notifyDataChanged();
        }
    }

    public final void setSortOrder(String sortOrder) {
        boolean sortOrderChanged = false;
        // Same double-checked pattern as setSelection, applied to the sort order.
        if (!equals(this.sortOrder, sortOrder)) {
            synchronized (this) {
                if (!equals(this.sortOrder, sortOrder)) {
                    sortOrderChanged = true;
                    this.sortOrder = sortOrder;
                    Cursor cursor = this.cursor;
                    if (cursor != null) {
                        cursor.close();
                        synchronized (this) {
                            this.cursor = query(this.selection, this.sortOrder);
                        }
                    }
                }
            }
        }

        if (sortOrderChanged) {
            notifyDataChanged();
        }
    }

    private String buildCreateTableSql() {
        return selection;
    }

    private String buildDropTableSql() {
        return sortOrder;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // private
    // ///////////////////////////////////////////////////////////////////////////////////

    private void addOnChangeListener(CacheManager$OnChangeListener listener) {
        // Only a weak reference is stored, so registration does not keep the listener alive.
        // Adding the same listener twice stores two entries.
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference(listener));
            }
        }
    }

    private void removeOnChangeListener(CacheManager$OnChangeListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    WeakReference wrapper = (WeakReference) it.next();
                    CacheManager$OnChangeListener ref = wrapper == null ? null : (CacheManager$OnChangeListener) wrapper.get();

                    // Cleared references are pruned in the same pass, and every entry for the
                    // listener is removed, duplicates included.
                    if (ref == null) {
                        it.remove();
                    } else if (ref == listener) {
                        it.remove();
                    }
                }
            }
        }
    }

    void setCloseListener(CacheCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    protected final void onReleased() {
        synchronized (this) {
            // The cursor is set to null after closing, so getData and getDatabase find no cursor
            // instead of a closed one.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        // The listener is read into a local so that a concurrent setCloseListener(null) cannot
        // clear it between the check and the call.
        CacheCloseListener listener = this.closeListener;
        if (listener != null) {
            listener.onClosed(this);
        }
        notifyDataChanged();

    }

    @Override
    protected final void onDataChanged() {
        // Closing and re-querying happen under one lock, so readers never see the closed cursor.
        // Unlike setSelection, this path also runs when the cursor is null, so it creates a cursor
        // again after release.
        synchronized (this) {
            if (cursor != null) {
                cursor.close();
            }
            synchronized (this) {
                this.cursor = query(selection, sortOrder);
            }
        }

        notifyDataChanged();
    }

    private void notifyDataChanged() {
        ArrayList listeners = null;
        // The weak references are copied under the list lock so the loop runs without holding it.
        synchronized (this.listeners) {
            if (this.listeners.size() > 0) {
                listeners = new ArrayList();
                listeners.addAll(this.listeners);
            }
        }

        if (listeners != null) {
            for (Object obj : listeners) {
                WeakReference reference = (WeakReference) obj;
                if (reference != null) {
                    reference.get();
                }
            }
        }
    }

    private void notifyCloseListener() {
        CacheCloseListener listener = this.closeListener;
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    private void refreshCursor() {
        synchronized (this) {
            this.cursor = query(selection, sortOrder);
        }
    }

    /**
     * Null-safe comparison: two nulls are equal, while one null is not; e.g. (null, "a") returns
     * false.
     */
    private static boolean equals(String s1, String s2) {
        if (s1 == s2) {
            return true;
        }

        if (s1 != null && s2 != null) {
            return s1.equals(s2);
        }

        return false;
    }
}
