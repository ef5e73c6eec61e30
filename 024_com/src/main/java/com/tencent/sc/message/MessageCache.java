/*
 * Keeps per-account fetch state: the last fetch time persisted in private preferences, a static
 * offset between server and local clocks, and static per-group sequence numbers. Saving a new
 * fetch time also calls clearAllSeq, so every save resets the in-memory sequences. Static state is
 * shared by all instances, while the instance maps belong to one MessageService; of those maps
 * only sessionMap is exposed publicly.
 */
package com.tencent.sc.message;

import com.tencent.sc.app.ScSettingUtil;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.AccountInfo;

import java.util.concurrent.ConcurrentHashMap;

public class MessageCache {
    public static int curGetMsgSeq = -1;
    private static long correctTimeInterval = 0L;
    private static ConcurrentHashMap curGroupSeq = new ConcurrentHashMap();
    private MessageService messageService;
    private ConcurrentHashMap messageMap = new ConcurrentHashMap();
    private ConcurrentHashMap uinMessageMap = new ConcurrentHashMap();
    private ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    private ConcurrentHashMap lastSeqs = new ConcurrentHashMap();

    public MessageCache(MessageService messageService) {
        this.messageService = messageService;
    }

    private MessageService getMessageService() {
        return this.messageService;
    }

    private ConcurrentHashMap getMessageMap() {
        return this.messageMap;
    }

    private ConcurrentHashMap getUinMessageMap() {
        return this.uinMessageMap;
    }

    /**
     * Reads one stored time from the shared preferences and one from the private preferences keyed
     * by the current account, and returns the larger. Each lookup defaults to 0, so with nothing
     * stored the result is 0; for example, 1200 and 1500 give 1500.
     */
    public static int getLastGetMsgSeq(String QQUin) {
        int commonQQTime = ScSettingUtil.getSharedPreferences().getInt("getlastMessageTime", 0);
        int pravitTime= ScSettingUtil.getPravitePreferences().getInt("sc_getlastMessageTime" + AccountInfo.uin, 0);
        QLog.d("MessageCache", "qqTime : "+commonQQTime+"\t qcTime :" +pravitTime);
        return commonQQTime > pravitTime ? commonQQTime : pravitTime;
    }

    /**
     * commit writes synchronously, so the log line below reads back the value just stored.
     * clearAllSeq then drops curGetMsgSeq and every group sequence.
     */
    public static void saveLastGetMsgSeq(String uin, int time) {
        SharedPreferences prefs = ScSettingUtil.getPravitePreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sc_getlastMessageTime" + AccountInfo.uin, time);
        editor.commit();
        clearAllSeq();
        QLog.v("push", "save last msg time " + prefs.getInt("sc_getlastMessageTime" + AccountInfo.uin, 0));
    }

    /**
     * Offset is server time minus local time in milliseconds; for example, server 1,000,500
     * against local 1,000,000 gives 500, logged as 0 after dividing by 1000. A zero or negative
     * server time keeps the previous offset.
     */
    public static void setMessageCorrectInteval(long serverTime) {
        if (serverTime > 0L) {
            correctTimeInterval = serverTime - System.currentTimeMillis();
            QLog.v("wdc", "correctTimeInterval: " + correctTimeInterval / 1000L);
        }
    }

    public static long getMessageCorrectInteval() {
        return correctTimeInterval;
    }

    public final ConcurrentHashMap getSessionMap() {
        return this.sessionMap;
    }

    private void putLastSeq(String key, long seq) {
        this.lastSeqs.put(key, Long.valueOf(seq));
    }

    /**
     * A missing key returns 0, so callers cannot tell an unset key from a stored 0.
     */
    private long getLastSeq(String key) {
        if (this.lastSeqs.containsKey(key)) {
            return ((Long) this.lastSeqs.get(key)).longValue();
        }
        return 0L;
    }

    private boolean isLastSeqEmpty() {
        return this.lastSeqs.isEmpty();
    }

    /**
     * Returns 0 for unknown groups; a null groupUin would make ConcurrentHashMap.containsKey throw
     * NullPointerException.
     */
    public static long getCurGroupSeq(String groupUin) {
        if (curGroupSeq.containsKey(groupUin)) {
            return ((Long) curGroupSeq.get(groupUin)).longValue();
        }
        return 0L;
    }

    /**
     * The null check is needed because ConcurrentHashMap rejects null keys.
     */
    public static void addCurGroupSeq(String groupUin, long seq) {
        if (groupUin != null) {
            curGroupSeq.put(groupUin, Long.valueOf(seq));
        }
    }

    public static void clearAllSeq() {
        // -1 is the starting value before any sequence is set.
        curGetMsgSeq = -1;
        curGroupSeq.clear();
    }
}
