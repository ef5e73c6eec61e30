/*
 * Holds a list of SMSItem entries, each a titled message with a destination number, and runs a
 * small send flow around them. showItem records the selected position and a QQ number, then shows
 * a form with send and back commands. onCommand answers the send command by putting the number
 * into the message and handing it to an SMSSender along with the selected position. onSendResult
 * then shows a success or failure form, but only when the reported position still matches the
 * selection. readFrom and writeTo share one header order: short id, long version, long start and
 * end times, byte type, int count, then each item's own encoding.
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
   * Matches the cut-off in getTitle, which shortens titles to six characters.
   */
  public static final int MAX_MENU_LEN = 6;
  private static final String PARA_KEY = "||KEY||";
  private static final String PARA_QQNO = "||QQNO||";
  private static final int SMSCONF = 2;
  private Command backCommand;
  /**
   * Set by showItem; -1 means no number, and only a positive value is inserted into the outgoing
   * message.
   */
  private long qqNumber = -1L;
  /**
   * Starts at -1, so nothing is sent and no result form opens until showItem picks an entry.
   */
  private int selectedIndex = -1;
  private Command sendCommand;

  public SMSConf(short id, byte type)
  {
    super(id, type);
  }

  public SMSItem createItem(byte index, String title, String message, String number, String content, String note)
  {
    SMSItem item = new SMSItem(this);
    item.index = index;
    item.title = title;
    item.message = message;
    item.number = number;
    item.content = content;
    item.note = note;
    return item;
  }

  /**
   * The getters below share one rule: a position outside the list, or a null field, yields an
   * empty string rather than null.
   */
  public String getContent(byte index)
  {
    String content = "";
    if ((index >= 0) && (index < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      if (item.content == null)
        return "";
      content = item.content;
    }
    return content;
  }

  public String getMessage(byte index)
  {
    String message = "";
    if ((index >= 0) && (index < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      if (item.message == null)
        return "";
      message = item.message;
    }
    return message;
  }

  public String getNote(byte index)
  {
    String note = "";
    if ((index >= 0) && (index < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      if (item.note == null)
        return "";
      note = item.note;
    }
    return note;
  }

  public String getNumber(byte index)
  {
    String number = "";
    if ((index >= 0) && (index < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      if (item.number == null)
        return "";
      number = item.number;
    }
    return number;
  }

  public String getTitle(byte index)
  {
    String title;
    if ((index >= 0) && (index < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      if (item.title == null)
        title = "";
      else
        title = item.title;
      // Example: a title of "ABCDEFGHI" is returned as "ABCDEF".
      if (title.length() > 6)
        title = title.substring(0, 6);
      return title;
    }
    return "";
  }

  @Override
  public void filter()
  {
  }

  @Override
  public void onCommand(Command command, ConfigDialog dialog)
  {
    if (command == this.backCommand) {}
    // Sending needs a selection that is still inside the list; if the list shrank after showItem,
    // the command does nothing.
    if ((command == this.sendCommand) && (this.selectedIndex >= 0) && (this.selectedIndex < this.items.size()))
    {
      SMSItem item = (SMSItem)this.items.get(this.selectedIndex);
      SMSSender sender = new SMSSender(this);
      String message = item.message;
      // With qqNumber 12345, the ||QQNO|| placeholder text and "12345" are passed to
      // PkgTools.replace; with the default -1 the message goes out as stored.
      if (this.qqNumber > 0L)
        message = PkgTools.replace(message, 0, "||QQNO||", "" + this.qqNumber);
      sender.send(item.number, message, this.selectedIndex);
    }
  }

  @Override
  public void onSendResult(int status, int index)
  {
    // A result for any position other than the current selection is ignored, so a late result
    // cannot open a form for a different entry.
    if ((index >= 0) && (index < this.items.size()) && (this.selectedIndex == index))
    {
      SMSItem item = (SMSItem)this.items.get(index);
      String title;
      if (item.title == null)
        title = "";
      else
        title = item.title;
      if (item.note != null)
      {
        String note = item.note;
      }
      // Status 2 is the only value treated as success; every other status shows the failure text,
      // and both forms offer only the back command.
      if (status == 2)
        ConfigManager.showForm(title, "发送成功", this, new Command[] { this.backCommand }, false);
      else
        ConfigManager.showForm(title, "发送失败！", this, new Command[] { this.backCommand }, false);
    }
  }

  @Override
  public void readFrom(DataInputStream in)
    throws IOException
  {
    this.id = in.readShort();
    this.version = in.readLong();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.type = in.readByte();
    // Zero or a negative count reads no items and leaves the list as it was.
    int count = in.readInt();
    if (count > 0)
    {
      int j = 0;
      while (j < count)
      {
        SMSItem item = new SMSItem(this);
        item.readFrom(in);
        replaceItem(item);
        j++;
      }
    }
  }

  public void setItem(Object item)
  {
    // Item indexes are 1-based: index 1 replaces slot 0. An index whose slot is not already in the
    // list is ignored, so this never grows the list.
    int position = ((SMSItem)item).index - 1;
    if ((position >= 0) && (position < this.items.size()))
    {
      this.items.remove(position);
      this.items.add(position, item);
    }
  }

  @Override
  public void reset()
  {
    markChanged(true);
    this.startTime = -1L;
    this.endTime = -1L;
    this.items.clear();
  }

  public void showItem(byte index, long qqNumber)
  {
    // An out-of-range position changes nothing, leaving the previous selection and number in
    // place.
    if ((index >= 0) && (index < this.items.size()))
    {
      this.selectedIndex = index;
      this.qqNumber = qqNumber;
      SMSItem item = (SMSItem)this.items.get(index);
      String title = item.title;
      if (item.title == null)
        title = "";
      String content = item.content;
      if (item.content == null)
        content = "";
      ConfigManager.showForm(title, content, this, new Command[] { this.sendCommand, this.backCommand }, false);
    }
  }

  @Override
  public void writeTo(DataOutputStream out)
    throws IOException
  {
    out.writeShort(this.id);
    out.writeLong(this.version);
    out.writeLong(this.startTime);
    out.writeLong(this.endTime);
    out.writeByte(this.type);
    // Null or empty lists write a count of zero, which readFrom reads back as no items.
    if ((this.items == null) || (this.items.size() == 0))
    {
      out.writeInt(0);
      return;
    }
    int count = this.items.size();
    out.writeInt(count);
    int j = 0;
    while (j < count)
    {
      ((SMSItem)this.items.get(j)).writeTo(out);
      j++;
    }
  }
}
