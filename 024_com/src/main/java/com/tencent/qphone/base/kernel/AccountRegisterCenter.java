/*
 * Builds and sends account-registration requests to the "Login.Register" servant as UniPacket
 * buffers, and decodes the replies into RegisterCallbacker calls. Each request method fills a
 * RequestHeader and a body struct, encodes them into the ToServiceMsg and returns whatever
 * GlobalManager.sendSsoMsg returns. onRecvResp reads the reply header and routes on its cmd value;
 * for cmd 17 it also routes on the decoded function name. Security-control payloads are parsed
 * into HashMaps by handlerCommitMobileResp. The one piece of state carried from a request to its
 * reply is the msgCode that commitPass stores in tsm.extraData, which onRecvResp needs to decrypt
 * the commitPass result, so the same ToServiceMsg must come back with the reply.
 */
package com.tencent.qphone.base.kernel;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.RegisterCallbacker;
import com.tencent.qphone.protocol.register.RegistQQGetQQ_Req;
import com.tencent.qphone.protocol.register.RegistQQGetQQ_Resp;
import com.tencent.qphone.protocol.register.RegistQQQuerySmsStat_Req;
import com.tencent.qphone.protocol.register.RegistQQQuerySmsStat_Resp;
import com.tencent.qphone.protocol.register.RegistQQRequestSmsAg_Req;
import com.tencent.qphone.protocol.register.RegistQQRequestSmsAg_Resp;
import com.tencent.qphone.protocol.register.RegistQQRequest_Req;
import com.tencent.qphone.protocol.register.RegistQQRequest_Resp;
import com.tencent.qphone.protocol.register.RegistQQVerifySmsCode_Req;
import com.tencent.qphone.protocol.register.RegistQQVerifySmsCode_Resp;
import com.tencent.qphone.protocol.register.RequestHeader;
import com.tencent.qphone.protocol.register.RequestRefreshVPic;
import com.tencent.qphone.protocol.register.RequestVerifyPic;
import com.tencent.qphone.protocol.register.RespondHeader;
import com.tencent.qphone.protocol.register.RespondRefreshVPic;
import com.tencent.qphone.protocol.register.RespondVerifyPic;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class AccountRegisterCenter {
    private static final String tag = "AccountRegisterCenter";
    /**
     * Name under which onRecvResp looks up the reply header in the decoded packet; it must match
     * the entry name the server writes, or the header cannot be read.
     */
    private static final String WUP_AUTH_RESOPNSE_HEADER_PACKETNAME = "RespondHeader";

    /**
     * 提交手机号
     * 
     * @param tsm
     *            请求消息
     * @param contury
     *            国家编号
     * @param devType
     *            设备类型
     * @param language
     *            语言
     * @param pigType
     *            用户加密类型
     * @param appName
     *            应用名称
     * @param appVersion
     *            手机QQ版本号
     * @param devOsVer
     *            操作系统版本号
     * @param mobile
     *            手机号码
     * @param iccid
     *            iccid
     * @return
     * @throws Exception
     */
    public static int commitMobile(ToServiceMsg tsm, byte contury,
            byte devType, byte language, byte pigType, String appName,
            String appVersion, String devOsVer, String mobile, String iccid)
            throws Exception {

        // Every request method repeats the same setup: UTF-8 encoding, the "Login.Register"
        // servant and a function name. onRecvResp later compares the reply's function name against
        // these exact strings for cmd 17, so renaming one breaks its reply routing.
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("commitMobile");

        RegistQQRequest_Req req = new RegistQQRequest_Req();
        req.cCountry = contury;
        req.cDevType = devType;
        req.cLanguage = language;
        req.cSigPigType = pigType;
        req.strAppName = appName;
        req.strAppVersion = appVersion;
        req.strDevOSVer = devOsVer;
        req.strTelNum = mobile;
        req.strIccid = iccid;
        // The second header value is the cmd that onRecvResp switches on; 17 sends this reply to
        // the function-name branch. Only this method takes the third value from the global
        // sequence factory. The other request methods reuse the SSO sequence of tsm there.
        RequestHeader ReqHeader = new RequestHeader(
                1,
                17, GlobalManager.getSeqFactory()
                        .incrementAndGet(), tsm.getRequestSsoSeq(),
                "0", GlobalManager.getAppid(),
                String.valueOf(GlobalManager.getAppid()),
                "123", 0);

        client.put("RequestHeader", ReqHeader);

        client.put("RegistQQRequest_Req", req);
        // Sub-command number for this step. The methods in this class use 1, 3, 4, 5 and 6, one
        // per method.
        client.put("RegistQQSubCmd", 1);

        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 提交验证码校验
     * 
     * @param tsm
     * @param code
     * @param sign
     * @param token
     * @throws Exception
     */
    public static int commitVerifyCode(ToServiceMsg tsm, String code,
            String sign, String token) throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("commitVerifyCode");
        // Header cmd 1 makes onRecvResp read the reply as a RespondVerifyPic and report it through
        // onCommitVerifyCodeResp.
        RequestHeader ReqHeader = new RequestHeader(
                1,
                1, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);
        // The sign and the user's typed code travel together in one RequestVerifyPic. The token
        // and the flag go as separate packet entries.
        RequestVerifyPic ReqVerifyPic = new RequestVerifyPic(sign, code);
        client.put("RequestVerifyPic", ReqVerifyPic);
        client.put("RegistQQToken", token);
        client.put("RegistQQFlag", 1);

        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 验证码刷新
     * 
     * @param tsm
     * @param sign
     * @param token
     * @throws Exception
     */
    public static int referVerifyCode(ToServiceMsg tsm, String sign,
            String token) throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("referVerifyCode");
        // Header cmd 2 routes the reply to the RespondRefreshVPic branch of onRecvResp, which
        // calls onReferVerifyCodeResp.
        RequestHeader ReqHeader = new RequestHeader(
                1,
                2, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);
        RequestRefreshVPic ReqRefreshVPic = new RequestRefreshVPic(1, 1);
        client.put("RequestRefreshVPic", ReqRefreshVPic);
        client.put("RegistQQToken", token);
        client.put("RegistQQFlag", 1);

        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 发送请求上行短信命令
     * 
     * @param tsm
     * @param token
     * @param mobile
     * @throws Exception
     */
    public static int queryUpSmsStat(ToServiceMsg tsm, String token,
            String mobile) throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("queryUpSmsStat");
        RequestHeader ReqHeader = new RequestHeader(
                1,
                17, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);
        // The token is sent twice, inside the request struct and as its own RegistQQToken entry.
        RegistQQQuerySmsStat_Req req = new RegistQQQuerySmsStat_Req(token,
                mobile);
        // The reply arrives with cmd 17 and function name "queryUpSmsStat"; onRecvResp reads two
        // timing shorts from it only when cSecCtrlCode is 4.
        client.put("RegistQQQuerySmsStat_Req", req);
        client.put("RegistQQToken", token);
        client.put("RegistQQSubCmd", 3);
        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 向服务器发送下行短信请求
     * 
     * @param tsm
     * @param token
     * @throws Exception
     */
    public static int sendReSendSmsReq(ToServiceMsg tsm, String token)
            throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("sendReSendSmsReq");
        RequestHeader ReqHeader = new RequestHeader(
                1,
                17, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);
        // The reply is matched by function name "sendReSendSmsReq"; here the timing shorts are
        // read only when cSecCtrlCode is 5.
        RegistQQRequestSmsAg_Req req = new RegistQQRequestSmsAg_Req(token);
        client.put("RegistQQRequestSmsAg_Req", req);
        client.put("RegistQQToken", token);
        client.put("RegistQQSubCmd", 4);
        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 发送验证码
     * 
     * @param tsm
     * @param token
     * @throws Exception
     */
    public static int commitSmsCode(ToServiceMsg tsm, String token, String code)
            throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("commitSmsCode");
        RequestHeader ReqHeader = new RequestHeader(
                1,
                17, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);

        // Plaintext is a one-byte length followed by the token bytes. The token is encoded with
        // the platform default charset, not the packet's UTF-8. For example, token "abc" becomes
        // the 4 bytes [3, 'a', 'b', 'c'].
        byte[] tokenBytes = token.getBytes();
        byte[] newBytes = new byte[tokenBytes.length + 1];
        newBytes[0] = (byte) tokenBytes.length;
        System.arraycopy(tokenBytes, 0, newBytes, 1, tokenBytes.length);
        Cryptor cr = new Cryptor();

        // The 16-byte MD5 digest of the SMS code is the encryption key, so the code itself is
        // never sent; the server can decrypt only if it uses the same code.
        byte[] key = MD5.toMD5Byte(code.getBytes());
        byte[] enCodes = cr.encrypt(newBytes, key);
        // Logs the ciphertext as hex for debugging; the plaintext token and the key are not
        // logged.
        QLog.d(tag, "enCodes is " + HexUtil.bytes2HexStr(enCodes));

        // Reply routing for this request uses function name "commitSmsCode", and the callback
        // there receives the result code and token directly instead of a map.
        RegistQQVerifySmsCode_Req registQQVerifySmsCode_Req = new RegistQQVerifySmsCode_Req(
                token, enCodes);
        client.put("RegistQQVerifySmsCode_Req", registQQVerifySmsCode_Req);
        client.put("RegistQQSubCmd", 5);
        tsm.putWupBuffer(client.encode());
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 提交密码
     * 
     * @param tsm
     * @param msgCode
     * @param token
     * @param pass
     * @throws Exception
     */
    public static int commitPass(ToServiceMsg tsm, String msgCode,
            String token, String pass) throws Exception {
        UniPacket client = new UniPacket(true);
        client.setEncodeName("utf-8");
        client.setServantName("Login.Register");
        client.setFuncName("commitPass");
        RequestHeader ReqHeader = new RequestHeader(
                1,
                17, tsm.getRequestSsoSeq(),
                tsm.getRequestSsoSeq(), "0",
                GlobalManager.getAppid(), String.valueOf(GlobalManager
                        .getAppid()), "123", 0);
        client.put("RequestHeader", ReqHeader);
        // Plaintext layout is [token length][token][password length][password], each length in one
        // byte. For example, token "ab" and password "xyz" give 2 + 3 + 2 = 7 bytes: [2, 'a', 'b',
        // 3, 'x', 'y', 'z'].
        byte[] tokenBytes = token.getBytes();
        byte[] passBytes = pass.getBytes();
        byte[] newBytes = new byte[tokenBytes.length + passBytes.length + 2];
        newBytes[0] = (byte) tokenBytes.length;
        System.arraycopy(tokenBytes, 0, newBytes, 1, tokenBytes.length);
        newBytes[tokenBytes.length + 1] = (byte) passBytes.length;
        System.arraycopy(passBytes, 0, newBytes, tokenBytes.length + 2,
                passBytes.length);

        Cryptor cr = new Cryptor();
        // The key is the MD5 of msgCode. onRecvResp derives the same key from the saved msgCode to
        // decrypt the server's answer.
        byte[] enCodes = cr.encrypt(newBytes, MD5.toMD5Byte(msgCode.getBytes()));
        RegistQQGetQQ_Req registQQGetQQ_Req = new RegistQQGetQQ_Req(token,
                enCodes);
        client.put("RegistQQGetQQ_Req", registQQGetQQ_Req);
        client.put("RegistQQSubCmd", 6);
        tsm.putWupBuffer(client.encode());
        // msgCode must be stored before sendSsoMsg so it is in extraData when the reply is
        // handled. Without it, onRecvResp cannot build the decryption key for a successful result.
        tsm.extraData.putString("msgCode", msgCode);
        return GlobalManager.sendSsoMsg(tsm);
    }

    /**
     * 回包处理
     * 
     * @param tsm
     * @param fsm
     * @param callbacker
     */
    public static void onRecvResp(ToServiceMsg tsm, FromServiceMsg fsm,
            RegisterCallbacker callbacker) {
        QLog.d(tag, tsm + " recevied resp.");
        QLog.d(tag, "recevied resp " + fsm);
        // Three separate failures reach onReceivedErrorResp: a transport failure reported by fsm,
        // a header result of 101, and any header result other than 0, 10 or 101.
        if (fsm.isSuccess()) {
            UniPacket client = new UniPacket(true);
            client.setEncodeName("UTF-8");
            // The whole reply buffer is decoded once. Later getByClass calls pull individual named
            // structs out of it, each using a fresh instance as the type template.
            client.decode(fsm.getWupBuffer());
            RespondHeader AuthResp = (RespondHeader) client.getByClass(
                    WUP_AUTH_RESOPNSE_HEADER_PACKETNAME,
                    new RespondHeader());

            // Only results 0 and 10 are parsed further; 101 and all other values get the error
            // callback with the original messages.
            if (AuthResp.result != 101) {
                // 正常回包
                if (AuthResp.result == 0 || AuthResp.result == 10) {
                    try {
                        // A cmd other than 1, 2 or 17 matches no case, so no callback is made for
                        // that reply.
                        switch (AuthResp.cmd) {
                        case 1: // 上传验证图片
                            RespondVerifyPic verifyPic = (RespondVerifyPic) client
                                    .getByClass("RespondVerifyPic",
                                            new RespondVerifyPic());
                            // The verify-picture reply reuses the generic security-control parser,
                            // so a further image, SMS or URL challenge arrives in the map just as
                            // it does for commitMobile.
                            HashMap map1 = handlerCommitMobileResp(
                                    verifyPic.strToken, verifyPic.cSecCtrlCode,
                                    verifyPic.SecCtrlInfo);
                            callbacker.onCommitVerifyCodeResp(
                                    verifyPic.cSecCtrlCode, new String(
                                            verifyPic.strPromptInfo, "utf-8"),
                                    map1);
                            break;
                        case 2: // 刷新验证图片
                            RespondRefreshVPic referPic = (RespondRefreshVPic) client
                                    .getByClass("RespondRefreshVPic",
                                            new RespondRefreshVPic());
                            HashMap map2 = handlerCommitMobileResp(
                                    referPic.strToken, referPic.cSecCtrlCode,
                                    referPic.SecCtrlInfo);
                            callbacker.onReferVerifyCodeResp(
                                    referPic.cSecCtrlCode, new String(
                                            referPic.strPromptInfo, "utf-8"),
                                    map2);
                            break;
                        case 17:
                            // cmd 17 is shared by five requests, so the function name decoded from
                            // the reply selects the struct to read. A name matching none of them
                            // produces no callback.
                            if (client.getFuncName().equals("commitMobile")) {
                                RegistQQRequest_Resp resp = (RegistQQRequest_Resp) client
                                        .getByClass("RegistQQRequest_Resp",
                                                new RegistQQRequest_Resp());
                                HashMap map = handlerCommitMobileResp(
                                        resp.strToken, resp.cSecCtrlCode,
                                        resp.SecCtrlInfo);
                                callbacker.onCommitMobileResp(
                                        resp.cSecCtrlCode, new String(
                                                resp.strPromptInfo, "utf-8"),
                                        map);
                            } else if (client.getFuncName().equals(
                                    "queryUpSmsStat")) { // 上行短信
                                RegistQQQuerySmsStat_Resp resp = (RegistQQQuerySmsStat_Resp) client
                                        .getByClass("RegistQQQuerySmsStat_Resp",
                                                new RegistQQQuerySmsStat_Resp());
                                // handlerCommitMobileResp handles only codes 1, 2 and 3, so for
                                // code 4 the map holds just the token until the shorts below are
                                // added.
                                HashMap map = handlerCommitMobileResp(
                                        resp.strToken, resp.cSecCtrlCode,
                                        resp.SecCtrlInfo);
                                map.put("token", resp.strToken);
                                // ByteBuffer reads big-endian by default. With code 4 the first 4
                                // bytes are two shorts; for example, bytes 00 3C 01 2C give
                                // shNextResendTime 60 and shTotalTimeOver 300.
                                ByteBuffer buffer = ByteBuffer
                                        .wrap(resp.SecCtrlInfo);
                                if (resp.cSecCtrlCode == 4) {
                                    short shNextResendTime = buffer.getShort();
                                    short shTotalTimeOver = buffer.getShort();
                                    map.put("shNextResendTime",
                                            shNextResendTime);
                                    map.put("shTotalTimeOver", shTotalTimeOver);
                                } else {
                                    // The value -1 marks that no timing was supplied, so callers
                                    // can tell it apart from real values.
                                    map.put("shNextResendTime", -1);
                                    map.put("shTotalTimeOver", -1);
                                }
                                callbacker.onQuerySmsStatResp(
                                        resp.cSecCtrlCode, new String(
                                                resp.strPromptInfo, "utf-8"),
                                        map);
                            } else if (client.getFuncName().equals(
                                    "sendReSendSmsReq")) { // 发送下行短信请求
                                RegistQQRequestSmsAg_Resp resp = (RegistQQRequestSmsAg_Resp) client
                                        .getByClass(
                                                "RegistQQRequestSmsAg_Resp",
                                                new RegistQQRequestSmsAg_Resp());
                                HashMap map = handlerCommitMobileResp(
                                        resp.strToken, resp.cSecCtrlCode,
                                        resp.SecCtrlInfo);
                                map.put("token", resp.strToken);
                                // Same timing layout as the query branch, but signalled by code 5,
                                // and here the buffer is wrapped only inside that branch.
                                if (resp.cSecCtrlCode == 5) {
                                    ByteBuffer buffer = ByteBuffer
                                            .wrap(resp.SecCtrlInfo);
                                    short shNextResendTime = buffer.getShort();
                                    short shTotalTimeOver = buffer.getShort();
                                    map.put("shNextResendTime",
                                            shNextResendTime);
                                    map.put("shTotalTimeOver", shTotalTimeOver);
                                } else {
                                    map.put("shNextResendTime", -1);
                                    map.put("shTotalTimeOver", -1);
                                }
                                callbacker.onSendResendSmsreqResp(
                                        resp.cSecCtrlCode, new String(
                                                resp.strPromptInfo, "utf-8"),
                                        map);
                            } else if (client.getFuncName().equals(
                                    "commitSmsCode")) { // 验证手机
                                RegistQQVerifySmsCode_Resp resp = (RegistQQVerifySmsCode_Resp) client
                                        .getByClass(
                                                "RegistQQVerifySmsCode_Resp",
                                                new RegistQQVerifySmsCode_Resp());
                                // Unlike the other cmd 17 branches, no map is built; the token
                                // string and cResultCode are passed straight to the callback.
                                callbacker.onCommitSmsCodeResp(
                                        resp.cResultCode, new String(
                                                resp.strPromptInfo, "utf-8"),
                                        resp.strToken);
                            } else if (client.getFuncName()
                                    .equals("commitPass")) { // 发送密码
                                RegistQQGetQQ_Resp resp = (RegistQQGetQQ_Resp) client
                                        .getByClass("RegistQQGetQQ_Resp",
                                                new RegistQQGetQQ_Resp());
                                // The map is built by hand because this reply has no
                                // security-control payload. Only the token, and the uin on
                                // success, go into it.
                                HashMap map = new HashMap();
                                map.put("token", resp.strToken);
                                if (resp.cResultCode == 0) {
                                    String msgCode = tsm.extraData
                                            .getString("msgCode");
                                    Cryptor cr = new Cryptor();
                                    // Decrypts with the MD5 of the msgCode saved by commitPass. A
                                    // reply handled with a different ToServiceMsg has no saved
                                    // msgCode.
                                    byte[] resultBytes = cr.decrypt(
                                            resp.MsgCode,
                                            MD5.toMD5Byte(msgCode.getBytes()));
                                    // Decrypted layout: 1-byte token length, token bytes, 8-byte
                                    // uin, 2-byte sign length, sign bytes. With a 2-byte token,
                                    // the uin sits at offsets 3 to 10, the sign length at 11 and
                                    // 12, and the sign starts at offset 13.
                                    ByteBuffer buffer = ByteBuffer
                                            .wrap(resultBytes);
                                    byte tokenLen = buffer.get();
                                    byte[] tokenByste = new byte[tokenLen];
                                    buffer.get(tokenByste);
                                    long uin = buffer.getLong();
                                    short signLen = buffer.getShort();
                                    byte[] signBytes = new byte[signLen];
                                    buffer.get(signBytes);
                                    // The decrypted token must equal the token in the reply; only
                                    // then is the uin exposed and written with its sign through
                                    // GlobalManager.writeKsid. On a mismatch the callback still
                                    // runs, but without a "uin" entry.
                                    if (resp.strToken.equals(new String(
                                            tokenByste))) {
                                        map.put("uin", String.valueOf(uin));
                                        GlobalManager.writeKsid(
                                                String.valueOf(uin), signBytes);
                                    } else {
                                        QLog.e(tag, "token is error");
                                    }
                                }
                                // Called for every commitPass reply that reaches this point,
                                // whatever cResultCode is; the map has a uin only on a verified
                                // success.
                                callbacker.onCommitPassResp(resp.cResultCode,
                                        new String(resp.strPromptInfo, "utf-8"),
                                        map);
                            }
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callbacker.onReceivedErrorResp(tsm, fsm);
                }
            } else {
                callbacker.onReceivedErrorResp(tsm, fsm);
            }

        } else {
            callbacker.onReceivedErrorResp(tsm, fsm);
        }
    }

    /**
     * Turns a security-control code and its raw bytes into a map that always holds the token. Code
     * 1 adds "image" and "sign", code 2 adds "telNum" and "msg", and code 3 adds "url". Any other
     * code, including 0, 4 and 5, leaves only the token.
     */
    public static HashMap handlerCommitMobileResp(String token,
            byte secCtrlCode, byte[] secCtrlInfo)
            throws UnsupportedEncodingException {
        HashMap map = new HashMap();
        map.put("token", token);
        if (secCtrlCode != 0) {
            if (secCtrlCode == 1) { // 需要验证图片
                // 图片大小、图片字节、签名长度、签名字符
                ByteBuffer buffer = ByteBuffer.wrap(secCtrlInfo);
                short len = buffer.getShort();
                QLog.d(tag, "image size is " + len);
                byte[] image = new byte[len];
                buffer.get(image);
                short signLen = buffer.getShort();
                QLog.d(tag, "signLen size is " + signLen);
                byte[] sign = new byte[signLen];
                buffer.get(sign);
                map.put("image", image);
                // The sign is decoded with the platform default charset, while the telNum, msg and
                // url strings below use UTF-8.
                map.put("sign", new String(sign));
            } else if (secCtrlCode == 2) {
                // 上行短信手机号字符串长度V 字符 +
                // 上行短信短信内容字符串长度V字符
                ByteBuffer buffer = ByteBuffer.wrap(secCtrlInfo);
                // Here both lengths are single bytes, not shorts. For example, 0B followed by an
                // 11-byte number, then 04 and a 4-byte text, yields telNum and msg.
                byte telNumLen = buffer.get();
                byte[] telNum = new byte[telNumLen];
                buffer.get(telNum);
                byte msgLen = buffer.get();
                byte[] msg = new byte[msgLen];
                buffer.get(msg);
                map.put("telNum", new String(telNum, "utf-8"));
                map.put("msg", new String(msg, "utf-8"));
            } else if (secCtrlCode == 3) {
                // URL字符串长度VV 字符
                ByteBuffer buffer = ByteBuffer.wrap(secCtrlInfo);
                // A 2-byte length precedes the URL; only that many bytes are read, and any bytes
                // after them are ignored.
                short urlLen = buffer.getShort();
                byte[] urlBytes = new byte[urlLen];
                buffer.get(urlBytes);
                map.put("url", new String(urlBytes, "utf-8"));
            }
        }
        return map;
    }
}
