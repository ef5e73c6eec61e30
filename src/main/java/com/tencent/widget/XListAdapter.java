package com.tencent.widget;

import android.widget.ListAdapter;

/**
 * The adapter of the app's list views (XBaseAdapter and its subclasses): a ListAdapter whose
 * observers may also hear of changed, inserted and removed item ranges.
 */
public interface XListAdapter extends ListAdapter
{
}
