/*
 * Turns friend-list and troop commands from a client message into WUP requests for the server's
 * friend-list servant, and answers them from local caches when it can. handleRequest dispatches
 * each command by name. Each request method either answers straight from cacheManager or
 * troopCacheManager, or encodes a UniPacket and sends it through the SendHandler. The send carries
 * a FriendListService$FriendListActionListener built from this service, the original message and
 * the handler. The handle and decode methods take that original message plus the server reply,
 * store paged results in the caches, and answer the original actionListener once with a success or
 * a failure. Paged commands send the next request from inside the handler until the last page
 * arrives, so one client call can trigger several round trips.
 */
package com.tencent.qqservice.sub.friendlist;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.storageutil.StorageManager;
import com.tencent.qqservice.sub.friendlist.cache.CacheManager;
import com.tencent.qqservice.sub.friendlist.cache.CacheTroopManager;
import com.tencent.qqservice.sub.friendlist.remote.FriendGroupInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendGroupListInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendListInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;
import com.tencent.qqservice.sub.friendlist.remote.TroopInfo;
import com.tencent.qqservice.sub.friendlist.remote.TroopMember;
import com.tencent.qqservice.sub.friendlist.remote.TroopRemark;

import friendlist.AddFriendReq;
import friendlist.AddFriendResp;
import friendlist.CheckFriendReq;
import friendlist.CheckFriendResp;
import friendlist.DelFriendReq;
import friendlist.DelFriendResp;
import friendlist.EResponseResult;
import friendlist.FriendInfo;
import friendlist.GetFriendListReq;
import friendlist.GetFriendListResp;
import friendlist.GetGroupListReq;
import friendlist.GetGroupListResp;
import friendlist.GetOnlineFriendReq;
import friendlist.GetOnlineFriendResp;
import friendlist.GetTroopInfoReq;
import friendlist.GetTroopInfoResp;
import friendlist.GetTroopListReq;
import friendlist.GetTroopListResp;
import friendlist.GetTroopMemberListReq;
import friendlist.GetTroopMemberListResp;
import friendlist.GetTroopRemarkReq;
import friendlist.GetTroopRemarkResp;
import friendlist.GetUserAddFriendSettingReq;
import friendlist.GetUserAddFriendSettingResp;
import friendlist.GroupInfo;
import friendlist.stTroopInfo;
import friendlist.stTroopNum;

import java.util.List;

/**
 * One instance holds the request counter and both caches, and every command goes through them, so
 * replies for one account can be answered later from data stored by a different command.
 */
public class FriendListService {
    private static final String TAG = "FriendListService";

    /**
     * Page size for friend-list requests. encodeGetFriendListReq passes it once as a short and
     * once cast to a byte, and 100 fits in both without change.
     */
    private static final int GET_COUNT_PER = 100;
    /**
     * Incremented once for every UniPacket this instance encodes, across all commands, so each
     * outgoing packet gets the next id in sequence.
     */
    public int requestId = 1;

    /**
     * Friend and friend-group cache, read and written with the account uin string from the
     * message.
     */
    public CacheManager cacheManager = new CacheManager();

    /**
     * Troop cache for troop numbers, members, info and remarks, keyed by the account uin string
     * plus troop identifiers passed as strings.
     */
    public CacheTroopManager troopCacheManager = new CacheTroopManager();

    public FriendListService() {
    }

    /**
     * Clears the storage cache and drops both cache references. Any method that reads cacheManager
     * or troopCacheManager needs them set, so none of those methods may run after this call.
     */
    public final void release() {
        StorageManager.instance().clearCache();
        cacheManager = null;
        StorageManager.instance().clearCache();
        troopCacheManager = null;
    }

