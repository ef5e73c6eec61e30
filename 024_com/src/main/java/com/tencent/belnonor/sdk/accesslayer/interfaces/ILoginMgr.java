/*
 * Declares a login flow: password login and account verification, verification-code and
 * PIM-password checks that each return an int status, the verification image URL, the login key,
 * and stop.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

public interface ILoginMgr {
    public String getVCodeBitmapUrl();

    public String getLoginKey();

    public int login(String account, String password);

    public int verifyAccount(String account, String password);

    public int verifyCode(String account, String vcode);
    
    public int verifyPimPwd(String account, String pimPwd);

    public void stop();
}
