/*
 * Receives the reply to one request that FriendListService sent and routes it back into that
 * service. A reply with result code 1000 is dispatched by its service command to the matching
 * handle or decode method. The call passes the caller's original ToServiceMsg, and the SendHandler
 * too where the handler may send follow-up pages. Any other result code goes unchanged to the
 * original caller's listener. Each outgoing message gets its own instance.
 */
package com.tencent.qqservice.sub.friendlist;

import android.os.RemoteException;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;

public final class FriendListService$FriendListActionListener extends BaseActionListener {
    final FriendListService service;
    /**
     * The caller's original message; handlers read its uin, command and extras and reply through
     * its actionListener, so it must outlive every page of a paged request.
     */
    ToServiceMsg request;
    /**
     * Kept so paging handlers can send the next page over the same channel as the first request.
     */
    SendHandler sendHandler;

    public FriendListService$FriendListActionListener(FriendListService service, ToServiceMsg request, SendHandler sendHandler) {
        this.service = service;
        this.request = request;
        this.sendHandler = sendHandler;
    }

    @Override
    public final void onActionResult(FromServiceMsg response)
            throws RemoteException {
        QLog.d("FriendListService", "onActionResult response.serviceCmd=" + response.serviceCmd + ",resultCode = " + response.resultCode + " business code=" + response.getBusinessFailCode());
        // 1000 is also the code this service writes on its own successful replies. The static
        // decode methods need only the request, while the instance handlers also update the
        // service's caches.
        if (response.resultCode == 1000) {
            if ("friendlist.getFriendList".equals(response.serviceCmd)) {
                service.handleFriendListResult(this.request, response, this.sendHandler);
            } else if ("friendlist.getGroupList".equalsIgnoreCase(response.serviceCmd)) {
                service.handleGroupListResult(this.request, response);
            } else if ("friendlist.getFriendGroupList".equalsIgnoreCase(response.serviceCmd)) {
                service.handleFriendListAndGroupResult(this.request, response, this.sendHandler);
            } else if ("friendlist.getUserAddFriendSetting".equalsIgnoreCase(response.serviceCmd)) {
                FriendListService.decodeGetUserAddFriendSetting(this.request, response);
            } else if ("friendlist.addFriend".equalsIgnoreCase(response.serviceCmd)) {
                FriendListService.decodeAddFriend(this.request, response);
            } else if ("friendlist.delFriend".equalsIgnoreCase(response.serviceCmd)) {
                FriendListService.decodeDelFriend(this.request, response);
            } else if ("friendlist.checkFriend".equalsIgnoreCase(response.serviceCmd)) {
                FriendListService.decodeCheckFriend(this.request, response);
            } else if (response.serviceCmd.equalsIgnoreCase("friendlist.getTroopList")) {
                service.handleTroopListResult(this.request, response);
            } else if (response.serviceCmd.equalsIgnoreCase("friendlist.getTroopMemberList")) {
                service.handleTroopMemberListResult(this.request, response, this.sendHandler);
            } else if (response.serviceCmd.equalsIgnoreCase("friendlist.getTroopInfo")) {
                service.handleTroopInfoResult(this.request, response);
            } else if (response.serviceCmd.equalsIgnoreCase("friendlist.getTroopRemark")) {
                service.handleTroopRemarkResult(this.request, response, this.sendHandler);
            } else if (response.serviceCmd.equalsIgnoreCase("friendlist.getOnlineFriend")) {
                FriendListService.decodeGetOnlineFriend(this.request, response);
            } else {
                // An unmatched command is only logged, so the original caller receives no reply at
                // all.
                QLog.v("FriendListService", "onActionResult other cmd");
            }
        } else {
            // Non-1000 results skip decoding and reach the caller exactly as received, so the
            // caller sees the network code rather than 1001 from invokeFail.
            this.request.actionListener.onActionResult(response);
        }
    }
}
