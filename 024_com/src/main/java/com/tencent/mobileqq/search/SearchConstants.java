/*
 * Holds one search constant, INVALID_ID, set to Long.MIN_VALUE, the smallest long.
 */
package com.tencent.mobileqq.search;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class SearchConstants
{
  public static final long INVALID_ID = -9223372036854775808L;

  public SearchConstants()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
}
