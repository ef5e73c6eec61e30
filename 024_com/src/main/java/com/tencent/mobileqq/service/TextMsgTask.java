/*
 * Splits a text into chunks of at most 160 characters and hands them out one at a time, in order
 * and numbered, while also carrying the peer id, a record and a service message that the caller
 * sets.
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
  
  public TextMsgTask(String text, Long peerId, DataLineMsgRecord record)
  {
    this.peerId = peerId;
    this.text = text;
    this.sentCount = Long.valueOf(0L);
    this.chunkIndex = 0;
    // Ceiling division: a 400-character text gives (400+159)/160 = 3 chunks, and an empty text
    // gives 0.
    this.totalChunks = ((this.text.length() + 160 - 1) / 160);
    int start = 0;
    while (start < this.text.length())
    {
      int length;
      // The last chunk takes only the remainder, so 400 characters split into 160, 160 and 80.
      if (start + 160 > this.text.length()) {
        length = this.text.length() - start;
      } else {
        length = 160;
      }
      this.chunks.add(this.text.substring(start, start + length));
      start += 160;
    }
    this.record = record;
  }
  
  /* Appends the next chunk to the buffer and returns its index, or -1 when no chunk is left. */
  public int appendChunk(StringBuffer buffer)
  {
    int index;
    if (this.chunks.isEmpty())
    {
      index = -1;
    }
    else
    {
      // Chunks are taken from the front, so the returned indexes follow text order starting at 0.
      buffer.append((String)this.chunks.remove(0));
      index = this.chunkIndex;
      this.chunkIndex = (index + 1);
    }
    return index;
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
    // True once appendChunk has drained every chunk, or from the start for an empty text.
    return this.chunks.isEmpty();
  }
  
  public void setServiceMsg(ToServiceMsg serviceMsg)
  {
    this.serviceMsg = serviceMsg;
  }
}
