/*
 * Helpers for service messages: a request can carry an int uid in its extra data under
 * TAG_COREUTIL_TOMSGE_UID, and a reply FromServiceMsg can be built carrying over the app id,
 * request id, uin and command of a request or of another reply.
 */
package com.tencent.sc.utils;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class BootUtil {
    public static final String TAG_COREUTIL_TOMSGE_UID = "__CoreUtil_toMsg_Uid";

    public static void setToServiceMsgUid(ToServiceMsg request, int uid) {
        request.getExtraData().putInt("__CoreUtil_toMsg_Uid", uid);
    }

    public static int getToServiceMsgUid(ToServiceMsg request) {
        // Returns -1 when no uid was stored.
        return request.getExtraData().getInt("__CoreUtil_toMsg_Uid", -1);
    }

    public static FromServiceMsg createFromServiceMsg(ToServiceMsg request) {
        return new FromServiceMsg(request.getAppId(), request.getRequestId(), request.getUin(), request.getServiceCmd());
    }

    public static FromServiceMsg createFromServiceMsg(FromServiceMsg response) {
        return new FromServiceMsg(response.getAppId(), response.getRequestId(), response.getUin(), response.getServiceCmd());
    }
}
