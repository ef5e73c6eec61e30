/*
 * Holds a host and port pair that the address chooser returns as a starting address.
 */
package com.tencent.component.network.uploader;

public class UploadNetConfig$ConfigAddress
{
  public String host;
  public int port;

  public UploadNetConfig$ConfigAddress(String host, int port)
  {
    this.host = host;
    this.port = port;
  }
}
