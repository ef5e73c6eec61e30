/*
 * Holds the "more" element of a struct message. Its text is shown in an inflated row, stored in
 * the binary stream after the base fields, and round-tripped through the XML "more" tag.
 */
package com.tencent.mobileqq.structmsg;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.service.message.MessageUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

public class StructMsgItemMore extends AbsStructMsgElement
{
  /**
   * Starts empty rather than null; buildView swaps any empty value for a fixed default label
   * before display.
   */
  String text = "";

  public StructMsgItemMore()
  {
    this.tagName = "more";
  }

  public StructMsgItemMore(String moreText)
  {
    this();
    this.text = moreText;
  }

  @Override
  public View buildView(Context context)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.qzone_album_question, null);
    TextView textView = (TextView)view.findViewById(R.id.structmsg_item_more_text);
    // The default is written back into the field, so later writeTo and serializeXml calls carry it
    // too.
    if (TextUtils.isEmpty(this.text))
      this.text = "阅读全文";
    textView.setText(this.text);
    return view;
  }

  @Override
  public void readFrom(ObjectInput in)
    throws IOException
  {
    super.readFrom(in);
    this.text = in.readUTF();
  }

  @Override
  public void writeTo(ObjectOutput out)
    throws IOException
  {
    super.writeTo(out);
    String str;
    // A null text is written as an empty string because writeUTF cannot take null; otherwise the
    // text passes through encodeMsgChars first.
    if (this.text == null)
      str = "";
    else
      str = MessageUtils.encodeMsgChars(this.text, false);
    out.writeUTF(str);
  }

  @Override
  public boolean parseXml(Node node)
  {
    this.text = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(node), false);
    return true;
  }

  @Override
  public void serializeXml(XmlSerializer serializer)
    throws IOException
  {
    // Written under the "more" tag.
    serializer.startTag(null, "more");
    serializer.text(this.text);
    serializer.endTag(null, "more");
  }
}
