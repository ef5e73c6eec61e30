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

/**
 * Summary element; newlines are always replaced by spaces on every path that sets the text.
 */
public class StructMsgItemSummary extends AbsStructMsgElement
{
  String text;

  StructMsgItemSummary()
  {
    this.tagName = "summary";
  }

  StructMsgItemSummary(String paramString)
  {
    this();
    // Null or empty input is kept as is, so the field may stay null.
    if (!TextUtils.isEmpty(paramString))
      this.text = paramString.replace('\n', ' ');
    else
      this.text = paramString;
  }

  @Override
  public View buildView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText(this.text);
    localTextView.setId(R.id.structmsg_item_summary_text);
    // The tag holds this element so that listeners can reach it from the view.
    localTextView.setTag(this);
    localTextView.setMaxLines(4);
    localTextView.setTextColor(-13421773);
    localTextView.setTextSize(2, 13.0F);
    localTextView.setEllipsize(TextUtils.TruncateAt.END);
    return localTextView;
  }

  public String getText()
  {
    return this.text;
  }

  @Override
  public void readFrom(ObjectInput paramObjectInput)
    throws IOException
  {
    super.readFrom(paramObjectInput);
    // Unlike title and more, this encodes again when reading, on top of the encoding writeTo
    // applied.
    String str = MessageUtils.encodeMsgChars(paramObjectInput.readUTF(), false);
    if (!TextUtils.isEmpty(str))
    {
      this.text = str.replace('\n', ' ');
      return;
    }
    this.text = str;
  }

  @Override
  public void writeTo(ObjectOutput paramObjectOutput)
    throws IOException
  {
    super.writeTo(paramObjectOutput);
    String str;
    if (this.text == null)
      str = "";
    else
      str = MessageUtils.encodeMsgChars(this.text, false);
    paramObjectOutput.writeUTF(str);
  }

  @Override
  public boolean parseXml(Node paramNode)
  {
    String str = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(paramNode), false);
    if (!TextUtils.isEmpty(str))
      this.text = str.replace('\n', ' ');
    else
      this.text = str;
    return true;
  }

  @Override
  public void serializeXml(XmlSerializer paramXmlSerializer)
    throws IOException
  {
    paramXmlSerializer.startTag(null, "summary");
    if (this.text != null)
      paramXmlSerializer.text(this.text);
    paramXmlSerializer.endTag(null, "summary");
  }
}
