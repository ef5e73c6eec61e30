/*
 * Supplies a process-wide request sequence counter and the HTTP method enum, with integer codes,
 * that HttpEngine uses.
 */
package com.tencent.mobileqq.wlx.net;

public class HttpUtils
{
  protected static int sequence;

  static
  {
    sequence = 0;
  }

  /**
   * Synchronized so concurrent callers each get a distinct value: 0 first, then 1, 2 and so on.
   */
  public static synchronized int nextSequence() {
	int current = sequence;
	sequence = current + 1;
	return current;
  }

  public static enum HttpMethod
  {
    GET(0),
    POST(1);

    private int value = 0;

    private HttpMethod(int value)
    {
      this.value = value;
    }

    /**
     * Maps 0 to GET and 1 to POST; any other code yields null.
     */
    public static HttpMethod valueOf(int value)
    {
      HttpMethod method = null;
      switch (value)
      {
      case 0:
        method = GET;
        break;
      case 1:
        method = POST;
        break;
      default:
        method = null;
        break;
      }
      return method;
    }

    public int value()
    {
      return this.value;
    }
  }
}
