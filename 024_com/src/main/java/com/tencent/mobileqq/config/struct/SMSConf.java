/*
 * Holds a list of SMS template items and runs a two-step send flow for one of them. showItem
 * records the chosen index and a number, then opens a form with the send and back commands. On the
 * send command, onCommand puts that number in place of the ||QQNO|| marker in the item's message
 * and hands the text to an SMSSender along with the index. onSendResult shows a result form only
 * when the reported index still matches the selection. readFrom and writeTo share one layout: id,
 * version, start time, end time, type, an int count, then each item's own serialized form.
 */
package com.tencent.mobileqq.config.struct;

import com.tencent.mobileqq.config.Command;
import com.tencent.mobileqq.config.CommandListener;
import com.tencent.mobileqq.config.ConfigDialog;
import com.tencent.mobileqq.config.ConfigManager;
import com.tencent.mobileqq.config.SMSSender;
import com.tencent.mobileqq.config.SMSSenderListener;
import com.tencent.mobileqq.utils.httputils.PkgTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.SMSItem;

public class SMSConf extends BaseConf
  implements CommandListener, SMSSenderListener
{
  /**
   * Same value as the length that getTitle cuts titles to.
   */
  public static final int MAX_MENU_LEN = 6;
  private static final String PARA_KEY = "||KEY||";
  private static final String PARA_QQNO = "||QQNO||";
  private static final int SMSCONF = 2;
  private Command backCommand;
  /**
   * Set by showItem. onCommand uses it only when it is above zero, so the initial -1 leaves the
   * marker untouched.
   */
  private long qqNumber = -1L;
  /**
   * Index of the item last shown. The initial -1 fails the range checks in onCommand and
   * onSendResult, so nothing is sent before showItem runs.
   */
  private int selectedIndex = -1;
  private Command sendCommand;

  public SMSConf(short paramShort, byte paramByte)
  {
    super(paramShort, paramByte);
  }

  /**
   * Only builds the item with the given fields; it is not added to items here.
   */
  public SMSItem createItem(byte paramByte, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    SMSItem localSMSItem = new SMSItem(this);
    localSMSItem.index = paramByte;
    localSMSItem.title = paramString1;
    localSMSItem.message = paramString2;
    localSMSItem.number = paramString3;
    localSMSItem.content = paramString4;
    localSMSItem.note = paramString5;
    return localSMSItem;
  }

  /**
   * An out-of-range index and a null field both give an empty string, so callers never get null;
   * the other text getters below follow the same rule.
   */
  public String getContent(byte paramByte)
  {
    String str = "";
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      if (localSMSItem.content == null)
        return "";
      str = localSMSItem.content;
    }
    return str;
  }

  /**
   * This is the text that onCommand sends after substituting the number.
   */
  public String getMessage(byte paramByte)
  {
    String str = "";
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      if (localSMSItem.message == null)
        return "";
      str = localSMSItem.message;
    }
    return str;
  }

  public String getNote(byte paramByte)
  {
    String str = "";
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      if (localSMSItem.note == null)
        return "";
      str = localSMSItem.note;
    }
    return str;
  }

  /**
   * This is the recipient that onCommand passes to SMSSender.send.
   */
  public String getNumber(byte paramByte)
  {
    String str = "";
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      if (localSMSItem.number == null)
        return "";
      str = localSMSItem.number;
    }
    return str;
  }

  public String getTitle(byte paramByte)
  {
    String str;
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      if (localSMSItem.title == null)
        str = "";
      else
        str = localSMSItem.title;
      // Long titles are cut to six characters, e.g. an eight-character title keeps only its first
      // six.
      if (str.length() > 6)
        str = str.substring(0, 6);
      return str;
    }
    return "";
  }

  @Override
  public void filter()
  {
  }

  @Override
  public void onCommand(Command paramCommand, ConfigDialog paramConfigDialog)
  {
    if (paramCommand == this.backCommand) {}
    // Sending needs a selection in range, so a send command before any showItem call does nothing.
    if ((paramCommand == this.sendCommand) && (this.selectedIndex >= 0) && (this.selectedIndex < this.items.size()))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(this.selectedIndex);
      SMSSender localSMSSender = new SMSSender(this);
      String str1 = localSMSItem.message;
      // Only a positive number replaces ||QQNO||; with 0 or -1 the marker stays in the sent text.
      if (this.qqNumber > 0L)
        str1 = PkgTools.replace(str1, 0, "||QQNO||", "" + this.qqNumber);
      // The index travels with the send so that onSendResult can match the result to the item.
      localSMSSender.send(localSMSItem.number, str1, this.selectedIndex);
    }
  }

  @Override
  public void onSendResult(int paramInt1, int paramInt2)
  {
    // A result for any index other than the current selection is dropped, e.g. when showItem
    // picked another item while a send was pending.
    if ((paramInt2 >= 0) && (paramInt2 < this.items.size()) && (this.selectedIndex == paramInt2))
    {
      SMSItem localSMSItem = (SMSItem)this.items.get(paramInt2);
      String str1;
      if (localSMSItem.title == null)
        str1 = "";
      else
        str1 = localSMSItem.title;
      if (localSMSItem.note != null)
      {
        String str2 = localSMSItem.note;
      }
      // Status 2 shows the sent-successfully text and any other status shows the send-failed text,
      // each under the item title with only the back command.
      if (paramInt1 == 2)
        ConfigManager.showForm(str1, "发送成功", this, new Command[] { this.backCommand }, false);
      else
        ConfigManager.showForm(str1, "发送失败！", this, new Command[] { this.backCommand }, false);
    }
  }

  /**
   * Reads fields in the order writeTo writes them; each item is placed through replaceItem rather
   * than appended directly.
   */
  @Override
  public void readFrom(DataInputStream paramDataInputStream)
    throws IOException
  {
    this.id = paramDataInputStream.readShort();
    this.version = paramDataInputStream.readLong();
    this.startTime = paramDataInputStream.readLong();
    this.endTime = paramDataInputStream.readLong();
    this.type = paramDataInputStream.readByte();
    int i = paramDataInputStream.readInt();
    // A count of zero or less reads no items.
    if (i > 0)
    {
      int j = 0;
      while (j < i)
      {
        SMSItem localSMSItem = new SMSItem(this);
        localSMSItem.readFrom(paramDataInputStream);
        replaceItem(localSMSItem);
        j++;
      }
    }
  }

  /**
   * Item indexes are 1-based here, e.g. index 3 replaces items[2]; an index outside 1..size is
   * ignored, so the list never grows.
   */
  public void setItem(Object paramObject)
  {
    int i = ((SMSItem)paramObject).index - 1;
    if ((i >= 0) && (i < this.items.size()))
    {
      this.items.remove(i);
      this.items.add(i, paramObject);
    }
  }

  @Override
  public void reset()
  {
    // id, version and type are kept; only the times and the items are cleared.
    markChanged(true);
    this.startTime = -1L;
    this.endTime = -1L;
    this.items.clear();
  }

  public void showItem(byte paramByte, long paramLong)
  {
    if ((paramByte >= 0) && (paramByte < this.items.size()))
    {
      // The selection and the number are saved before the form opens, because the later send
      // command reads them.
      this.selectedIndex = paramByte;
      this.qqNumber = paramLong;
      SMSItem localSMSItem = (SMSItem)this.items.get(paramByte);
      String str1 = localSMSItem.title;
      if (localSMSItem.title == null)
        str1 = "";
      String str2 = localSMSItem.content;
      if (localSMSItem.content == null)
        str2 = "";
      ConfigManager.showForm(str1, str2, this, new Command[] { this.sendCommand, this.backCommand }, false);
    }
  }

  @Override
  public void writeTo(DataOutputStream paramDataOutputStream)
    throws IOException
  {
    paramDataOutputStream.writeShort(this.id);
    paramDataOutputStream.writeLong(this.version);
    paramDataOutputStream.writeLong(this.startTime);
    paramDataOutputStream.writeLong(this.endTime);
    paramDataOutputStream.writeByte(this.type);
    // A null or empty list writes a count of 0, which readFrom reads back as no items.
    if ((this.items == null) || (this.items.size() == 0))
    {
      paramDataOutputStream.writeInt(0);
      return;
    }
    int i = this.items.size();
    paramDataOutputStream.writeInt(i);
    int j = 0;
    while (j < i)
    {
      ((SMSItem)this.items.get(j)).writeTo(paramDataOutputStream);
      j++;
    }
  }
}
