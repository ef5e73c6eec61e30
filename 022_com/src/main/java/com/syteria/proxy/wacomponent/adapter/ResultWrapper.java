/*
 * Describes a mutable operation result holding success and has-more flags, a return code, several
 * failure texts and an untyped payload; only some of these fields have setters.
 */
package com.syteria.proxy.wacomponent.adapter;

public interface ResultWrapper {
  public boolean getSucceed();
  public boolean getHasMore();
  public int getReturnCode();
  public int getWhat();
  public String getFailReason();
  public String getFailMessage();
  public String getFailTips();
  public Object getData();
  public void setSucceed(boolean succeed);
  public void setFailReason(String failReason);
  public void setHasMore(boolean hasMore);
  public void setReturnCode(int returnCode);
  public void setData(Object data);

}
