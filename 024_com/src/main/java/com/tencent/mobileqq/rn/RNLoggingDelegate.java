/*
 * Adapts the LoggingDelegate interface to NearbyUtils logging. Only the e and wtf overloads
 * produce output, and only while NearbyUtils.isLogEnabled() is true; every other logging method
 * has an empty body. The level methods follow the same switch, so callers that check isLoggable or
 * the minimum level see the cutoff at 6.
 */
package com.tencent.mobileqq.rn;

import com.facebook.common.logging.LoggingDelegate;
import com.tencent.mobileqq.nearby.NearbyUtils;

public class RNLoggingDelegate
  implements LoggingDelegate
{
  public int getMinimumLoggingLevel()
  {
    // Reports 6 while logging is enabled and 7 otherwise, which moves the floor up when output is
    // switched off.
    if (NearbyUtils.isLogEnabled()) {
      return 6;
    }
    return 7;
  }
  
  public boolean isLoggable(int paramInt)
  {
    // Levels below 6 are refused even when logging is on. For example, isLoggable(3) is false,
    // while isLoggable(6) follows the enabled switch.
    if (paramInt < 6) {
      return false;
    }
    return NearbyUtils.isLogEnabled();
  }
  
  public void log(int paramInt, String paramString1, String paramString2) {}
  
  public void setMinimumLoggingLevel(int paramInt) {}
  
  public void v(String paramString1, String paramString2) {}
  
  public void v(String paramString1, String paramString2, Throwable paramThrowable) {}
  
  public void d(String paramString1, String paramString2) {}
  
  public void d(String paramString1, String paramString2, Throwable paramThrowable) {}
  
  public void i(String paramString1, String paramString2) {}
  
  public void i(String paramString1, String paramString2, Throwable paramThrowable) {}
  
  public void w(String paramString1, String paramString2) {}
  
  public void w(String paramString1, String paramString2, Throwable paramThrowable) {}
  
  public void e(String paramString1, String paramString2)
  {
    if (NearbyUtils.isLogEnabled()) {
      NearbyUtils.log(paramString1, new Object[] { paramString2 });
    }
  }
  
  public void e(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (NearbyUtils.isLogEnabled())
    {
      // A null throwable skips the stack trace but is still passed as the second log argument.
      if (paramThrowable != null) {
        paramThrowable.printStackTrace();
      }
      NearbyUtils.log(paramString1, new Object[] { paramString2, paramThrowable });
    }
  }
  
  public void wtf(String paramString1, String paramString2)
  {
    if (NearbyUtils.isLogEnabled()) {
      NearbyUtils.log(paramString1, new Object[] { paramString2 });
    }
  }
  
  public void wtf(String paramString1, String paramString2, Throwable paramThrowable)
  {
    if (NearbyUtils.isLogEnabled())
    {
      if (paramThrowable != null) {
        paramThrowable.printStackTrace();
      }
      NearbyUtils.log(paramString1, new Object[] { paramString2, paramThrowable });
    }
  }
}
