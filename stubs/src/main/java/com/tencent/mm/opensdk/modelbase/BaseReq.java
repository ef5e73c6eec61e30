package com.tencent.mm.opensdk.modelbase;

/**
 * Stands in for the WeChat open SDK's request record (the maker's SDK, not rebuilt): the
 * transaction id and the open id a request from WeChat carries.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;
}
