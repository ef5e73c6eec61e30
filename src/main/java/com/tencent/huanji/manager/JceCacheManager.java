package com.tencent.huanji.manager;

/**
 * The plug-in's one cache of store answers.
 */
public class JceCacheManager extends BaseJceCacheManager {
    private static JceCacheManager instance;

    public static synchronized JceCacheManager getInstance() {
        if (instance == null) {
            instance = new JceCacheManager();
        }
        return instance;
    }
}
