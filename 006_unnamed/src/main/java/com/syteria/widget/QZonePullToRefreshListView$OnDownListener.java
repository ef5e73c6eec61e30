/*
 * Callback asked on touch-down; returning true makes the widget consume that event.
 */
package com.syteria.widget;

public interface QZonePullToRefreshListView$OnDownListener
{

    public abstract boolean interceptDown();
}
