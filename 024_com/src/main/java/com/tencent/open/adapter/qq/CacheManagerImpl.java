/*
 * Adapts OpenCacheManager onto a CacheManager from the cache component. The three-argument
 * constructor starts CacheService with the context held by CommonDataAdapter. Only then does it
 * ask for a manager for the data class, container id and string. The storage calls convert their
 * input into CacheData arrays.
 */
package com.tencent.open.adapter.qq;

import com.tencent.component.cache.database.CacheData;
import com.tencent.component.cache.database.CacheManager;
import com.tencent.component.cache.database.CacheService;
import com.tencent.open.adapter.OpenCacheManager;
import com.tencent.open.adapter.CommonDataAdapter;

import java.util.Collection;

public class CacheManagerImpl
    implements OpenCacheManager
{
    private CacheManager cacheManager;

    private CacheManagerImpl(CacheManager paramCacheManager)
    {
        this.cacheManager = paramCacheManager;
    }

    private CacheManagerImpl(Class dataClass, long containerId, String str)
    {
        // initiate must run before getCacheManager is called.
        CacheService.initiate(CommonDataAdapter.getInstance().getContext());
        this.cacheManager = CacheService.getCacheManager(dataClass, containerId, str);
    }

    @Override
    public final void storeItems(Collection collection, int containerId)
    {
        // toArray throws ArrayStoreException if any element is not a CacheData.
        this.cacheManager.putDataArray((CacheData[])collection.toArray(new CacheData[collection.size()]), containerId);
    }

    @Override
    public final Object getItem(int index)
    {
        return this.cacheManager.getData(index);
    }

    @Override
    public final int size()
    {
        return this.cacheManager.getDatabase();
    }

    @Override
    public final void storeArray(Object[] array, int containerId)
    {
        // The cast needs the array's runtime type to be CacheData[] or a subtype. An Object[] that
        // holds only CacheData items still throws ClassCastException.
        this.cacheManager.putDataArray((CacheData[])array, containerId);
    }
}
