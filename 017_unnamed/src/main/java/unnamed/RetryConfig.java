/*
 * Holds a retry count, a timeout and an interval for a MessageHandler, read through static
 * getters; the one-argument constructor leaves all three at 0.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class RetryConfig
{
  final MessageHandler messageHandler;
  private int retryTimes;
  private int timeout;
  private int interval;

  public static int getTimeout(RetryConfig config)
  {
    return config.timeout;
  }

  public static int getRetryTimes(RetryConfig config)
  {
    return config.retryTimes;
  }

  public static int getInterval(RetryConfig config)
  {
    return config.interval;
  }

  public RetryConfig(MessageHandler messageHandler)
  {
    this.messageHandler = messageHandler;
  }

  /**
   * Arguments are stored as given, with no range check, so callers must pass sensible values.
   */
  public RetryConfig(MessageHandler messageHandler, int retryTimes, int timeout, int interval)
  {
    this.messageHandler = messageHandler;
    this.retryTimes = retryTimes;
    this.timeout = timeout;
    this.interval = interval;
  }
}
