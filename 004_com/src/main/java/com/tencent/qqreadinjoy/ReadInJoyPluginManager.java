/*
 * Process-wide singleton holding the current ReadInJoyAppInterface, which callers set and clear.
 * CheckColumnUpdate reads it and returns early while it is null.
 */
package com.tencent.qqreadinjoy;

import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

/**
 * This class is used to manage ReadInJoyAppInterface
 */
public class ReadInJoyPluginManager {

    private static ReadInJoyPluginManager instance = null;

    private ReadInJoyAppInterface appInterface;

    public static ReadInJoyPluginManager getInstance() {
        if (instance == null) {
            // The lock is the ReadInJoyAppInterface class object. The inner null check stops two
            // threads that both saw null from each creating an instance.
            synchronized (ReadInJoyAppInterface.class) {
                if (instance == null) {
                    instance = new ReadInJoyPluginManager();
                }
            }
        }
        return instance;
    }

    public ReadInJoyAppInterface getAppInterface() {
        return appInterface;
    }

    public void setAppInterface(ReadInJoyAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public void clearAppInterface() {
        this.appInterface = null;
    }
}
