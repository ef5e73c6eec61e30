/*
 * Contract for requests whose responses can be cached: serialize and deserialize turn a
 * FromServiceMsg into a Serializable for the cache file and back, and getKey names the entry.
 */
package com.tencent.qqservice.sub.qzone.cache;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.io.Serializable;

/**
 *
 * 缓存功能相关接口，实现此接口的类可以被缓存至缓存系统中。
 *
 */
public interface Cacheable {

    /**
     * 将FromServiceMsg转换为可写入缓存文件的对象。
     * @return 返回转换后的对象
     */
    Serializable serialize(FromServiceMsg msg);


    FromServiceMsg deserialize(Serializable object);


    /**
     * 返回本对象在缓存区唯一标识本对象的key。对于每一种缓存的请求，需要定义具有唯一性
     * 的key来方便的标识并区分每一次请求参数。
     * @return 返回表征本对象的key。
     */
    String getKey();
}
