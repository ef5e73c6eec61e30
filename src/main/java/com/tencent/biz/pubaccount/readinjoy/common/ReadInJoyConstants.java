package com.tencent.biz.pubaccount.readinjoy.common;

/** Fixed values of the read-in-joy screens of the host. */
public class ReadInJoyConstants
{
  /** How many characters a forward ("biu") comment may have unless the settings give another number. */
  public static final int DEFAULT_BIU_MAX_LENGTH = 100;
}
