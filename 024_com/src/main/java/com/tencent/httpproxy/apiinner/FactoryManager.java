/*
 * Each synchronized getPlayManager call builds and returns a new PlayManagerImpl.
 */
package com.tencent.httpproxy.apiinner;

public class FactoryManager {
    public static final int JAVA_DW_LIB = 3;

    public static synchronized IPlayManager getPlayManager() {
        return new com.tencent.qqlive.mediaplayer.vodcgi.PlayManagerImpl();
    }
}
