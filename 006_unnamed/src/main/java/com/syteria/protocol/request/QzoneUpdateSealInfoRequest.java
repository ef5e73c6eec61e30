/*
 * Builds a request under the command "getsealdetail" from a user id and a seal id. The command
 * name and payload both come from base class defaults.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_getsealinfo_req;

public class QzoneUpdateSealInfoRequest extends QZoneRequest {

    public QzoneUpdateSealInfoRequest(long uin, int seal_id) {
        super("getsealdetail");

        operation_getsealinfo_req req = new operation_getsealinfo_req();
        req.uin = uin;
        req.seal_id = seal_id;

        request = req;
    }

    @Override
    public String getCmdName() {
        return super.getDefaultCmdName();
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }
}
