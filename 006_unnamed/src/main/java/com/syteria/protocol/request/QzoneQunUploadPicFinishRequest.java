/*
 * Builds a "qunUploadFinish" request from a picture's id, size and image info, using default
 * payload handling.
 */
package com.syteria.protocol.request;

import NS_MOBILE_QUN.qun_upload_finish_req;

public class QzoneQunUploadPicFinishRequest extends QZoneRequest {
    private static final String CMD_STRING = "qunUploadFinish";

    public QzoneQunUploadPicFinishRequest(long qun, String pic, int width, int height, String image_info) {
        super(CMD_STRING);
        // The request constructor takes image_info first, then pic, qun, width and height, an
        // order that differs from this constructor's parameters.
        request = new qun_upload_finish_req(image_info, pic, qun, width, height);
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }

    @Override
    public String getPayload() {
        return super.getDefaultPayload();
    }
}
