/*
 * Requests an expert's name and face URL from the server with the OidbSvc.0x59a_1 command and
 * passes the parsed reply to QExpertInfoManager. requestExpertInfo checks the uin and builds the
 * request body. sendExpertInfoRequest wraps that body in an OIDB SSO package and sends it.
 * onReceive routes the matching reply to handleExpertInfoResponse. The response handler reports to
 * the manager on every path, with success false and no info when any step fails, so the manager's
 * cache changes only from a fully parsed reply.
 */
package com.tencent.mobileqq.expert;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashSet;

import tencent.im.oidb.cmd0x59a.oidb_cmd0x59a;
import tencent.im.oidb.oidb_sso;

public class QExpertHandler extends BusinessHandler {
    public QExpertHandler(QQAppInterface qqAppInterface)
    {
        super(qqAppInterface);
    }

    @Override
    protected boolean msgCmdFilter(String serviceCmd)
    {
        // The allowed-command set is built the first time it is needed; the method returns false
        // for OidbSvc.0x59a_1 and true for every other command.
        if (allowCmdSet == null)
        {
            allowCmdSet = new HashSet();
            allowCmdSet.add("OidbSvc.0x59a_1");
        }
        return !allowCmdSet.contains(serviceCmd);
    }

    @Override
    public void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data)
    {
        String serviceCmd = fromServiceMsg.getServiceCmd();
        UtilsClass.logInfo("QExpertHandler", "onReceive|cmd=" + serviceCmd);
        // Only the expert info command is handled; any other reply is logged and then ignored.
        if ("OidbSvc.0x59a_1".equalsIgnoreCase(serviceCmd)) {
            handleExpertInfoResponse(toServiceMsg, fromServiceMsg, data);
        }
    }


    @Override
    protected Class observerClass()
    {
        return null;
    }

    public void requestExpertInfo(String uin)
    {
        UtilsClass.logInfo("QExpertHandler", "requestExpertInfo| uin = " + uin);
        // A uin that fails to parse leaves tinyId at 0, so both "abc" and "0" end in the error
        // branch and no request is sent.
        long tinyId = 0L;
        try
        {
            tinyId = Long.parseLong(uin);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        if (tinyId == 0L) {
            UtilsClass.logError("QExpertHandler", "requestExpertInfo| uin is invalid.");
        }
        else
        {
            oidb_cmd0x59a.ReqBody reqBody = new oidb_cmd0x59a.ReqBody();
            reqBody.setHasFlag(true);
            // The client version is sent as the bytes of reportVersionName in the platform default
            // charset.
            reqBody.bytes_client_version.set(ByteStringMicro.copyFrom(AppSetting.reportVersionName.getBytes()));
            reqBody.uint64_expert_tinyid.set(tinyId);
            oidb_cmd0x59a.ExpertFields expertFields = new oidb_cmd0x59a.ExpertFields();
            // Setting both flags to 1 asks for the face URL and the name, which are the two fields
            // the response handler reads.
            expertFields.uint32_req_face_url.set(1);
            expertFields.uint32_req_name.set(1);
            reqBody.msg_expert_fields.set(expertFields);
            sendExpertInfoRequest(reqBody);
        }
    }

    public void sendExpertInfoRequest(oidb_cmd0x59a.ReqBody reqBody)
    {

        oidb_sso.OIDBSSOPkg oidbssoPkg = new oidb_sso.OIDBSSOPkg();
        // 1434 is the decimal value of 0x59a, the same number that appears in the service command
        // name; the result field starts at 0 on a request.
        oidbssoPkg.uint32_command.set(1434);
        oidbssoPkg.uint32_service_type.set(1);
        oidbssoPkg.uint32_result.set(0);
        oidbssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
        ToServiceMsg toServiceMsg = createToServiceMsg("OidbSvc.0x59a_1");
        toServiceMsg.putWupBuffer(oidbssoPkg.toByteArray());
        sendPbReq(toServiceMsg);
    }

    private void handleExpertInfoResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data)
    {
        boolean success = false;
        QExpertInfo expertInfoTmp = null;
        // Step 0 fails when the transport reports failure. Step 1 fails when the OIDB result is
        // non-zero. Step 2 fails when the package has no body. Step 3 catches any parse error,
        // including data that is not a byte array.
        if ((fromServiceMsg != null) && (fromServiceMsg.isSuccess())) {
            try
            {
                oidb_sso.OIDBSSOPkg oidbssoPkg = new oidb_sso.OIDBSSOPkg();
                oidbssoPkg.mergeFrom((byte[])data);
                int result = oidbssoPkg.uint32_result.get();
                if (result != 0)
                {
                    UtilsClass.logError("QExpertHandler", "handle_oidb_0x59a_1| failed in step 1. result = " + result);
                }
                else if ((!oidbssoPkg.bytes_bodybuffer.has()) || (oidbssoPkg.bytes_bodybuffer.get() == null))
                {
                    UtilsClass.logError("QExpertHandler", "handle_oidb_0x59a_1| failed in step 2. result = " + result);
                }
                else
                {
                    byte[] bytes = oidbssoPkg.bytes_bodybuffer.get().toByteArray();
                    oidb_cmd0x59a.RspBody rspBody = new oidb_cmd0x59a.RspBody();
                    rspBody.mergeFrom(bytes);

                    expertInfoTmp = new QExpertInfo();
                    oidb_cmd0x59a.ExpertInfo info = rspBody.msg_expert_info.get();
                    // The tiny id is turned back into a decimal string so it matches the uin keys
                    // of the manager's cache; the name and URL are decoded with the platform
                    // default charset.
                    expertInfoTmp.uin = Long.toString(info.uint64_expert_tinyid.get());
                    expertInfoTmp.name = new String(info.bytes_name.get().toByteArray());
                    expertInfoTmp.logoUrl = new String(info.bytes_face_url.get().toByteArray());
                    // updateTime records when the fetch happened; the manager uses it for its
                    // one-day expiry and its one-hour persistence rule.
                    expertInfoTmp.updateTime = System.currentTimeMillis();
                    UtilsClass.logInfo("QExpertHandler", String.format("handle_oidb_0x59a_1| ExpertInfo = %s", expertInfoTmp));
                    success = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                UtilsClass.logError("QExpertHandler", "handle_oidb_0x59a_1| failed in step 3.");
            }
        }
        else
        {
            UtilsClass.logError("QExpertHandler", "handle_oidb_0x59a_1| failed in step 0.");
        }
        // This call is made on every path, so the manager always hears back; it stores the info
        // only when success is true.
        QExpertInfoManager.getInstance().onExpertInfoFetched(app, success, expertInfoTmp);
    }
}
