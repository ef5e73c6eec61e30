/*
 * Caches nicknames by uin and gathers uins with unknown names into batched requests to the friend
 * list handler. resolveNickName tries the cache, then local contact data; a miss is queued in
 * pendingNicks unless already pending or in flight, and is sent by flushNickRequests. init must
 * run before any lookup because it sets app and registers the friend list observer, which destroy
 * removes. NickNameUpdateEvent carries a uin-to-nick map to subscribers such as CommentLoader.
 */
package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.BaseEvent;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NickNameManager implements IManager {
    /**
     * Maps a uin string to a nickname that passed isValidNick; this class only adds entries.
     */
    public HashMap nickCache = new HashMap();
    protected FriendListObserver friendObserver;
    QQAppInterface app;
    /**
     * pendingNicks are waiting to be sent and requestingNicks form the batch already sent; a uin
     * in either list is not queued again by resolveNickName.
     */
    public ArrayList pendingNicks = new ArrayList();
    public ArrayList requestingNicks = new ArrayList();

    public NickNameManager() {
        this.friendObserver = new FriendListChangeObserver(this);
    }

    @Override
    public void init() {
        this.app = QQStoryContext.getInstance().getApp();
        this.app.addObserver(this.friendObserver);
    }

    @Override
    public void destroy() {
        this.app.removeObserver(this.friendObserver);
    }

    public String getNickName(String uin) {
        return getNickName(uin, true);
    }

    public String getNickName(String uin, boolean flushNow) {
        // The uin itself is the fallback, and any miss is flushed at once.
        return resolveNickName(uin, false, flushNow, uin);
    }

    public String resolveNickName(String uin, boolean skipQueue, boolean flushNow, String defaultVal) {
        String ret;
        if (nickCache.containsKey(uin)) {
            ret = (String) nickCache.get(uin);
        } else {
            ret = ContactUtils.getFriendNick(app, String.valueOf(uin), true);
            if (ContactUtils.isValidNick(ret, uin)) {
                nickCache.put(uin, ret);
            } else {
                if (!skipQueue && !pendingNicks.contains(uin) && !requestingNicks.contains(uin)) {
                    pendingNicks.add(uin);
                    // Example: the 31st distinct unknown uin queued sends the batch even when
                    // flushNow is false.
                    if (pendingNicks.size() > 30 || flushNow) {
                        flushNickRequests();
                    }
                }
                // nick not known yet, fall back to the caller's default
                ret = defaultVal;
            }
        }

        return ret;
    }

    public void fetchNickNames(List nickNameIdList) {
        // Walks backwards so removing index i never shifts an element that has not been checked
        // yet; the caller's list is changed in place.
        int i = nickNameIdList.size() - 1;

        while (true) {
            if (i < 0) {
                break;
            }

            String uin = (String) nickNameIdList.get(i);
            if (nickCache.containsKey(uin)) {
                nickNameIdList.remove(i);
            } else {
                String nick = ContactUtils.getFriendNick(app, String.valueOf(uin), false);
                if (ContactUtils.isValidNick(nick, uin)) {
                    nickNameIdList.remove(i);
                } else if (pendingNicks.contains(uin)) {
                    nickNameIdList.remove(i);
                }
            }

            --i;
        }

        // When every uin is already known or queued, an empty event is dispatched straight away so
        // subscribers still get a notification.
        if (nickNameIdList.isEmpty()) {
            HashMap nickMap = new HashMap();
            Dispatchers.get().dispatch(new NickNameManager.NickNameUpdateEvent(nickMap));
        } else {
            pendingNicks.addAll(nickNameIdList);
            flushNickRequests();
        }
    }

    public void flushNickRequests() {
        // Only one batch is in flight at a time; new misses stay in pendingNicks until
        // requestingNicks is emptied, and the next flush sends them.
        if (!pendingNicks.isEmpty() && requestingNicks.isEmpty()) {
            requestingNicks.addAll(pendingNicks);
            pendingNicks.clear();
            ((FriendListHandler) this.app.getBusinessHandler(1)).requestNickNames(requestingNicks);
        }
    }

    public static final class NickNameUpdateEvent extends BaseEvent {
        public Map nickNames;

        public NickNameUpdateEvent(Map nickNames) {
            this.nickNames = nickNames;
        }
    }
}
