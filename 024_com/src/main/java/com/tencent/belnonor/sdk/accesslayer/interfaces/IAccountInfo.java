/*
 * Declares the account state callers read and write: account type, account name, login key and
 * area code, plus a login check, an AccInfo view, saveState persistence and two ways of clearing.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

import NORVANO.AccInfo;

public interface IAccountInfo {
    public boolean isLogined();

    public int getAccountType();

    public void setAccountType(int accountType);

    public String getAccount();

    public void setAccount(String account);

    public String getLoginKey();

    public void setLoginKey(String loginKey);

    public void setAreaCode(String areaCode);

    public String getAreaCode();

    public AccInfo getAccInfo();

    public boolean saveState();

    public void clear();

    public void clearAndRetainAccount();

}
