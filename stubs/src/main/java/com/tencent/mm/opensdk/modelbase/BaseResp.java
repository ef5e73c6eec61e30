package com.tencent.mm.opensdk.modelbase;

/**
 * Stands in for the WeChat open SDK's response record (the maker's SDK, not rebuilt): the
 * error code (0 done, -2 cancelled), its text, and the request's transaction and open id.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
