/*
 * Holds an upload response's numeric codes and text fields, with no behaviour.
 */
package com.tencent.component.filetransfer;

public class UploadFileResp
{
  public int code;
  public int state;
  public int flag;
  public int type;
  public String stateText;
  public String message;
  public String typeName;
  public String url;
}
