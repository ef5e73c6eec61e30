/*
 * Receives business update callbacks and turns each one into a call on a typed hook method.
 * onUpdate switches on the integer type, casts data to an Object[] for every handled type except
 * 24, and unpacks its elements by position into the matching handler, while type 24 passes data
 * itself as a FeedInfo. Every hook has an empty body here, so a subclass overrides only the ones
 * it needs, and a type missing from the switch is silently dropped.
 */
package com.tencent.mobileqq.freshnews;

import appoint.define.appoint_define$FeedInfo;

import com.tencent.mobileqq.app.BusinessObserver;

import java.util.List;

public class FreshNewsObserver implements BusinessObserver {
    public FreshNewsObserver() {
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // Shared by every case. Each case re-casts data, so a sender must pass an Object[] laid
        // out exactly as that case reads it, or the cast throws ClassCastException.
        Object[] params;
        switch (type) {
            case 0:
                params = (Object[]) data;
                // The array order differs from the parameter order: index 0 is errMsg, 1 the byte
                // array, 2 the list, 3 userPass, 4 hasMore and 5 isEnd. For example, a sender
                // placing the list at index 0 fails on the String cast.
                handleFeeds(isSuccess, (boolean)(boolean)params[4],
                        (boolean) (boolean) params[5], (List) params[2],
                        (boolean) (boolean) params[3],
                        (byte[]) params[1],
                        (String)params[0]);
                break;
            case 1:
                params = (Object[]) data;
                handleSimpleResult(isSuccess, (String)params[0],
                        (String)params[1]);
                break;
            case 2:
                params = (Object[]) data;
                handleCount(isSuccess, (String)params[0],
                        (int)(int)params[1], (boolean)(boolean)params[2]);
                break;
            case 10: {
                params = (Object[]) data;
                handleBytesList(isSuccess, (String)params[0],
                        (byte[]) params[1], (List) params[2],
                        (boolean) (boolean) params[3],
                        (boolean) (boolean) params[4]);
                break;
            }
            case 11:
                params = (Object[]) data;
                // The cookie must be boxed as a Long; an Integer at index 1 fails the cast even
                // though its value would fit.
                handleLongList(isSuccess, (String)params[0],
                        (long)(long)params[1], (List) params[2]);
                break;
            case 20:
                params = (Object[]) data;
                handleInfo(isSuccess, (String)params[0],
                        (FreshNewsInfo) params[1], (String)params[2],
                        (int)(int)params[3], (long)(long)params[4]);
                break;
            case 21:
                params = (Object[]) data;
                handlePage(isSuccess, (String)params[0],
                        (String)params[1], (List) params[2],
                        (int)(int)params[3], (int)(int)params[4],
                        (String)params[5]);
                break;
            case 22:
                params = (Object[]) data;
                handleListPage(isSuccess, (String)params[0],
                        (List) params[1], (int)(int)params[2],
                        (int)(int)params[3], (String)params[4]);
                break;
            case 23:
                params = (Object[]) data;
                handleStrangerResult(isSuccess, (String)params[0],
                        (String)params[1], (int)(int)params[2],
                        (String)params[3], (String)params[4]);
                break;
            case 24:
                // The only case that does not unpack an array, because data itself is the
                // FeedInfo.
                handleFeedInfo(isSuccess, (appoint_define$FeedInfo) data);
                break;
            case 25: {
                params = (Object[]) data;
                // This is the last case, so the missing break has no effect. A case added after it
                // would need one.
                handleBatch(isSuccess, (List) params[0],
                        (int)(int)params[1], (byte[]) params[2],
                        (String)params[3], (boolean)(boolean)params[4]);
            }
        }
    }

    /**
     * Every hook is a no-op, so a plain FreshNewsObserver reacts to nothing until a subclass
     * overrides the relevant method.
     */
    public void handleFeeds(boolean success, boolean hasMore, boolean isEnd,
                                     List tids, boolean userPass, byte[] indexInPass,
                                     String errMsg) {
    }

    public void handleBytesList(boolean success, String cId, byte[] cookie,
                                   List list, boolean isEnd, boolean isUp) {
    }

    public void handleLongList(boolean success, String cId, long cookie, List list) {
    }

    public void handleSimpleResult(boolean isOk, String cId, String msg) {
    }

    public void handleCount(boolean isOk, String cId, int count, boolean isCache) {
    }

    public void handleInfo(boolean isOk, String cId, FreshNewsInfo info, String msg, int errCode, long originId) {
    }

    public void handleBatch(boolean isOk, List list,
                                     int total, byte[] cookie, String cId, boolean isListPage) {
    }

    public void handlePage(boolean isOk, String cId, String tid,
                                    List cmtIds, int total, int start, String errMsg) {
    }

    public void handleListPage(boolean isOk, String cId, List cmtIds,
                                        int total, int start, String errMsg) {
    }

    public void handleFeedInfo(boolean isOk, appoint_define$FeedInfo info) {
    }

    public void handleStrangerResult(boolean isOk, String cId, String tid,
                                              int total, String cookie, String errMsg) {
    }
}
