/*
 * Abstract base for a statistics server. It holds a replaceable URL and a closed flag that close()
 * sets permanently, and subclasses supply getType().
 */
package com.tencent.access.statistic;

public abstract class HttpMultiServer {
  protected String  url    = null;
  protected boolean closed = false;

  public HttpMultiServer(String url) {
    super();
    this.url = url;
    closed = false;
  }

  /**
   * Both private constructors chain down to the public one with a null URL.
   */
  private HttpMultiServer(byte b) {
    this();
  }

  private HttpMultiServer() {
    this(null);
  }

  public final void close() {
    this.closed = true;
  }

  public final boolean isClosed() {
    return closed;
  }

  public final String getBackupUrl() {
    if (closed) {
    }
    return null;
  }

  public abstract String getType();

  public String getServerName() {

    return null;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getUrl() {
    return this.url;
  }

}
