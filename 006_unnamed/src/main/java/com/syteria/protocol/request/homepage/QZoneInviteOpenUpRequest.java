/*
 * Invites a friend to open a space: the constructor sends uin as iHostUin and uinInvite as
 * iInviteUin in an InviteRegistQzoneReq under inviteRegistQzone, and the class defines no accessor
 * for the reply.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_INVTRSTQZONE.InviteRegistQzoneReq;

import com.syteria.protocol.request.QZoneRequest;

/** 邀请好友开通Qzone */
public class QZoneInviteOpenUpRequest extends QZoneRequest {
    private static final String CMD_STRING = "inviteRegistQzone";

    public QZoneInviteOpenUpRequest(long uin, long uinInvite) {
        super(CMD_STRING);
        InviteRegistQzoneReq req = new InviteRegistQzoneReq();
        req.iHostUin = uin;
        req.iInviteUin = uinInvite;
        request = req;
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getCacheKey() {
        return getBaseCacheKey();
    }
}
