/*
 * Builds the request that fetches a config reply (command "conf_info_req", WNS command
 * "wns.getconfig") and turns the server's answer back into a mobile_get_config_rsp.
 * buildRequestBytes WUP-encodes the request, takes a fresh sequence number, packs it into a
 * WNSStream with the QUA3 string, the logged-in uin and the device info, then wraps it with
 * makeWupBuff. handleResponse unpacks the downstream packet, decodes its Extra attributes,
 * decompresses BusiBuff when the server flags compression, stores the decoded reply in response
 * and reports every outcome through onResult.
 */
package com.syteria.protocol.request;

import QMF_PROTOCAL.QmfBusiControl;
import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.protocol.SequenceGenerator;
import com.syteria.util.QUA;
import com.syteria.util.WNSStream;
import com.syteria.util.WnsError;
import com.syteria.util.WupTool;
import com.syteria.module.statistics.rdm.PlatformInfor;

/**
 * 获取上传列表请求
 */
public class QZoneGetUploadListRequest extends QZoneRequest {

    private static final String CMD_STRING = "conf_info_req";

    public QZoneGetUploadListRequest() {
        super(CMD_STRING);
    }

    public QZoneGetUploadListRequest(String extraInfo) {
        super(CMD_STRING);
        // A null extraInfo is sent as an empty string, so the request's string field is never
        // null.
        mobile_get_config_req request = new mobile_get_config_req(1000027, 0, (extraInfo == null) ? "" : extraInfo);
        this.request = request;
    }

    @Override
    public final byte[] buildRequestBytes() {

        byte[] retbuff = null;
        try {
            byte[] bdata = WupTool.encodeWup(request);
            // The sequence number is taken only after encoding succeeds, so an encoding exception
            // consumes none.
            sequence = SequenceGenerator.get().nextSequence();

            WNSStream t = new WNSStream(QUA.getQUA3(), LoginData.getInstance().getUin(), new byte[0],
                    PlatformInfor.getInstance().getDeviceInfo());

            // When encoding yields null, nothing is packed and the method returns null, even
            // though a sequence number was already used.
            if (bdata != null) {
                byte wnsstream[] = t.pack(sequence, getWnsCommand(), bdata);
                retbuff = makeWupBuff(wnsstream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retbuff;
    }

    /**
     * 获取上传列表请求的回包处理
     */
    @Override
    public final void handleResponse(byte[] byteArray) {
        if (byteArray == null) {
            // A missing packet is reported as code -1 with an empty message and no attributes.
            onResult(null, -1, "");
        } else {
            new WNSStream();
            QmfDownstream rsp = null;
            UniAttribute attributes = null;
            try {
                rsp = WNSStream.unpack(byteArray);
                int retcode = -1;
                attributes = new UniAttribute();
                if (rsp != null) {
                    retcode = rsp.WnsCode;
                }
                // Only WnsCode 0 goes on to decode the body; a non-zero code reaches the error
                // branch below.
                if (rsp != null && retcode == 0) {// wns返回码
                    attributes.setEncodeName("utf-8");
                    attributes.decode(rsp.Extra);// 解析extra
                    QmfBusiControl busiCompCtrl = null;
                    // busiCompCtrl可能为空
                    busiCompCtrl = (QmfBusiControl) (attributes
                            .get("busiCompCtl"));
                    // 解压组件启动
                    if (busiCompCtrl != null && busiCompCtrl.compFlag == 1) {
                        // Decompression happens only when busiCompCtl is present with compFlag 1;
                        // otherwise BusiBuff is decoded as it arrived.
                        byte[] data = WNSStream.decompress(rsp.BusiBuff);
                        if (data == null) {
                            // On failed decompression, response is left untouched and the caller
                            // gets -1 with the attributes already decoded.
                            onResult(attributes, -1, "解压数据出错");
                            return;
                        } else {
                            rsp.BusiBuff = data;
                        }
                    }
                    mobile_get_config_rsp t = null;
                    t = WupTool.decodeWup(mobile_get_config_rsp.class,
                            rsp.BusiBuff);

                    // response is set before onResult so that listeners reading it inside the
                    // callback see the new reply.
                    response = t;
                    onResult(attributes, rsp.WnsCode, "");
                    return;
                } else if (rsp != null && retcode != 0) {
                    // A server error keeps its WnsCode and takes its text from WnsError.
                    onResult(attributes, rsp.WnsCode, WnsError
                            .getErrorMessage(rsp.WnsCode));
                } else if (rsp == null) {
                    onResult(attributes, -1, "数据解析异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Attributes are dropped here, so listeners get null even if Extra had already
                // been decoded.
                onResult(null, -1, "数据解析异常");
            }
        }
    }

    @Override
    public final String getServiceName() {
            return getWnsCommand(); }

    @Override
    public final String getWnsCommand() {
            // Because getServiceName returns getWnsCommand, this override makes both return
            // "wns.getconfig".
            return "wns.getconfig"; }

    @Override
    public final String getCmdName() {
            return "getconfig"; }

    @Override
    public final boolean needsLogin() {
            return true; }

}
