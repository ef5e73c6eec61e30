/*
 * Builds a sign-in publish request for the publishsigninv4 command on behalf of the logged-in
 * user. It fills in the user's uin from LoginData and a fixed Source, then adds the nickname,
 * version code and SDK version to busi_param under integer keys. needsLogin returns true for this
 * request.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.LbsInfo;
import NS_MOBILE_OPERATION.Source;
import NS_MOBILE_OPERATION.operation_publishsigninv4_req;

import com.syteria.business.datamodel.LoginData;

import java.util.HashMap;

public class QzonePostSealRequest extends QZoneRequest {
    private static final String CMD_STRING = "publishsigninv4";

    public QzonePostSealRequest(int seal_id, String content, LbsInfo lbsinfo, String clientkey, String seal_proxy) {
        super(CMD_STRING);

        operation_publishsigninv4_req req = new operation_publishsigninv4_req();
        req.uin = LoginData.getInstance().getUin();
        req.seal_id = seal_id;
        req.content = content;
        req.lbsinfo = lbsinfo;
        req.clientkey = clientkey;
        req.seal_proxy = seal_proxy;
        Source pushSource = new Source(2, 4);
        req.source = pushSource;
        // The null check keeps any map the request object may already hold and creates one only
        // when none exists, so the three puts below always have a map to write into.
        if (req.busi_param == null) {
            req.busi_param = new HashMap<Integer, String>();
        }
        req.busi_param.put(25, LoginData.getInstance().getNickname(""));
        req.busi_param.put(33, String.valueOf(LoginData.getInstance().getVersionCode()));
        req.busi_param.put(32, String.valueOf(LoginData.getInstance().getSdkVersion()));

        this.request = req;
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