    /**
     * Matches the command name without regard to case, so "FriendList.GetFriendList" reaches the
     * same branch as the lowercase form. A command that matches no branch gets no reply at all,
     * and none of its listeners are called.
     */
    public final void handleRequest(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        QLog.d(TAG, "handleRequest cmd=" + serviceMsg.serviceCmd);
        if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getFriendList")) {
            requestFriendList(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getGroupList")) {
            requestGroupList(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getFriendGroupList")) {
            requestFriendGroupList(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getSingleFriendInfo")) {
            requestSingleFriendInfo(serviceMsg);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.delFriend")) {
            requestDelFriend(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.addFriend")) {
            requestAddFriend(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.checkFriend")) {
            requestCheckFriend(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getUserAddFriendSetting")) {
            requestUserAddFriendSetting(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getTroopList")) {
            requestTroopList(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getTroopMemberList")) {
            requestTroopMemberList(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getTroopInfo")) {
            requestTroopInfo(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getTroopRemark")) {
            requestTroopRemark(serviceMsg, sendHandler);
        } else if (serviceMsg.serviceCmd.equalsIgnoreCase("friendlist.getOnlineFriend")) {
            requestOnlineFriend(serviceMsg, sendHandler);
        }
    }

    /**
     * Returns the account's troop list, from troopCacheManager unless force_refresh is set,
     * otherwise by sending a GetTroopListReq. An account uin that convertUin rejects fails at once
     * without touching the cache.
     */
    public final void requestTroopList(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle bundle = serviceMsg.extraData;
        // Bundle.getBoolean yields false when the key is absent, so callers that never set
        // force_refresh always try the cache first.
        boolean refresh = bundle.getBoolean("force_refresh");
        if (!refresh) {
            List<stTroopNum> list = troopCacheManager.getTroopNums(serviceMsg.uin);
            // Only a non-empty cached list counts as a hit. A null or empty list falls through to
            // the network request.
            if (list != null && list.size() > 0) {
                String tUin[] = new String[list.size()];
                String tCode[] = new String[list.size()];

                FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                // Builds two parallel arrays in which index i of each belongs to the same troop.
                // For example, troops (uin 111, code 222) and (uin 333, code 444) give troopuin
                // ["111","333"] and troopcode ["222","444"].
                for (int index = 0; index < list.size(); index++) {
                    tUin[index] = String.valueOf(list.get(index).troopUin);
                    tCode[index] = String.valueOf(list.get(index).troopCode);
                }
                fromServiceMsg.setMsgSuccess();
                fromServiceMsg.addAttribute("troopList", list);
                fromServiceMsg.extraData.putStringArray("troopuin", tUin);
                fromServiceMsg.extraData.putStringArray("troopcode", tCode);
                try {
                    // A RemoteException from the client listener is only printed. The method still
                    // returns, and the cache path does not go on to a network request.
                    serviceMsg.actionListener.onActionResult(fromServiceMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        GetTroopListReq req = new GetTroopListReq();
        req.uin = uin;

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        // The post-increment uses the current id and advances the shared counter for the next
        // packet of any kind.
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetTroopListReq");

        uniPacket.put("GTL", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getTroopList");
        // The listener keeps the original serviceMsg, so the eventual answer goes to the caller's
        // actionListener and not to newMsg's.
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            // Any exception from sending is turned into a failure reply, so the caller still hears
            // back once.
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }


    /**
     * Decodes the GetTroopListResp, caches its troop numbers and replies in the same shape as the
     * cache-hit path of requestTroopList. A decode failure, an eFail result or a null troopNums
     * list each produce a failure reply and cache nothing.
     */
    void handleTroopListResult(ToServiceMsg serviceMsg, FromServiceMsg response) {
        GetTroopListResp resp = (GetTroopListResp) FriendListService.decodePacket(
                response.getWupBuffer(), "GTLRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        if (resp.result == EResponseResult.eFail.value() || resp.troopNums == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        // An empty troopNums list is still treated as success and yields empty arrays. Because
        // requestTroopList treats an empty cached list as a miss, the next non-refresh request
        // goes to the network again.
        String tUin[] = new String[resp.troopNums.size()];
        String tCode[] = new String[resp.troopNums.size()];

        FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                serviceMsg.serviceCmd);
        for (int index = 0; index < resp.troopNums.size(); index++) {
            stTroopNum num = resp.troopNums.get(index);
            tUin[index] = String.valueOf(num.troopUin);
            tCode[index] = String.valueOf(num.troopCode);
        }

        // Saves before replying, so a listener that asks again right away without force_refresh is
        // served from the cache.
        troopCacheManager.saveTroopNums(serviceMsg.uin, resp.troopNums);

        fromServiceMsg.setMsgSuccess();
        fromServiceMsg.addAttribute("troopList", resp.troopNums);
        fromServiceMsg.extraData.putStringArray("troopuin", tUin);
        fromServiceMsg.extraData.putStringArray("troopcode", tCode);
        try {
            serviceMsg.actionListener.onActionResult(fromServiceMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the members of one troop. This method also serves the follow-up pages that
     * handleTroopMemberListResult requests with nextuin and force_refresh set.
     */
    public final void requestTroopMemberList(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle args = serviceMsg.extraData;
        GetTroopMemberListReq req = new GetTroopMemberListReq();

        req.uin = uin;
        // Missing troop_uin, troop_code or nextuin keys read as 0 from the Bundle. Unlike
        // requestTroopInfo, no zero check is made here, so zero values are sent as they are.
        req.troopUin = args.getLong("troop_uin");
        req.troopCode = args.getLong("troop_code");
        req.nextUin = args.getLong("nextuin");

        boolean refresh = args.getBoolean("force_refresh");
        if (!refresh) {
            List<?> list = troopCacheManager.getTroopMembers(serviceMsg.uin,
                    String.valueOf(req.troopUin), String.valueOf(req.troopCode));
            // Any non-null cached list, even an empty one, is a hit, unlike the non-empty rule in
            // requestTroopList.
            if (list != null) {
                TroopMember member = new TroopMember(req.troopUin, list);

                FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                fromServiceMsg.setMsgSuccess();
                fromServiceMsg.addAttribute("troopmember", member);
                try {
                    serviceMsg.actionListener.onActionResult(fromServiceMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetTroopMemberListReq");

        uniPacket.put("GTML", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getTroopMemberList");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Handles one page of troop members. It caches the page, asks for the next page while the
     * server reports more, and after the last page answers with the full member list read back
     * from the cache.
     */
    void handleTroopMemberListResult(ToServiceMsg serviceMsg, FromServiceMsg response,
                                     SendHandler sendHandler) {
        GetTroopMemberListResp resp = (GetTroopMemberListResp) FriendListService.decodePacket(
                response.getWupBuffer(), "GTMLRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }
        // The response carries troop code and troop uin in each other's place
        long tTroopCode = resp.troopCode;
        resp.troopCode = resp.troopUin;
        resp.troopUin = tTroopCode;

        if (resp.result != EResponseResult.eFail.value()) {
            // The last argument is true only when the request that produced this page had nextuin
            // 0 or absent, which marks the first page of the run.
            troopCacheManager.saveTroopMembers(serviceMsg.uin, String.valueOf(resp.troopCode),
                    String.valueOf(resp.troopUin), resp.members,
                    serviceMsg.extraData.getLong("nextuin") == 0);
            // More members remain: fetch the next page starting at nextUin
            if (resp.nextUin != 0) {
                // Writing into the caller's own bundle makes the recursive request skip the cache
                // and start from the new nextuin. Because the same serviceMsg is reused, the final
                // answer still goes to the original listener. The caller's extraData is left
                // holding these values afterwards.
                serviceMsg.extraData.putBoolean("force_refresh", true);
                serviceMsg.extraData.putLong("nextuin",
                        resp.nextUin);
                requestTroopMemberList(serviceMsg, sendHandler);
                return;
            }
        }

        // Reached after the last page, and also when the result is eFail, in which case nothing
        // was saved and whatever the cache already holds is returned. A null read produces the
        // failure reply.
        List<?> list = troopCacheManager.getTroopMembers(serviceMsg.uin, String.valueOf(resp.troopCode),
                String.valueOf(resp.troopUin));
        if (list == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }
        // The save above and this read pass the same two values in the same order, so the read
        // sees the pages just stored.
        TroopMember member = new TroopMember(resp.troopCode, list);

        FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                serviceMsg.serviceCmd);
        fromServiceMsg.setMsgSuccess();
        fromServiceMsg.addAttribute("troopmember", member);
        try {
            serviceMsg.actionListener.onActionResult(fromServiceMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one troop's details, from troopCacheManager unless force_refresh is set. Both
     * troop_code and troop_uin must be present and non-zero, because the Bundle gives 0 for a
     * missing key.
     */
    private void requestTroopInfo(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle args = serviceMsg.extraData;
        GetTroopInfoReq req = new GetTroopInfoReq();

        req.uin = uin;
        req.troopCode = args.getLong("troop_code");
        req.troopUin = args.getLong("troop_uin");

        if (req.troopCode == 0 || req.troopUin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        boolean refresh = args.getBoolean("force_refresh");
        if (!refresh) {
            stTroopInfo info = troopCacheManager.getTroopInfo(serviceMsg.uin,
                    String.valueOf(req.troopUin), String.valueOf(req.troopCode));
            if (info != null) {
                FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                fromServiceMsg.setMsgSuccess();
                TroopInfo tTroopInfo = new TroopInfo(info);
                // On a cache hit, seq is filled with the requested troop code, while the network
                // path fills it with resp.seq.
                tTroopInfo.seq = req.troopCode;
                fromServiceMsg.addAttribute("troopinfo", tTroopInfo);
                try {
                    serviceMsg.actionListener.onActionResult(fromServiceMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetTroopInfoReq");

        uniPacket.put("GTI", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getTroopInfo");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Decode failure and eFail both produce the plain failure reply. Any other result is saved and
     * answered.
     */
    void handleTroopInfoResult(ToServiceMsg serviceMsg, FromServiceMsg response) {
        GetTroopInfoResp resp = (GetTroopInfoResp) FriendListService.decodePacket(
                response.getWupBuffer(), "GTIRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else if (resp.result == EResponseResult.eFail.value()) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            // The cache key here is resp.seq as a string, a single key in the position where
            // requestTroopInfo passes troop uin and code for its lookup.
            troopCacheManager.saveTroopInfo(serviceMsg.uin, String.valueOf(resp.seq), resp.troopInfo);

            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.setMsgSuccess();
            TroopInfo tTroopInfo = new TroopInfo(resp.troopInfo);
            // Copies seq onto the reply so the listener gets the same identifier used as the cache
            // key above.
            tTroopInfo.seq = resp.seq;
            fromServiceMsg.addAttribute("troopinfo", tTroopInfo);
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches remark pages for one troop. Both troop identifiers must be non-zero before the cache
     * or the network is consulted.
     */
    public final void requestTroopRemark(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle args = serviceMsg.extraData;
        GetTroopRemarkReq req = new GetTroopRemarkReq();
        req.uin = uin;
        req.troopUin = args.getLong("troop_uin");
        req.troopCode = args.getLong("troop_code");

        if (req.troopUin == 0 || req.troopCode == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        req.nextUin = args.getLong("nextuin");
        // The offset is always 0. Paging moves forward only through nextUin, which
        // handleTroopRemarkResult writes back into the bundle.
        req.offset = 0;
        boolean refresh = args.getBoolean("force_refresh");
        if (!refresh) {
            List<?> list = troopCacheManager.getTroopRemarks(serviceMsg.uin,
                    String.valueOf(req.troopUin), String.valueOf(req.troopCode));
            if (list != null) {
                TroopRemark remark = new TroopRemark(req.troopUin, list);

                FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                fromServiceMsg.setMsgSuccess();
                fromServiceMsg.addAttribute("troopremark", remark);
                try {
                    serviceMsg.actionListener.onActionResult(fromServiceMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetTroopRemarkReq");

        uniPacket.put("GTR", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getTroopRemark");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Saves each remark page and, while nextUin is non-zero, re-enters requestTroopRemark with
     * force_refresh set. Once nextUin is 0 it replies with everything the cache holds for the
     * troop. Unlike the member handler, eFail fails at once and never falls back to cached data.
     */
    void handleTroopRemarkResult(ToServiceMsg serviceMsg, FromServiceMsg response, SendHandler sendHandler) {
        GetTroopRemarkResp resp = (GetTroopRemarkResp) FriendListService.decodePacket(
                response.getWupBuffer(), "GTRRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else if (resp.result == EResponseResult.eFail.value()) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            // The response carries troop code and troop uin in each other's place
            long tTroopCode = resp.troopCode;
            resp.troopCode = resp.troopUin;
            resp.troopUin = tTroopCode;

            // The whole response object is handed to the cache, not just a list, after its troop
            // fields have been swapped into place.
            troopCacheManager.saveTroopRemarks(serviceMsg.uin,
                    String.valueOf(resp.troopCode), String.valueOf(resp.troopUin), resp);

            if (resp.nextUin != 0) {
                // Mutates the caller's bundle, so the recursive call bypasses the cache and
                // continues from the server's nextUin, and the final reply still reaches the
                // original listener.
                serviceMsg.extraData.putBoolean("force_refresh", true);
                serviceMsg.extraData.putLong("nextuin", resp.nextUin);
                requestTroopRemark(serviceMsg, sendHandler);
                return;
            } else {
                TroopRemark remark = new TroopRemark(resp.troopCode,
                        troopCacheManager.getTroopRemarks(serviceMsg.uin, String.valueOf(resp.troopCode), String.valueOf(resp.troopUin)));

                FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                fromServiceMsg.setMsgSuccess();
                fromServiceMsg.addAttribute("troopremark", remark);
                try {
                    serviceMsg.actionListener.onActionResult(fromServiceMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server which friends are online. No cache is involved, so every call costs a round
     * trip.
     */
    private void requestOnlineFriend(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        GetOnlineFriendReq req = new GetOnlineFriendReq();
        req.uin = uin;

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetOnlineFriendReq");

        uniPacket.put("GOF", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getOnlineFriend");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "check friend RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Static because it needs no instance state. It relies only on decodePacket and the message it
     * is given.
     */
    static void decodeGetOnlineFriend(ToServiceMsg serviceMsg, FromServiceMsg response) {
        GetOnlineFriendResp resp = (GetOnlineFriendResp) FriendListService.decodePacket(
                response.getWupBuffer(), "GOFRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else if (resp.result == EResponseResult.eFail.value()) {
            FriendListService.invokeFail(serviceMsg);
        } else {

            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.setMsgSuccess();
            // total_friend_count is stored on every success, even when nobody is online.
            fromServiceMsg.extraData.putShort("total_friend_count", resp.totalFriendCount);
            final int onlineCount = resp.onlineUins.size();
            // online_uin is added only when at least one friend is online, so listeners must
            // handle the key being absent. For example, onlineUins [12345, 67890] gives ["12345",
            // "67890"].
            if (onlineCount > 0) {
                String[] uins = new String[onlineCount];
                for (int index = 0; index < onlineCount; index++) {
                    uins[index] = String.valueOf(((Long) resp.onlineUins.get(index)).longValue());
                }
                fromServiceMsg.extraData.putStringArray("online_uin", uins);
            }
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the account uin and the target uin from the "uin" bundle key must pass convertUin, or
     * the method fails before building a packet.
     */
    private void requestCheckFriend(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle b = serviceMsg.getExtraData();
        long friendUin = convertUin(b.getString("uin"));
        if (friendUin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        CheckFriendReq req = new CheckFriendReq();
        req.uin = uin;
        req.friendUin = friendUin;
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("CheckFriendReq");

        uniPacket.put("CF", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.checkFriend");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "check friend RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Unlike the troop handlers, success is decided by result == 0, not by comparing against
     * EResponseResult. The uin is attached on both success and failure, but not when decoding
     * fails, since invokeFail adds no payload.
     */
    static void decodeCheckFriend(ToServiceMsg serviceMsg, FromServiceMsg response) {
        CheckFriendResp resp = (CheckFriendResp) FriendListService.decodePacket(
                response.getWupBuffer(), "CFRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.extraData.putString("uin", String.valueOf(resp.uin));
            if (resp.result == 0) {
                fromServiceMsg.setMsgSuccess();
                // isfriend is true when friendFlag is 0 and is set only on success, so a failed
                // reply carries no isfriend key.
                fromServiceMsg.extraData.putBoolean("isfriend", resp.friendFlag == 0);
            } else {
                fromServiceMsg.setMsgFail();
            }
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects an unparsable target, and rejects deleting the account's own uin before anything is
     * sent.
     */
    private void requestDelFriend(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle b = serviceMsg.getExtraData();
        long friendUin = convertUin(b.getString("uin"));
        if (friendUin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        if (uin == friendUin) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        // Only delete types 1 and 2 are accepted; anything else falls back to 1
        byte delType = b.getByte("del_type");
        // A missing del_type key reads as 0 and so becomes 1. An explicit 2 is kept.
        if (delType != 1 && delType != 2) {
            delType = 1;
        }

        DelFriendReq req = new DelFriendReq();
        req.uin = uin;
        req.friendUin = friendUin;
        req.delType = delType;

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("DelFriendReq");

        uniPacket.put("DF", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.delFriend");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "delete friend RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * A non-zero result becomes a failure reply that still carries the uin echoed by the server.
     */
    static void decodeDelFriend(ToServiceMsg serviceMsg, FromServiceMsg response) {
        DelFriendResp resp = (DelFriendResp) FriendListService.decodePacket(
                response.getWupBuffer(), "DFRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.extraData.putString("uin", String.valueOf(resp.uin));
            if (resp.result == 0) {
                fromServiceMsg.setMsgSuccess();
            } else {
                fromServiceMsg.setMsgFail();
            }
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an AddFriendReq from the bundle. Absent keys default to 0 or false: friend_setting 0,
     * allow_added false giving byte 0, group_id 0.
     */
    private void requestAddFriend(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle b = serviceMsg.getExtraData();
        long friendUin = convertUin(b.getString("uin"));
        if (friendUin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        if (uin == friendUin) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        AddFriendReq req = new AddFriendReq();
        req.uin = uin;
        req.friendUin = friendUin;
        req.friendSetting = b.getInt("friend_setting");
        // The boolean is narrowed to the single byte the request field holds: true gives 1 and
        // false gives 0.
        req.allowAdded = b.getBoolean("allow_added") ? (byte) 1 : (byte) 0;

        // The verification message is cut to 126 characters so its length fits in a byte
        int msgLen = 0;
        String msg = b.getString("msg");
        if (msg != null && msg.length() > 0) {
            // The limit counts UTF-16 chars, not encoded bytes. A 200-char message becomes 126
            // chars, a 127-char one also becomes 126, and a 126-char one is left as it is.
            if (msg.length() >= 127) {
                msg = msg.substring(0, 126);
            }
            msgLen = msg.length();
        }
        // A null or empty message gives length 0. For a null message req.message keeps its
        // default, because the assignment below is skipped.
        req.msgLength = (byte) msgLen;
        if (msg != null)
            req.message = msg;

        req.groupId = b.getByte("group_id");

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("AddFriendReq");

        uniPacket.put("AF", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.addFriend");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "add friend RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Success is decided against EResponseResult.eSucc. The server's errorCode is forwarded only
     * on failure, under "error_code".
     */
    static void decodeAddFriend(ToServiceMsg serviceMsg, FromServiceMsg response) {
        AddFriendResp resp = (AddFriendResp) FriendListService.decodePacket(
                response.getWupBuffer(), "AFRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.extraData.putString("uin", String.valueOf(resp.uin));
            if (resp.result == EResponseResult.eSucc.value()) {
                fromServiceMsg.setMsgSuccess();
            } else {
                fromServiceMsg.setMsgFail();
                fromServiceMsg.extraData.putShort("error_code", resp.errorCode);
            }
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads another user's add-friend setting. It validates both uins the same way as
     * requestCheckFriend.
     */
    private void requestUserAddFriendSetting(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        long uin = convertUin(serviceMsg.uin);
        if (uin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        Bundle b = serviceMsg.getExtraData();
        long friendUin = convertUin(b.getString("uin"));
        if (friendUin == 0) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        GetUserAddFriendSettingReq req = new GetUserAddFriendSettingReq();
        req.uin = uin;
        req.friendUin = friendUin;

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetUserAddFriendSettingReq");

        uniPacket.put("FS", req);
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                "friendlist.getUserAddFriendSetting");
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "check friend RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * On success it forwards the numeric setting and the server's question list. On failure only
     * the uin is sent back.
     */
    static void decodeGetUserAddFriendSetting(ToServiceMsg serviceMsg, FromServiceMsg response) {
        GetUserAddFriendSettingResp resp = (GetUserAddFriendSettingResp) FriendListService.decodePacket(
                response.getWupBuffer(), "FSRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
        } else {
            FromServiceMsg fromServiceMsg = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            fromServiceMsg.extraData.putString("uin", String.valueOf(resp.uin));
            if (resp.result == EResponseResult.eSucc.value()) {
                fromServiceMsg.setMsgSuccess();
                fromServiceMsg.extraData.putInt("setting", resp.setting);
                // The list from the response is handed to the Bundle as it is. If the server sent
                // no questions, the key holds whatever userQuestions contains, including null.
                fromServiceMsg.extraData.putStringArrayList("user_question", resp.userQuestions);
            } else {
                fromServiceMsg.setMsgFail();
            }
            try {
                serviceMsg.actionListener.onActionResult(fromServiceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies only when force_refresh is false and cacheManager holds the friend named by
     * friend_uin. This method takes no SendHandler and sends no network request.
     */
    private void requestSingleFriendInfo(ToServiceMsg serviceMsg) {
        Bundle b = serviceMsg.getExtraData();
        boolean refresh = b.getBoolean("force_refresh");
        String friendUin = b.getString("friend_uin");
        if (!refresh) {
            FriendSingleInfo info = cacheManager.getFriendInfo(serviceMsg.uin, friendUin);
            if (info != null) {
                FromServiceMsg response = new FromServiceMsg(serviceMsg.uin,
                        "friendlist.getSingleFriendInfo");
                // A success code is set directly instead of through setMsgSuccess. The same value
                // 1000 is used by the other friend-list cache replies, and invokeFail uses 1001.
                response.resultCode = 1000;
                response.addAttribute("friend_info", info);
                try {
                    serviceMsg.actionListener.onActionResult(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serves a slice of the friend list. The cache must hold a list with version above 0, which
     * also means an empty cached list with a positive version is a hit.
     */
    private void requestFriendList(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        Bundle b = serviceMsg.getExtraData();
        boolean refresh = b.getBoolean("force_refresh");
        short startIndex = b.getShort("friend_index");
        short friendCount = b.getShort("friend_count");
        if (!refresh) {
            FriendListInfo friendListInfo = cacheManager.getFriendList(serviceMsg.uin,
                    startIndex, friendCount);
            // A version of 0 makes the cache count as a miss, so a list never filled from the
            // server is fetched again.
            if (friendListInfo != null && friendListInfo.version > 0) {
                FromServiceMsg response = new FromServiceMsg(serviceMsg.uin, serviceMsg.serviceCmd);
                response.resultCode = 1000;
                response.addAttribute("friendlist", friendListInfo);
                try {
                    serviceMsg.actionListener.onActionResult(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // The fetch always starts at index 0 with groupFlag 0. friend_index and friend_count are
        // applied only when handleFriendListResult reads the cache after the last page.
        // serviceMsg.uin is parsed directly here and not through convertUin.
        byte[] data = encodeGetFriendListReq(Long.valueOf(serviceMsg.uin).longValue(), (short) 0, (byte) 0);
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin, serviceMsg.serviceCmd);
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "getfriendlist RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Serves the friend-group list. A cache hit needs at least one group, and a miss sends a
     * single GetGroupListReq with no paging.
     */
    private void requestGroupList(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        Bundle b = serviceMsg.getExtraData();
        boolean refresh = b.getBoolean("force_refresh");
        byte groupIndex = b.getByte("group_index");
        byte groupCount = b.getByte("group_count");
        if (!refresh) {
            FriendGroupListInfo groupListInfo = cacheManager.getGroupList(serviceMsg.uin,
                    groupIndex, groupCount);
            // An empty cached group list counts as a miss and triggers a fetch.
            if (groupListInfo != null && groupListInfo.groups.size() > 0) {
                FromServiceMsg response = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                response.resultCode = 1000;
                response.addAttribute("grouplist", groupListInfo);
                try {
                    serviceMsg.actionListener.onActionResult(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetGroupListReq");
        // Long.parseLong on the raw uin string throws for non-numeric input. This happens before
        // the try block, so that exception is not turned into invokeFail.
        uniPacket.put("GL", new GetGroupListReq(Long.parseLong(serviceMsg.uin)));
        byte[] data = uniPacket.encode();
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin, serviceMsg.serviceCmd);
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "getfriendlist RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Needs both friends and groups for a cache hit. If either cached list is null or empty,
     * everything is fetched again with groupFlag 1.
     */
    private void requestFriendGroupList(ToServiceMsg serviceMsg, SendHandler sendHandler) {
        Bundle b = serviceMsg.getExtraData();
        boolean refresh = b.getBoolean("force_refresh");
        short startIndex = b.getShort("friend_index");
        short friendCount = b.getShort("friend_count");
        byte groupIndex = b.getByte("group_index");
        byte groupCount = b.getByte("group_count");
        if (!refresh) {
            FriendListInfo friendListInfo = cacheManager.getFriendList(serviceMsg.uin,
                    startIndex, friendCount);
            FriendGroupListInfo groupListInfo = cacheManager.getGroupList(serviceMsg.uin,
                    groupIndex, groupCount);
            // Both lists must be non-empty. An account with groups but no friends always goes to
            // the network.
            if (groupListInfo != null && groupListInfo.groups.size() > 0
                    && friendListInfo != null && friendListInfo.friends.size() > 0) {
                FromServiceMsg response = new FromServiceMsg(serviceMsg.uin,
                        serviceMsg.serviceCmd);
                response.resultCode = 1000;
                response.addAttribute("grouplist", groupListInfo);
                response.addAttribute("friendlist", friendListInfo);
                try {
                    serviceMsg.actionListener.onActionResult(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // groupFlag 1 is what separates this first request from requestFriendList's, which passes
        // 0 for the same command family.
        byte[] data = encodeGetFriendListReq(Long.valueOf(serviceMsg.uin).longValue(), (short) 0, (byte) 1);
        ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin, serviceMsg.serviceCmd);
        newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
        newMsg.putWupBuffer(data);
        try {
            sendHandler.sendMsg(newMsg);
        } catch (Exception e) {
            QLog.d(TAG, "getfriendlist RemoteException");
            e.printStackTrace();
            FriendListService.invokeFail(serviceMsg);
        }
    }

    /**
     * Public wrapper that encodes a plain friend-list page (groupFlag 0) starting at startIndex,
     * for a caller-supplied account uin string.
     */
    public final byte[] encodeFriendListReq(String selfUin, short startIndex) {
        byte[] data = encodeGetFriendListReq(Long.valueOf(selfUin).longValue(), startIndex, (byte) 0);
        return data;
    }

    /**
     * Encodes the first page with groupFlag 1, in the same form requestFriendGroupList builds
     * inline.
     */
    private byte[] encodeFriendGroupListReq(String selfUin) {
        byte[] data = encodeGetFriendListReq(Long.valueOf(selfUin).longValue(), (short) 0, (byte) 1);
        return data;
    }

    /**
     * Builds the same GetGroupListReq packet that requestGroupList builds inline, and consumes one
     * request id.
     */
    private byte[] encodeGroupListRequest(String selfUin) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetGroupListReq");
        uniPacket.put("GL", new GetGroupListReq(Long.parseLong(selfUin)));
        return uniPacket.encode();
    }

    /**
     * Single encoder for every friend-list page. It assigns the next request id and packs the uin,
     * start index, GET_COUNT_PER as a short, the group flag and GET_COUNT_PER as a byte into
     * GetFriendListReq under key "FL".
     */
    public final byte[] encodeGetFriendListReq(long uin, short startIndex, byte groupFlag) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetFriendListReq");
        uniPacket.put("FL", new GetFriendListReq(uin, startIndex, (short) GET_COUNT_PER, groupFlag, (byte) GET_COUNT_PER));
        return uniPacket.encode();
    }

    /**
     * Same packet as encodeGroupListRequest, also taking the next request id from the shared
     * counter.
     */
    private byte[] encodeGroupListReq(String selfUin) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("utf-8");
        uniPacket.setRequestId(requestId++);
        uniPacket.setServantName("mqq.IMService.FriendListServiceServantObj");
        uniPacket.setFuncName("GetGroupListReq");
        uniPacket.put("GL", new GetGroupListReq(Long.parseLong(selfUin)));
        return uniPacket.encode();
    }

    /**
     * Handles one page of a combined friend and group fetch. It converts and caches the friends
     * and groups on every page, requests the next page while friends remain, and after the last
     * page answers with the client's requested slices read from the cache.
     */
    void handleFriendListAndGroupResult(ToServiceMsg serviceMsg, FromServiceMsg response, SendHandler sendHandler) {
        GetFriendListResp resp = (GetFriendListResp) FriendListService.decodePacket(response.getWupBuffer(),
                "FLRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        FriendListInfo friendListInfo = new FriendListInfo();
        friendListInfo.version = resp.version();
        for (int i = 0; i < resp.friends.size(); i++) {
            FriendSingleInfo info = new FriendSingleInfo();
            FriendInfo friendInfo = resp.friends.get(i);
            // Names are copied as they arrive here, while handleFriendListResult trims them, so
            // the two commands can cache slightly different names for the same friend.
            info.name = friendInfo.name;
            info.uin = String.valueOf(friendInfo.uin);
            info.faceId = friendInfo.faceId;
            info.groupId = friendInfo.groupId;
            info.sqqType = friendInfo.sqqType;
            info.status = friendInfo.status;
            info.selfUin = serviceMsg.uin;
            friendListInfo.friends.add(info);
        }
        // Each page is saved as it arrives. The final reply reads from the cache rather than from
        // this page, which lets the client's slice span several pages.
        cacheManager.saveFriendList(serviceMsg.uin, friendListInfo);

        FriendGroupListInfo groupListInfo = new FriendGroupListInfo();
        groupListInfo.version = resp.groupVersion();
        for (int i = 0; i < resp.groups.size(); i++) {
            FriendGroupInfo info = new FriendGroupInfo();
            GroupInfo groupInfo = resp.groups.get(i);
            info.groupId = groupInfo.groupId;
            info.groupName = groupInfo.groupName;
            info.onlineFriendCount = groupInfo.onlineFriendCount;
            info.friendCount = groupInfo.friendCount();
            info.selfUin = serviceMsg.uin;
            groupListInfo.groups.add(info);
        }
        cacheManager.saveGroupList(serviceMsg.uin, groupListInfo);

        // Request the next page while more friends remain on the server
        short startIndex = resp.startIndex;
        short count = resp.count;
        // The sum is computed as int, so the comparison itself cannot overflow a short. For
        // example, totalCount 250: page (0, 100) asks for 100, page (100, 100) asks for 200, and
        // page (200, 50) reaches 250 and replies.
        if (startIndex + count < resp.totalCount) {
            startIndex += count;
            // Follow-up pages are encoded with groupFlag 0 and sent under
            // "friendlist.getFriendGroupList", with a listener that again carries the original
            // serviceMsg.
            byte data[] = encodeGetFriendListReq(Long.valueOf(serviceMsg.uin).longValue(),
                    startIndex, (byte) 0);
            ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                    "friendlist.getFriendGroupList");
            newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
            newMsg.putWupBuffer(data);
            try {
                sendHandler.sendMsg(newMsg);
            } catch (Exception e) {
                QLog.d(TAG, "getfriendlist RemoteException");
                e.printStackTrace();
                FriendListService.invokeFail(serviceMsg);
            }
        } else {
            // The client's own index and count are read only now, so the reply can cover any part
            // of the full list gathered across pages.
            Bundle b = serviceMsg.getExtraData();
            short friendIndex = b.getShort("friend_index");
            short friendCount = b.getShort("friend_count");
            byte groupIndex = b.getByte("group_index");
            byte groupCount = b.getByte("group_count");
            FromServiceMsg response2 = new FromServiceMsg(serviceMsg.uin, serviceMsg.serviceCmd);
            FriendListInfo friendListInfo2 = cacheManager.getFriendList(serviceMsg.uin,
                    friendIndex, friendCount);
            response2.addAttribute("friendlist", friendListInfo2);
            groupListInfo = cacheManager.getGroupList(serviceMsg.uin, groupIndex,
                    groupCount);
            // grouplist is added only when the cache returns non-null, while friendlist is added
            // even when its lookup returned null.
            if (groupListInfo != null)
                response2.addAttribute("grouplist", groupListInfo);
            response2.resultCode = 1000;
            try {
                serviceMsg.actionListener.onActionResult(response2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same paging loop as handleFriendListAndGroupResult, but for friends only. Each page is
     * cached, the next is requested under "friendlist.getFriendList", and the last page answers
     * with the cached slice.
     */
    void handleFriendListResult(ToServiceMsg serviceMsg, FromServiceMsg response,
                                SendHandler sendHandler) {
        GetFriendListResp resp = (GetFriendListResp) FriendListService.decodePacket(response.getWupBuffer(),
                "FLRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }

        FriendListInfo friendListInfo = new FriendListInfo();
        friendListInfo.version = resp.version();
        for (int i = 0; i < resp.friends.size(); i++) {
            FriendSingleInfo info = new FriendSingleInfo();
            FriendInfo friendInfo = resp.friends.get(i);
            // Trims surrounding whitespace from each name before caching. A null name from the
            // server would throw here.
            info.name = friendInfo.name.trim();
            info.uin = String.valueOf(friendInfo.uin);
            info.faceId = friendInfo.faceId;
            info.groupId = friendInfo.groupId;
            info.sqqType = friendInfo.sqqType;
            info.status = friendInfo.status;
            info.selfUin = serviceMsg.uin;
            friendListInfo.friends.add(info);
        }
        cacheManager.saveFriendList(serviceMsg.uin, friendListInfo);

        // Request the next page while more friends remain on the server
        short startIndex = resp.startIndex;
        short count = resp.count;
        // Continues while the served range ends before totalCount, so three pages of 100, 100 and
        // 50 take three round trips before the one reply to the client.
        if (startIndex + count < resp.totalCount) {
            startIndex += count;
            byte data[] = encodeGetFriendListReq(Long.valueOf(serviceMsg.uin).longValue(),
                    startIndex, (byte) 0);
            ToServiceMsg newMsg = new ToServiceMsg("MAIN_SERVICE", serviceMsg.uin,
                    "friendlist.getFriendList");
            newMsg.actionListener = new FriendListService$FriendListActionListener(this, serviceMsg, sendHandler);
            newMsg.putWupBuffer(data);
            try {
                sendHandler.sendMsg(newMsg);
            } catch (Exception e) {
                QLog.d(TAG, "getfriendlist RemoteException");
                e.printStackTrace();
                FriendListService.invokeFail(serviceMsg);
            }
        } else {
            // The reply always reflects friend_index and friend_count from the original bundle,
            // not the page that just arrived.
            Bundle b = serviceMsg.getExtraData();
            short friendIndex = b.getShort("friend_index");
            short friendCount = b.getShort("friend_count");
            FromServiceMsg response2 = new FromServiceMsg(serviceMsg.uin,
                    serviceMsg.serviceCmd);
            FriendListInfo friendListInfo2 = cacheManager.getFriendList(serviceMsg.uin,
                    friendIndex, friendCount);
            response2.addAttribute("friendlist", friendListInfo2);
            response2.resultCode = 1000;
            try {
                serviceMsg.actionListener.onActionResult(response2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the single group-list response, caches it and replies with resultCode 1000. No
     * paging and no result-field check are done.
     */
    void handleGroupListResult(ToServiceMsg serviceMsg, FromServiceMsg response) {
        GetGroupListResp resp = (GetGroupListResp) FriendListService.decodePacket(response.getWupBuffer(),
                "GLRESP");
        if (resp == null) {
            FriendListService.invokeFail(serviceMsg);
            return;
        }
        FriendGroupListInfo groupListInfo = new FriendGroupListInfo();
        groupListInfo.version = resp.version();
        for (int i = 0; i < resp.groups.size(); i++) {
            FriendGroupInfo info = new FriendGroupInfo();
            GroupInfo groupInfo = resp.groups.get(i);
            info.groupId = groupInfo.groupId;
            info.groupName = groupInfo.groupName;
            info.onlineFriendCount = groupInfo.onlineFriendCount;
            info.friendCount = groupInfo.friendCount();
            info.selfUin = serviceMsg.uin;
            groupListInfo.groups.add(info);
        }
        cacheManager.saveGroupList(serviceMsg.uin, groupListInfo);
        FromServiceMsg response2 = new FromServiceMsg(serviceMsg.uin, serviceMsg.serviceCmd);
        response2.addAttribute("grouplist", groupListInfo);
        response2.resultCode = 1000;
        try {
            serviceMsg.actionListener.onActionResult(response2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a WUP buffer and returns the object stored under funName. Any exception while
     * decoding returns null, which every caller treats as failure. Callers cast the result to the
     * response type they expect.
     */
    static Object decodePacket(byte[] pkg, String funName) {
        UniPacket uniPacket = new UniPacket();
        Object result = null;
        try {
            uniPacket.setEncodeName("utf-8");
            uniPacket.decode(pkg);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e1) {
            e1.printStackTrace();
            return result;
        }
        // The lookup happens only after a successful decode. What it returns for a missing key
        // depends on UniPacket.get.
        result = uniPacket.get(funName);
        return result;
    }

    /**
     * Sends the caller a reply with the same uin and command, resultCode 1001 and no payload. A
     * RemoteException from the listener is only printed.
     */
    public static void invokeFail(ToServiceMsg serviceMsg) {
        FromServiceMsg response = new FromServiceMsg(serviceMsg.uin, serviceMsg.serviceCmd);
        response.resultCode = 1001;
        try {
            serviceMsg.actionListener.onActionResult(response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Returns 0 for empty, unparsable or too small (below 10000) uins
    public static long convertUin(String uin) {
        long result = 0;
        if (uin != null && uin.length() > 0) {
            try {
                result = Long.parseLong(uin);
            } catch (NumberFormatException e) {
                result = 0;
            }
            // For example, "12345" gives 12345, while "9999", "-5", "abc", null and "" all give 0.
            // That is why callers can test a single value, 0, for every kind of bad input.
            if (result < 10000) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Plain decimal form of the uin with no range check. 0 becomes "0".
     */
    public static String convertUin(long uin) {
        String result = "";
        result = String.valueOf(uin);
        return result;
    }
}
