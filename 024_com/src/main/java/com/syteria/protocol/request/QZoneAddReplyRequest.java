/*
 * Builds an "addReply" request that answers an existing comment. Besides the fields a new comment
 * carries, the payload names the answered comment by commentid and that comment's author by
 * commentuin. The sender uin comes from LoginData rather than from the caller. The event name used
 * for reporting is taken from the payload's appid.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_addreply_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.utils.AppidConsts;
import com.syteria.util.NickUtil;

import java.util.Map;

/**
 * 用户回复评论请求
 */
public class QZoneAddReplyRequest extends QZoneRequest {
    private static final String CMD_STRING = "addReply";

    public QZoneAddReplyRequest(int appid, long ownuin, long commentuin,
            String srcId, String commentid, String content, String extraKey,
            int isverified, Map busi_param, String refer) {
        super(CMD_STRING);
        this.extraKey = extraKey;
        operation_addreply_req request = new operation_addreply_req();
        request.appid = appid;
        request.uin = LoginData.getInstance().getUin();
        request.ownuin = ownuin;
        request.commentuin = commentuin;
        request.srcId = srcId;
        request.commentid = commentid;
        // The text is rewritten by NickUtil.replaceName2Uin just as for comments; "refer" is added
        // only when it is non-null.
        request.content = NickUtil.replaceName2Uin(content);
        request.isverified = isverified;
        request.busi_param = busi_param;
        if (refer != null) {
            addParameter("refer", refer);
        }
        this.request = request;
    }

    @Override
    public final boolean needsLogin() {
            return true; }

    @Override
    public final String getCmdName() {
            return CMD_STRING; }

    @Override
    public final boolean isReportable() {
            return true; }

    @Override
    public final String getEventName() {
        // The cast relies on the constructor having stored an operation_addreply_req; any other
        // payload type would throw ClassCastException here.
        return AppidConsts.getEventById(((operation_addreply_req) request)
                .appid);
    }

    @Override
    public final String getServiceName() {
            return getWnsCommand(); }
}
