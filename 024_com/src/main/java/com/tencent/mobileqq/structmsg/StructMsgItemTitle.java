/*
 * Represents the "title" element of a struct message. Its text is shown as a 16sp TextView of at
 * most two lines, written to the binary stream after the base fields, and kept in XML as the
 * "title" tag.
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

public class StructMsgItemTitle extends AbsStructMsgElement {
	  /**
	   * May be null; writeTo then emits an empty string, and serializeXml emits an empty title
	   * element.
	   */
	  String text;

	  StructMsgItemTitle()
	  {
	    this.tagName = "title";
	  }

	  StructMsgItemTitle(String titleText)
	  {
	    this();
	    this.text = titleText;
	  }
	@Override
	public View buildView(Context context) {
		TextView titleView = new TextView(context);
	    titleView.setText(this.text);
	    // The view carries R.id.description and this element as its tag; text past two lines ends
	    // in an ellipsis.
	    titleView.setId(R.id.description);
	    titleView.setTag(this);
	    titleView.setMaxLines(2);
	    titleView.setEllipsize(TextUtils.TruncateAt.END);
	    titleView.setTextColor(-16777216);
	    titleView.setTextSize(2, 16F);
	    return titleView;
	}
	@Override
	public void readFrom(ObjectInput in) throws IOException {
		 super.readFrom(in);
		    this.text = in.readUTF();
	}
	@Override
	public void writeTo(ObjectOutput out) throws IOException {
		super.writeTo(out);
	    String str;
	    if (this.text == null)
	      str = "";
	    else
	      str = MessageUtils.encodeMsgChars(this.text, false);
	    out.writeUTF(str);
	}
	@Override
	public void serializeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "title");
	    if (this.text != null)
	      serializer.text(this.text);
	    serializer.endTag(null, "title");
	}
	@Override
	public boolean parseXml(Node node) {
		// Title text keeps its newlines; only encodeMsgChars is applied.
		this.text = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(node), false);
	    return true;
	}
}
