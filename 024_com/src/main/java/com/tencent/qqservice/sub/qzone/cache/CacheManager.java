package com.tencent.qqservice.sub.qzone.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.io.Serializable;

/**
 * 缓存管理，缓存的数据包括FromServiceMsg及其info。
 *
 */
public interface CacheManager {

    /**
     * 返回cacheable从缓存中获取到的缓存对象。
     *
     * @return 如果cacheable缓存存在，则返回缓存对象，否则返回<code>null</code>。
     */
    CacheResult get(final Cacheable cacheable);

    /**
     * 返回cacheable从缓存中获取到的缓存对象。
     * @param timeout 超时参数，单位毫秒。（置为零时则此方法等同于get(Cacheable)）
     *
     * @return 如果cacheable缓存存在，则返回缓存对象<code>CacheResult</code>。
     *
     * 如果超时，则缓存仍然保留，同时返回expired=true，且不带缓存数据
     * 如果未超时，则expired=false
     * 如果缓存不存在则返回null
     */
    CacheResult getWithTimeout(final Cacheable cacheable, final long timeout);

    /**
     * 从缓存中删除cacheable
     */
    void remove(final Cacheable cacheable);


    /**
     * 清空缓存
     */
    void clear();

    /**
     * 将FromServiceMsg对象缓存至缓存区。
     */
    void put(final Cacheable cached, final FromServiceMsg msg);

    /**
     * 缓存对象
     *
     */
    class CacheResult {

        /**
         * 缓存的FromServiceMsg
         */
        public FromServiceMsg message;

        /**
         * 与message相关联的数据对象
         */
        public Serializable data;

        /**
         * 缓存是否过期
         */
        public boolean expired;
    }
}
