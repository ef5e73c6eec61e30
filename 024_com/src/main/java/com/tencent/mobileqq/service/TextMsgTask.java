/*
 * Splits an outgoing text into chunks of at most 160 characters when constructed, then hands them
 * out in order: appendChunk drains and numbers them, and isFinished reports when none are left. It
 * also carries the peer id, message record and service message for the send.
 */
package com.tencent.mobileqq.service;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;

public class TextMsgTask
{
  private static final int MAX_PACKET_SIZE = 160;
  private ToServiceMsg serviceMsg;
  private ArrayList<String> chunks = new ArrayList();
  private int chunkIndex;
  private Long peerId;
  private DataLineMsgRecord record;
  private Long sentCount;
  private String text;
  private int totalChunks;
  
  public TextMsgTask(String paramString, Long paramLong, DataLineMsgRecord paramDataLineMsgRecord)
  {
    this.peerId = paramLong;
    this.text = paramString;
    this.sentCount = Long.valueOf(0L);
    this.chunkIndex = 0;
    // Ceiling division: a 350-character text gives (350 + 159) / 160 = 3 chunks of 160, 160 and 30
    // characters; an empty text gives 0.
    this.totalChunks = ((this.text.length() + 160 - 1) / 160);
    int i = 0;
    while (i < this.text.length())
    {
      int j;
      // Only the last chunk can be shorter, so substring never runs past the end.
      if (i + 160 > this.text.length()) {
        j = this.text.length() - i;
      } else {
        j = 160;
      }
      this.chunks.add(this.text.substring(i, i + j));
      i += 160;
    }
    this.record = paramDataLineMsgRecord;
  }
  
  /* Appends the next chunk to the buffer and returns its index, or -1 when no chunk is left. */
  public int appendChunk(StringBuffer paramStringBuffer)
  {
    int i;
    if (this.chunks.isEmpty())
    {
      i = -1;
    }
    else
    {
      // Removing from the front keeps text order, and chunkIndex counts from 0, so each call
      // returns the index of the chunk it appended.
      paramStringBuffer.append((String)this.chunks.remove(0));
      i = this.chunkIndex;
      this.chunkIndex = (i + 1);
    }
    return i;
  }
  
  public Long getPeerId()
  {
    return this.peerId;
  }
  
  public DataLineMsgRecord getRecord()
  {
    return this.record;
  }
  
  public Long getSentCount()
  {
    return this.sentCount;
  }
  
  public ToServiceMsg getServiceMsg()
  {
    return this.serviceMsg;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public int getTotalChunks()
  {
    return this.totalChunks;
  }
  
  public boolean isFinished()
  {
    return this.chunks.isEmpty();
  }
  
  public void setServiceMsg(ToServiceMsg paramToServiceMsg)
  {
    this.serviceMsg = paramToServiceMsg;
  }
}
