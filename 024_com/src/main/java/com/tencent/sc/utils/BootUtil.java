/*
 * Helpers for service messages. A uid is stored in and read from a ToServiceMsg's extra data under
 * one key, and a FromServiceMsg is built carrying the app id, request id, uin and service command
 * of a given message.
 */
package com.tencent.sc.utils;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class BootUtil {
    public static final String TAG_COREUTIL_TOMSGE_UID = "__CoreUtil_toMsg_Uid";

    public static void setToServiceMsgUid(ToServiceMsg paramToServiceMsg, int paramInt) {
        paramToServiceMsg.getExtraData().putInt("__CoreUtil_toMsg_Uid", paramInt);
    }

    /**
     * Returns -1 when no uid was stored.
     */
    public static int getToServiceMsgUid(ToServiceMsg paramToServiceMsg) {
        return paramToServiceMsg.getExtraData().getInt("__CoreUtil_toMsg_Uid", -1);
    }

    public static FromServiceMsg createFromServiceMsg(ToServiceMsg paramToServiceMsg) {
        return new FromServiceMsg(paramToServiceMsg.getAppId(), paramToServiceMsg.getRequestId(), paramToServiceMsg.getUin(), paramToServiceMsg.getServiceCmd());
    }

    /**
     * Only these four identifiers are passed to the new message.
     */
    public static FromServiceMsg createFromServiceMsg(FromServiceMsg paramFromServiceMsg) {
        return new FromServiceMsg(paramFromServiceMsg.getAppId(), paramFromServiceMsg.getRequestId(), paramFromServiceMsg.getUin(), paramFromServiceMsg.getServiceCmd());
    }
}
