/*
 * Carries a request outcome: a data object, a has-more flag, return code, success flag and failure
 * texts. getFailTips, getFailMessage and getWhat have no matching setter in this interface.
 */
package com.syteria.proxy.livevideocomponent.adapter;

public abstract interface ResultWrapper
{
  public abstract Object getData();

  public abstract boolean getHasMore();

  public abstract int getReturnCode();

  public abstract boolean getSucceed();

  public abstract String getFailReason();

  public abstract String getFailTips();

  public abstract String getFailMessage();

  public abstract int getWhat();

  public abstract void setData(Object data);

  public abstract void setHasMore(boolean hasMore);

  public abstract void setReturnCode(int returnCode);

  public abstract void setSucceed(boolean succeed);

  public abstract void setFailReason(String failReason);
}
