/*
 * Wraps a user id, geo info and a map keyed by integers into a "getsealgroup" request. Both the
 * command name and payload come from the base class defaults, and all arguments are stored as
 * passed, with no null checks.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.GeoInfo;
import NS_MOBILE_OPERATION.operation_getsealgroup_req;

import java.util.Map;

public class QzoneGetSealGroupRequest extends QZoneRequest {

    public QzoneGetSealGroupRequest(long uin, GeoInfo geo_info, Map<Integer, String> md5_info) {
        super("getsealgroup");

        operation_getsealgroup_req req = new operation_getsealgroup_req();
        req.uin = uin;
        req.geo_info = geo_info;
        req.md5_info = md5_info;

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
