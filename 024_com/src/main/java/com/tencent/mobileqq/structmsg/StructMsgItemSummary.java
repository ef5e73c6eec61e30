/*
 * Represents the "summary" element of a struct message: one paragraph of text shown as a TextView
 * of up to four lines. It is kept in the binary stream after the base fields and in XML as the
 * "summary" tag. The constructor, readFrom and parseXml each turn newlines into spaces, leaving
 * null or empty values as they are.
 */
package com.tencent.mobileqq.structmsg;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.service.message.MessageUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

public class StructMsgItemSummary extends AbsStructMsgElement
{
  String text;

  StructMsgItemSummary()
  {
    this.tagName = "summary";
  }

  StructMsgItemSummary(String summaryText)
  {
    this();
    // The emptiness check keeps replace from running on null; e.g. "a\nb" becomes "a b".
    if (!TextUtils.isEmpty(summaryText))
      this.text = summaryText.replace('\n', ' ');
    else
      this.text = summaryText;
  }

  @Override
  public View buildView(Context context)
  {
    TextView summaryView = new TextView(context);
    summaryView.setText(this.text);
    // The view carries a fixed id and this element as its tag; text beyond four lines is cut with
    // an ellipsis at the end.
    summaryView.setId(R.id.structmsg_item_summary_text);
    summaryView.setTag(this);
    summaryView.setMaxLines(4);
    summaryView.setTextColor(-13421773);
    summaryView.setTextSize(2, 13.0F);
    summaryView.setEllipsize(TextUtils.TruncateAt.END);
    return summaryView;
  }

  public String getText()
  {
    return this.text;
  }

  @Override
  public void readFrom(ObjectInput in)
    throws IOException
  {
    super.readFrom(in);
    // Text read from the stream goes through encodeMsgChars before the newline replacement.
    String str = MessageUtils.encodeMsgChars(in.readUTF(), false);
    if (!TextUtils.isEmpty(str))
    {
      this.text = str.replace('\n', ' ');
      return;
    }
    this.text = str;
  }

  @Override
  public void writeTo(ObjectOutput out)
    throws IOException
  {
    super.writeTo(out);
    String str;
    if (this.text == null)
      str = "";
    else
      str = MessageUtils.encodeMsgChars(this.text, false);
    out.writeUTF(str);
  }

  @Override
  public boolean parseXml(Node node)
  {
    String str = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(node), false);
    if (!TextUtils.isEmpty(str))
      this.text = str.replace('\n', ' ');
    else
      this.text = str;
    return true;
  }

  @Override
  public void serializeXml(XmlSerializer serializer)
    throws IOException
  {
    serializer.startTag(null, "summary");
    // A null text yields an empty summary element with no text node.
    if (this.text != null)
      serializer.text(this.text);
    serializer.endTag(null, "summary");
  }
}
