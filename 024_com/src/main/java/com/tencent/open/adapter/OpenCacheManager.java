/*
 * Abstracts a container-keyed cache: single items or arrays are stored under a container id and
 * read back by index.
 */
package com.tencent.open.adapter;

import java.util.Collection;

public interface OpenCacheManager
{
    Object getItem(int index);
    int size();
    void storeArray(Object[] data, int containerId);
    void storeItems(Collection collection, int containerId);
}
