/*
 * Sends a configuration request and decodes its reply itself rather than through the shared
 * request path. buildRequestBytes encodes the request as WUP, takes a fresh sequence number and
 * packs the result in a WNS frame. handleResponse unpacks the WNS frame, decompresses the business
 * body when it is flagged, and decodes it as mobile_get_config_rsp into the inherited response
 * field. Each outcome, success or failure, is reported through onResult.
 */
package com.syteria.protocol.request;

import QMF_PROTOCAL.QmfBusiControl;
import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.module.statistics.rdm.PlatformInfor;
import com.syteria.protocol.SequenceGenerator;
import com.syteria.util.QUA;
import com.syteria.util.WNSStream;
import com.syteria.util.WnsError;
import com.syteria.util.WupTool;

public class QZoneGetUploadListRequest extends QZoneRequest {
    private static final String CMD_STRING = "conf_info_req";

    /**
     * Leaves the request unset; only the three-argument constructor builds the payload.
     */
    public QZoneGetUploadListRequest(String qua) {
        super(CMD_STRING);
    }

    public QZoneGetUploadListRequest(int configId, int version, String qua) {
        super(CMD_STRING);
        // A null qua is sent as an empty string.
        this.request = new mobile_get_config_req(configId, version, qua == null ? "" : qua);
    }

    @Override
    public byte[] buildRequestBytes() {
        byte[] requestData = null;
        try {
            byte[] requestContent = WupTool.encodeWup(this.request);
            // The sequence is taken before packing so the frame and this request carry the same
            // number; it is consumed even when encoding yields null.
            this.sequence = SequenceGenerator.get().nextSequence();
            WNSStream wnsstream = new WNSStream(1000027, QUA.getQUA3(), LoginData.getInstance().getUin(), new byte[0], PlatformInfor.getInstance().getDeviceInfo());
            // Returns null when WUP encoding produced nothing, and also after any exception.
            if (requestContent != null) {
                return makeWupBuff(wnsstream.pack(this.sequence, getWnsCmd(), requestContent, false));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return requestData;
        }
    }

    @Override
    public void handleResponse(byte[] buffer) {
        if (buffer == null) {
            onResult(null, -1, -1, "");
            return;
        }
        WNSStream wnsstream = new WNSStream();
        try {
            QmfDownstream downstream = wnsstream.unpack(buffer);
            UniAttribute uniAttr = new UniAttribute();
            // A null frame is reported as -1 with the parse-error text, and a nonzero WnsCode is
            // reported with that code and its WnsError message; both cases return before any
            // decoding.
            if (downstream == null || downstream.WnsCode != 0) {
                if (!(downstream == null || downstream.WnsCode == 0)) {
                    onResult(uniAttr, downstream.WnsCode, downstream.WnsCode, WnsError.getErrorMessage(downstream.WnsCode));
                } else if (downstream == null) {
                    onResult(uniAttr, -1, -1, "数据解析异常");
                    return;
                }
                return;
            }
            uniAttr.setEncodeName("utf-8");
            uniAttr.decode(downstream.Extra);
            QmfBusiControl busiCtl = (QmfBusiControl) uniAttr.get("busiCompCtl");
            // Only compFlag 1 marks the body as compressed. It is then replaced by its
            // decompressed bytes, and a failed decompression is reported as -1.
            if (busiCtl != null && 1 == busiCtl.compFlag) {
                byte[] rsp = WNSStream.decompress(downstream.BusiBuff);
                if (rsp == null) {
                    onResult(uniAttr, -1, -1, "解压数据出错");
                    return;
                }
                downstream.BusiBuff = rsp;
            }
            this.response = WupTool.decodeWup(mobile_get_config_rsp.class, downstream.BusiBuff);
            // This point is reached only when WnsCode is 0, so both codes passed are 0.
            onResult(uniAttr, downstream.WnsCode, downstream.WnsCode, "");
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1, -1, "数据解析异常");
        }
    }

    @Override
    public String getWnsCmd() {
        // Fixed WNS command; getServiceName returns the same value.
        return "wns.getconfig";
    }

    @Override
    public String getCmd() {
        return "getconfig";
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }
}
