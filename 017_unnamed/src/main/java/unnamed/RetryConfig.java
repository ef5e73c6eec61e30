/*
 * Holds three ints, a retry count, a timeout and an interval, read only through the static
 * getters; there are no setters, so the values are fixed at construction.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class RetryConfig
{
  final MessageHandler messageHandler;
  private int retryTimes;
  private int timeout;
  private int interval;

  public static int getTimeout(RetryConfig paramRetryConfig)
  {
    return paramRetryConfig.timeout;
  }

  public static int getRetryTimes(RetryConfig paramRetryConfig)
  {
    return paramRetryConfig.retryTimes;
  }

  public static int getInterval(RetryConfig paramRetryConfig)
  {
    return paramRetryConfig.interval;
  }

  /**
   * This form leaves all three values at 0.
   */
  public RetryConfig(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }

  /**
   * The argument order is retryTimes, timeout, interval.
   */
  public RetryConfig(MessageHandler paramMessageHandler, int paramInt1, int paramInt2, int paramInt3)
  {
    this.messageHandler = paramMessageHandler;
    this.retryTimes = paramInt1;
    this.timeout = paramInt2;
    this.interval = paramInt3;
  }
}
