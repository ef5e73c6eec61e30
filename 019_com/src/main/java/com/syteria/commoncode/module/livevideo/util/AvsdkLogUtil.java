/*
 * Supplies the AV SDK logger with its settings and routes its key logs into FLog, through one
 * shared instance that getInstance creates lazily. The log directory sits under FLog.LOG_DIR and
 * is created when first asked for.
 */
package com.syteria.commoncode.module.livevideo.util;

import com.syteria.adapter.livevideo.FLog;
import com.tencent.qzav.logger.AVLogger;

import java.io.File;

public class AvsdkLogUtil extends AVLogger {
    private static volatile AvsdkLogUtil sInstance = null;
    @Override
    public String getLogDir() {
        // Creates the parent and then the folder, one level each with mkdir; the path is returned
        // even if creating them fails.
        String path = FLog.LOG_DIR + "/avsdk/";
        File file = new File(path);
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdir();
                }
                if (!file.exists()) {
                    file.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }
    @Override
    public boolean isEnablePrintLog() {
        return true;
    }
    @Override
    public int getLogLevel() {
        return 5;
    }
    @Override
    public int getServerEnvType() {
        return -1;
    }
    @Override
    public boolean reportKeyLog(String keyId, int level, String content) {
        // Level 5 goes to error; 6 and every other level go to info, and true is always returned.
        if (6 == level) {
            FLog.i(keyId, content);
        } else if (5 == level) {
            FLog.e(keyId, content);
        } else {
            FLog.i(keyId, content);
        }
        return true;
    }
    public static AvsdkLogUtil getInstance() {
        // Double-checked locking: because the field is volatile, threads that skip the lock still
        // see the instance built inside it.
        if (null == sInstance) {
            synchronized (AvsdkLogUtil.class) {
                if (null == sInstance) {
                    sInstance = new AvsdkLogUtil();
                }
            }
        }
        return sInstance;
    }
}
