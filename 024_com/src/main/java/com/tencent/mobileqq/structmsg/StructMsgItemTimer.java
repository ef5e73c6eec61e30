/*
 * Extends the summary element into a countdown. The text field is shown after the live seconds
 * count, summaryText is the line above it, and endingText replaces the count once time is up.
 * buildView computes the seconds left from startTime and duration against MessageCache's corrected
 * time, renders them with buildDisplayText, and hands the count to a CountdownTextView with a
 * callback. The same fields travel in the binary stream after the summary fields and as attributes
 * of the XML "timer" tag.
 */
package com.tencent.mobileqq.structmsg;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.structmsg.view.CountdownTextView;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

import unnamed.TimerCountdownCallback;

public class StructMsgItemTimer extends StructMsgItemSummary
{
  /**
   * Sticky flag: once set, getRemainingSeconds returns 0 without consulting the clock, and writeTo
   * saves the flag.
   */
  public boolean expired;
  protected int duration;
  protected int index;
  protected long localTime;
  private String summaryText;
  private String endingText;
  /**
   * serverTime and localTime are only copied through the binary stream; nothing in this class uses
   * them otherwise.
   */
  public long serverTime;
  protected long startTime;

  /**
   * The implicit StructMsgItemSummary constructor first sets tagName to "summary", which is
   * overwritten here.
   */
  StructMsgItemTimer()
  {
    this.tagName = "timer";
  }

  StructMsgItemTimer(String paramString)
  {
    this();
    // Assigned directly, so unlike the summary constructor no newline replacement happens.
    this.text = paramString;
  }

  StructMsgItemTimer(String paramString1, String paramString2, String paramString3, long paramLong, int paramInt1, int paramInt2)
  {
    this(paramString1);
    setTimerInfo(paramString2, paramString3, paramLong, paramInt1, paramInt2);
  }

  private void setTimerInfo(String paramString1, String paramString2, long paramLong, int paramInt1, int paramInt2)
  {
    this.summaryText = paramString1;
    this.endingText = paramString2;
    this.startTime = paramLong;
    this.duration = paramInt1;
    this.index = paramInt2;
  }

  @Override
  public View buildView(Context paramContext)
  {
    CountdownTextView localCountdownTextView = new CountdownTextView(paramContext);
    localCountdownTextView.setId(2131296298);
    localCountdownTextView.setTag(this);
    localCountdownTextView.setMaxLines(3);
    localCountdownTextView.setTextColor(-10987432);
    localCountdownTextView.setTextSize(2, 12.0F);
    // Computed once per build, and the computation may mark the element expired as a side effect.
    long remaining = getRemainingSeconds();
    if (this.text != null)
      localCountdownTextView.setText(buildDisplayText(remaining));
    localCountdownTextView.startCountdown(remaining, new TimerCountdownCallback(this, localCountdownTextView));
    return localCountdownTextView;
  }

  public SpannableStringBuilder buildDisplayText(long paramLong)
  {
    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(-91585);
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(this.summaryText == null ? "" : this.summaryText);
    localSpannableStringBuilder.append('\n');
    if (paramLong > 0L)
    {
      // E.g. summaryText "Sale" with 30 seconds left gives "Sale", a newline, "30" plus a
      // one-character unit, then text; only the count and unit are colored, spanning 5 to 8.
      int start = localSpannableStringBuilder.length();
      String str = String.valueOf(paramLong) + "秒";
      localSpannableStringBuilder.append(str);
      localSpannableStringBuilder.append(this.text);
      localSpannableStringBuilder.setSpan(localForegroundColorSpan, start, str.length() + start, 33);
    }
    else
    {
      // At zero or less, only endingText follows the newline, with no count and no color.
      localSpannableStringBuilder.append(this.endingText);
    }
    return localSpannableStringBuilder;
  }

