package com.tencent.mobileqq.transfile;

/** What a transfer processor is asked to move: a file, whose it is and for which business. */
public class TransferRequest
{
  public String senderUin;
  public String friendUin;
  public int uinType;
  public long uniseq;
  public String filePath;
  public int fileType;
  public int businessType;
  public boolean isUp = true;
}
