/*
 * Carries result details for MessageObserver callbacks; detailReason starts at Long.MAX_VALUE,
 * which equals NO_DETAIL_REASON.
 */
package com.tencent.mobileqq.app;

public class MessageObserver$StatictisInfo
{
  public static final long DETAIL_REASON_DECODE_FAIL = 2139062143L;
  public static final long DETAIL_REASON_UNKNOWN = 2139062142L;
  public static final long NO_DETAIL_REASON = 9223372036854775807L;
  public long detailReason = Long.MAX_VALUE;
  public int intervalMs = 1000;
  public String reason = null;
  public int resultCode = 0;
  public int retryCount = 0;
}