  @Override
  public void readFrom(ObjectInput paramObjectInput)
    throws IOException
  {
    // The read order must match writeTo exactly: summary fields, then summaryText, endingText,
    // startTime, duration, index, serverTime, localTime and expired.
    super.readFrom(paramObjectInput);
    this.summaryText = MessageUtils.encodeMsgChars(paramObjectInput.readUTF(), false);
    this.endingText = MessageUtils.encodeMsgChars(paramObjectInput.readUTF(), false);
    this.startTime = paramObjectInput.readLong();
    this.duration = paramObjectInput.readInt();
    this.index = paramObjectInput.readInt();
    this.serverTime = paramObjectInput.readLong();
    this.localTime = paramObjectInput.readLong();
    this.expired = paramObjectInput.readBoolean();
  }

  @Override
  public void writeTo(ObjectOutput paramObjectOutput)
    throws IOException
  {
    super.writeTo(paramObjectOutput);
    String str1;
    if (this.summaryText == null)
      str1 = "";
    else
      str1 = this.summaryText;
    paramObjectOutput.writeUTF(str1);
    String str2;
    if (this.endingText == null)
      str2 = "";
    else
      str2 = this.endingText;
    paramObjectOutput.writeUTF(str2);
    paramObjectOutput.writeLong(this.startTime);
    paramObjectOutput.writeInt(this.duration);
    paramObjectOutput.writeInt(this.index);
    paramObjectOutput.writeLong(this.serverTime);
    paramObjectOutput.writeLong(this.localTime);
    paramObjectOutput.writeBoolean(this.expired);
  }

  @Override
  public void serializeXml(XmlSerializer paramXmlSerializer)
    throws IOException
  {
    paramXmlSerializer.startTag(null, "timer");
    paramXmlSerializer.attribute(null, "st", String.valueOf(this.startTime));
    paramXmlSerializer.attribute(null, "dr", String.valueOf(this.duration));
    paramXmlSerializer.attribute(null, "index", String.valueOf(this.index));
    String str1;
    if (this.summaryText == null)
      str1 = "";
    else
      str1 = this.summaryText;
    paramXmlSerializer.attribute(null, "summary", str1);
    String str2;
    if (this.endingText == null)
      str2 = "";
    else
      str2 = this.endingText;
    paramXmlSerializer.attribute(null, "ending", str2);
    paramXmlSerializer.text(this.text);
    paramXmlSerializer.endTag(null, "timer");
  }

  @Override
  public boolean parseXml(Node paramNode)
  {
    NamedNodeMap localNamedNodeMap = paramNode.getAttributes();
    Node localNode1 = localNamedNodeMap.getNamedItem("st");
    // Each attribute is optional, and a missing one leaves the field's current value. A malformed
    // number throws NumberFormatException from the parse.
    if (localNode1 != null)
      this.startTime = Long.valueOf(localNode1.getNodeValue()).longValue();
    Node localNode2 = localNamedNodeMap.getNamedItem("dr");
    if (localNode2 != null)
      this.duration = Integer.parseInt(localNode2.getNodeValue());
    Node localNode3 = localNamedNodeMap.getNamedItem("index");
    if (localNode3 != null)
      this.index = Integer.parseInt(localNode3.getNodeValue());
    Node localNode4 = localNamedNodeMap.getNamedItem("summary");
    if (localNode4 != null)
      this.summaryText = MessageUtils.encodeMsgChars(localNode4.getNodeValue(), false);
    Node localNode5 = localNamedNodeMap.getNamedItem("ending");
    if (localNode5 != null)
      this.endingText = MessageUtils.encodeMsgChars(localNode5.getNodeValue(), false);
    // Unlike the summary parser, this keeps newlines in the body text.
    this.text = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(paramNode), false);
    return true;
  }

  private long getRemainingSeconds()
  {
    long remaining;
    if (!this.expired)
    {
      // E.g. startTime 1000 and duration 60: at time 1030 this gives 30. At 1070 it is negative,
      // so the element expires with 0. At 900 it is 160 and is clamped to 60 below.
      remaining = this.startTime + this.duration - MessageCache.getMessageCorrectTime();
      if (remaining < 0L)
      {
        this.expired = true;
        remaining = 0L;
      }
      else if (remaining > 0L)
      {
        if (remaining >= this.duration)
          remaining = this.duration;
      }
      else
      {
        // A result of exactly zero also marks the element expired.
        this.expired = true;
      }
    }
    else
    {
      remaining = 0L;
    }
    return remaining;
  }
}
