package com.syteria.util;

import android.util.SparseArray;
import android.view.View;

import java.util.LinkedList;

/**
 * Views kept for reuse by the feed rows, one list per pool type. obtain hands out a kept view of
 * that type, or null when none is kept (the row then inflates its own).
 */
public class ViewPool {
    private final SparseArray<LinkedList<View>> views = new SparseArray<LinkedList<View>>();

    public View obtain(int type) {
        LinkedList<View> list = views.get(type);
        return list == null ? null : list.poll();
    }

    /**
     * The pool types are feed positions: views kept for rows outside first..last (adapter
     * positions, both ends included) are dropped.
     */
    public void setVisibleRange(int first, int last) {
        for (int i = views.size() - 1; i >= 0; i--) {
            int type = views.keyAt(i);
            if (type < first || type > last) {
                views.removeAt(i);
            }
        }
    }

    /** Drops every kept view, as a list does when its feeds are cleared. */
    public void clear() {
        views.clear();
    }
}
