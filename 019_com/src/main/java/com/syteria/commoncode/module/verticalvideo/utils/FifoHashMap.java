/*
 * An insertion-ordered LinkedHashMap capped at the size given to its constructor. After each
 * insertion the oldest entry is dropped while the size is over the cap. For example, with a cap of
 * 2, putting a, b and c leaves b and c.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 具有最大容量限制的FIFO的LinkedHashMap实现。
 */
public class FifoHashMap<K, V> extends LinkedHashMap<K, V> {

    /** 超出最大限制后，最老的数据会被删除 */
    private int mMax = 0;

    /**
     * 使用指定的最大限制容量的FifoHashMap构造函数
     * @param initialCapacity 最大限制容量
     */
    public FifoHashMap(int initialCapacity) {
        super(initialCapacity);
        mMax = initialCapacity;
    }

    /**
     * 重写父类的removeEldestEntry方法，超出最大限制会删除最老的数据
     * @param eldest 待删除的最老的数据
     * @return 已经超出最大限制的情况下返回true
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With a cap of 0, every put removes the entry it just added, so the map stays empty.
        return size() > mMax;
    }
}
