/*
 * Creates named thread pools on demand and caches them, so each later request for the same name
 * returns the same pool. Names are prefixed, and each pool gets the configured thread count.
 */
package unnamed;

import com.syteria.component.thread.ThreadPool;

import java.util.HashMap;

public final class ThreadPoolManager {
    private final String namePrefix;
    private final int threadCount;
    private final HashMap<String, ThreadPool> pools;

    /**
     * A non-positive count becomes 1 and a null prefix becomes empty, so every pool gets at least
     * one thread.
     */
    public ThreadPoolManager(String namePrefix, int threadCount) {
        this.pools = new HashMap<String, ThreadPool>();
        if (threadCount <= 0)
            threadCount = 1;
        if (namePrefix == null)
            namePrefix = "";
        this.namePrefix = namePrefix;
        this.threadCount = threadCount;
    }

    public ThreadPool getPool(String name) {
        // The cache key is prefix, hyphen, name: prefix "net" and name "img" give "net-img", which
        // also names the pool. With an empty prefix the key starts with a hyphen.
        name = (namePrefix + "-" + name);

        ThreadPool pool = null;
        if (pool == null) {
            synchronized (pools) {
                // Checked under the lock so two callers racing on a new name don't both
                // create a pool.
                pool = this.pools.get(name);
                if (pool == null) {
                    pool = new ThreadPool(name, threadCount, threadCount);
                    this.pools.put(name, pool);
                }
            }
        }
        return pool;
    }
}
