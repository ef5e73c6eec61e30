/*
 * Declares callbacks the watcher list view raises on expand, collapse and read-count changes.
 */
package com.tencent.biz.qqstory.playvideo.watcherlist;

public interface QQStoryWatcherListView$OnWatcherViewListener
{
    public abstract void onCollapse();

    public abstract void onReadCountChanged(int paramInt);

    public abstract void onExpand();
}
