/*
 * Holds one shared single-thread executor: start creates it when absent and ignores nNum, and stop
 * shuts it down and clears the field so a later start makes a new one.
 */
package com.tencent.mobileqq.adp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonHttpThread {
    public static ExecutorService service = null;

    public static void start(int nNum) {
        if (service == null)
            service = Executors.newSingleThreadExecutor();
    }

    public static void stop() {
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }
}
