/*
 * Response message pairing a result code and a Ticket with a random number and a timestamp, read
 * and written under JCE tags 0 to 3.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuthResponse
  extends JceStruct
{
  static Ticket cache_csTicket = new Ticket();
  public Ticket csTicket;
  public long cstTimestamp;
  public int randNum;
  public int ret;
  
  public AuthResponse() {}
  
  public AuthResponse(int ret, Ticket csTicket, int randNum, long cstTimestamp)
  {
    this.ret = ret;
    this.csTicket = csTicket;
    this.randNum = randNum;
    this.cstTimestamp = cstTimestamp;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // Tags 0 and 1 are read with the required flag set. Tags 2 and 3 are optional, and each read
    // passes the field's current value as its default.
    this.ret = inputStream.read(this.ret, 0, true);
    this.csTicket = ((Ticket)inputStream.read(cache_csTicket, 1, true));
    this.randNum = inputStream.read(this.randNum, 2, false);
    this.cstTimestamp = inputStream.read(this.cstTimestamp, 3, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.ret, 0);
    outputStream.write(this.csTicket, 1);
    outputStream.write(this.randNum, 2);
    outputStream.write(this.cstTimestamp, 3);
  }
}
