/*
 * Asks for a page of template gift types: the constructor copies page, num and type into a
 * template_gift_type_list_req, and getTypeListRsp returns whatever the inherited response field
 * holds, cast to the matching reply type.
 */
package com.syteria.protocol.request.gift;

import NS_MOBILE_TEMPLATE_GIFT.template_gift_type_list_req;
import NS_MOBILE_TEMPLATE_GIFT.template_gift_type_list_rsp;

import com.syteria.protocol.request.QZoneRequest;

public class QzoneGiftGetTemplateTypeListRequest extends QZoneRequest {

    private static final String CMD_STRING = "templateGiftGetTypeList";

    public QzoneGiftGetTemplateTypeListRequest(int page, int num, int type) {

        super(CMD_STRING);

        template_gift_type_list_req req = new template_gift_type_list_req();

        req.page = page;
        req.num = num;
        req.type = type;

        request = req;
    }

    /**
     * Returns null while response is still null, and throws ClassCastException if response holds
     * any other type.
     */
    public template_gift_type_list_rsp getTypeListRsp() {
        return (template_gift_type_list_rsp) response;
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
