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

/**
 * "more" element; empty text falls back to a default label when the view is built.
 */
public class StructMsgItemMore extends AbsStructMsgElement
{
  String text = "";

  public StructMsgItemMore()
  {
    this.tagName = "more";
  }

  public StructMsgItemMore(String paramString)
  {
    this();
    this.text = paramString;
  }

  @Override
  public View buildView(Context paramContext)
  {
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.qzone_album_question, null);
    TextView localTextView = (TextView)localView.findViewById(R.id.structmsg_item_more_text);
    if (TextUtils.isEmpty(this.text))
      this.text = "阅读全文";
    localTextView.setText(this.text);
    return localView;
  }

  @Override
  public void readFrom(ObjectInput paramObjectInput)
    throws IOException
  {
    super.readFrom(paramObjectInput);
    // Read back as stored; writeTo has already encoded it, and it is not encoded a second time
    // here.
    this.text = paramObjectInput.readUTF();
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
    this.text = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(paramNode), false);
    return true;
  }

  @Override
  public void serializeXml(XmlSerializer paramXmlSerializer)
    throws IOException
  {
    // Written under the "more" tag.
    paramXmlSerializer.startTag(null, "more");
    paramXmlSerializer.text(this.text);
    paramXmlSerializer.endTag(null, "more");
  }
}
