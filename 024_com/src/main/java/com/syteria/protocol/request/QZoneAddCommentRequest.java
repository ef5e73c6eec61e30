/*
 * Builds an "addComment" request. The constructor fills an operation_addcomment_req from its
 * arguments and the logged-in uin, then stores it in the inherited request field. The overrides
 * tell the QZoneRequest base that the call needs login, is reportable, and takes its event name
 * from the payload's appid.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_addcomment_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.utils.AppidConsts;
import com.syteria.util.NickUtil;

import java.util.Map;

public class QZoneAddCommentRequest extends QZoneRequest {

    private static final String CMD_STRING = "addComment";

    public QZoneAddCommentRequest(int appid, long ownuin, String srcId,
            String content, String extraKey, int isverified, Map busi_param,
            String refer) {
        super(CMD_STRING);
        // extraKey is kept on the base request, outside the payload.
        this.extraKey = extraKey;
        operation_addcomment_req request = new operation_addcomment_req();
        request.appid = appid;
        request.uin = LoginData.getInstance().getUin();
        request.ownuin = ownuin;
        request.srcId = srcId;
        // The content goes through NickUtil.replaceName2Uin before it is stored, so the payload
        // does not hold the caller's raw text.
        request.content = NickUtil.replaceName2Uin(content);
        request.isverified = isverified;
        request.busi_param = busi_param;
        // A null refer adds no "refer" parameter at all, rather than an empty one.
        if (refer != null) {
            addParameter("refer", refer);
        }
        this.request = request;
    }

    @Override
    public final String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public final String getServiceName() {
        return getWnsCommand();
    }

    @Override
    public final boolean isReportable() {
        return true;
    }

    @Override
    public final boolean needsLogin() {
        return true;
    }

    @Override
    public final String getEventName() {
        // The event name is read back from the payload, so this cast depends on the constructor
        // having stored an operation_addcomment_req in request.
        return AppidConsts.getEventById(((operation_addcomment_req) request)
                .appid);
    }

}
