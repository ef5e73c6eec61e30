/*
 * Collects package entries from the activity config XML into configMap, keyed by id. Each item
 * start tag creates a new config. Every other element starts text capture, and its end tag stores
 * that text in the matching field. When an item ends, its config is added unless an earlier item
 * had the same md5.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.HashMap;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class HotChatPKActivityManager$HotChatActivityConfigHandler
  extends DefaultHandler
{
  private static final String TAG_ITEM = "item";
  private static final String TAG_ID = "id";
  private static final String TAG_URI = "uri";
  private static final String TAG_MD5 = "md5";
  private static final String TAG_EXPIRED_TIME = "expiredtime";
  private StringBuffer textBuffer = new StringBuffer();
  /**
   * True from a field's start tag until the next end tag, so an item's end tag falls to the else
   * branch below.
   */
  private boolean inText = false;
  /**
   * HotChatPKActivityManager reads this map after parsing. An item whose id is already present
   * replaces the earlier entry.
   */
  HashMap configMap = new HashMap();
  private HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig currentConfig;
  private HashSet seenMd5s = new HashSet();
  
  public HotChatPKActivityManager$HotChatActivityConfigHandler()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public void characters(char[] chars, int start, int length)
  {
    if (this.inText) {
      this.textBuffer.append(chars, start, length);
    }
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    if (this.inText)
    {
      if ("id".equals(localName))
      {
        this.currentConfig.id = this.textBuffer.toString();
      }
      else if ("uri".equals(localName))
      {
        this.currentConfig.uri = this.textBuffer.toString();
      }
      else if ("md5".equals(localName))
      {
        this.currentConfig.md5 = this.textBuffer.toString();
      }
      else if ("expiredtime".equals(localName))
      {
        try
        {
          // A value such as "abc" leaves expiredtime at 0.
          this.currentConfig.expiredtime = Long.parseLong(this.textBuffer.toString());
        }
        catch (Exception e)
        {
          this.currentConfig.expiredtime = 0L;
        }
      }
    }
    // items sharing an md5 with an earlier one are skipped
    else if (("item".equals(localName)) && (!this.seenMd5s.contains(this.currentConfig.md5)))
    {
      this.configMap.put(this.currentConfig.id, this.currentConfig);
      this.seenMd5s.add(this.currentConfig.md5);
    }
    // Cleared so that the item's own end tag is not taken as a field.
    this.inText = false;
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if ("item".equals(localName))
    {
      this.currentConfig = new HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig();
    }
    else
    {
      this.inText = true;
      // Dropping the previous field's text keeps each field to its own content.
      this.textBuffer.delete(0, this.textBuffer.length());
    }
  }
}
