/*
 * Rebuilds a text from numbered pages: each page is stored under its index, and once the number of
 * distinct indexes equals the expected page count, the pages are joined in index order.
 */
package com.tencent.mobileqq.service;

import java.util.HashMap;

public class TextMsgPush
{
  private HashMap<Integer, String> pages = new HashMap();
  private Long pageCount;
  private Long sequence;
  
  public TextMsgPush(Long paramLong1, Long paramLong2)
  {
    this.pageCount = paramLong1;
    this.sequence = paramLong2;
  }
  
  public String assemble()
  {
    String str2 = new String();
    String str1 = str2;
    // Until the text is complete, this returns an empty string; with pageCount 2, page 0 and then
    // page 1 are appended.
    if (isComplete())
    {
      int i = 0;
      for (;;)
      {
        str1 = str2;
        if (i >= this.pages.size()) {
          break;
        }
        str2 = str2 + this.pages.get(Integer.valueOf(i));
        i += 1;
      }
    }
    return str1;
  }
  
  public Long getSequence()
  {
    return this.sequence;
  }
  
  public boolean isComplete()
  {
    // Putting a page at an index that already holds one overwrites it and does not raise the
    // count.
    return this.pages.size() == this.pageCount.longValue();
  }
  
  public void putPage(int paramInt, String paramString)
  {
    this.pages.put(Integer.valueOf(paramInt), paramString);
  }
}
