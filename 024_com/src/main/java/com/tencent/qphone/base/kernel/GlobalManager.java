/*
 * Static facade that forwards each call to KernelContext, so callers such as AccountRegisterCenter
 * reach the app id, the sequence counter, config paths, SSO sending and key storage without using
 * KernelContext directly. The only state declared here is the public static field
 * nowSocketConnAdd.
 */
package com.tencent.qphone.base.kernel;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为业务提供的获取全局信息的接口
 * 
 * 
 */
public class GlobalManager {
    /**
     * 得到Appid
     * 
     * @return appid
     */
    public static int getAppid() {
        return KernelContext.getBaseApplication().getAppid();
    }

    /**
     * 得到helper的回调HelperCallbacker
     * 
     * @return HelperCallbacker
     */
    public static HelperCallbacker getHelperCallbacker() {
        return KernelContext.helperCallbacker;
    }

    /**
     * 发送sso请求
     * 
     * @param toServiceMsg
     * @return
     * @throws Exception
     */
    public static int sendSsoMsg(ToServiceMsg toServiceMsg) throws Exception {
        // Returns whatever int KernelContext.sendSsoMsg gives; each AccountRegisterCenter send
        // method passes this value back unchanged.
        return KernelContext.sendSsoMsg(toServiceMsg);
    }

    /**
     * 获取自增ID
     */
    public static AtomicInteger getSeqFactory() {
        // Returns the shared counter object itself, so incrementAndGet from any caller, as in
        // AccountRegisterCenter.commitMobile, advances a single sequence that all callers see.
        return KernelContext.seqFactory;
    }

    /**
     * 获取设备标识
     */
    public static String getImei() {
        return KernelContext.getImei();
    }

    /**
     * 得到BaseApplication单例
     * 
     * @return
     */
    public static BaseApplication getBaseApplication() {
        return KernelContext.getBaseApplication();
    }

    /**
     * 得到保存公用配置项名值对的配置文件的存储路径
     * 
     * @return
     */
    public static String getCommonConfig() {
        return KernelContext.getCommonConfig();
    }

    /**
     * 得到APPID配置文件的存储路径
     * 
     * @return
     */
    public static String getAPPIDConfig() {
        return KernelContext.getAPPIDConfig();
    }

    /**
     * 得到用户配置文件的存储路径
     * 
     * @return
     */
    public static String getUserConfig() {
        return KernelContext.getUserConfig();
    }

    /**
     * Public mutable field that starts as null; no method of this class reads or sets it.
     */
    public static String nowSocketConnAdd = null;

    /**
     * AccountRegisterCenter calls this with the uin and sign bytes decrypted from a commitPass
     * reply, and only after the embedded token matched.
     */
    public static void writeKsid(String uin, byte keyId[]) {
        KernelContext.writeKsid(uin, keyId);
    }

    public static int report(byte type, String content, ToServiceMsg toServiceMsg)
            throws Exception {
        return KernelContext.report(type, content, toServiceMsg);
    }

    public static int referUploadServiceList(int serviceListUpdateFlag,
            ToServiceMsg toServiceMsg) throws Exception {
        return KernelContext.referUploadServiceList(serviceListUpdateFlag,
                toServiceMsg);
    }

    public static int getServerTime(ToServiceMsg msg) throws Exception {
        return KernelContext.getServerTime(msg);
    }

}
