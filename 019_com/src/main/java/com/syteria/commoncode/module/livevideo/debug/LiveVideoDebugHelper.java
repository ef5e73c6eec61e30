/*
 * Collects timestamped debug messages in one process-wide list, reached through a lazily created
 * singleton, and also writes each message to the log under the tag LiveDebugInfo. Messages pile up
 * until resetDebugInfo clears them.
 */
package com.syteria.commoncode.module.livevideo.debug;

import com.syteria.adapter.livevideo.FLog;

import java.util.ArrayList;

public class LiveVideoDebugHelper {
    private static LiveVideoDebugHelper mInstance;

    public static LiveVideoDebugHelper getInstance() {
        if (mInstance == null) {
            synchronized (LiveVideoDebugHelper.class) {
                if (mInstance == null) {
                    mInstance = new LiveVideoDebugHelper();
                }
            }
        }
        return mInstance;
    }

    private ArrayList<DebugInfo> mGlobalDebugInfo = new ArrayList<>();

    public void addDebugInfo(String str) {
        DebugInfo debugInfo = new DebugInfo();
        debugInfo.msg = str;
        debugInfo.timeStamp = System.currentTimeMillis();
        mGlobalDebugInfo.add(debugInfo);
        FLog.i("LiveDebugInfo", "Msg:" + str);
    }

    public int getItemCount() {
        return mGlobalDebugInfo != null ? mGlobalDebugInfo.size() : 0;
    }

    public void resetDebugInfo() {
        mGlobalDebugInfo.clear();
    }

    /**
     * Returns a new list that holds the same DebugInfo objects, so later adds or a reset leave the
     * caller's list unchanged, although the entries themselves are shared.
     */
    public ArrayList<DebugInfo> getDebugInfo() {
        ArrayList<DebugInfo> debugInfos = new ArrayList<>();
        debugInfos.addAll(mGlobalDebugInfo);
        return debugInfos;
    }

    public static class DebugInfo {
        public String msg;
        public long timeStamp;

        DebugInfo() {
        }
    }
}
