/*
 * Registration in two calls: register takes an area code, account and usage-scene byte, then
 * activate takes reqSn and a vcode; each call has its own stop.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

public interface IRegisterMgr {
    public void register(String areacode, String account, byte usageScene);

    public void activate(String reqSn, String vcode);

    public void stopRegister();

    public void stopActivate();
}
