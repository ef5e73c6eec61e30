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
 * Title element; at most 2 lines at 16sp by default, and the parent layout may restyle it by id.
 */
public class StructMsgItemTitle extends AbsStructMsgElement {
	  String text;

	  StructMsgItemTitle()
	  {
	    this.tagName = "title";
	  }

	  StructMsgItemTitle(String paramString)
	  {
	    this();
	    this.text = paramString;
	  }
	@Override
	public View buildView(Context paramContext) {
		TextView localTextView = new TextView(paramContext);
	    localTextView.setText(this.text);
	    localTextView.setId(R.id.description);
	    localTextView.setTag(this);
	    localTextView.setMaxLines(2);
	    localTextView.setEllipsize(TextUtils.TruncateAt.END);
	    localTextView.setTextColor(-16777216);
	    localTextView.setTextSize(2, 16F);
	    return localTextView;
	}
	@Override
	public void readFrom(ObjectInput paramObjectInput) throws IOException {
		 super.readFrom(paramObjectInput);
		    // Read without decoding, so the stored encoded form is used directly.
		    this.text = paramObjectInput.readUTF();
	}
	@Override
	public void writeTo(ObjectOutput paramObjectOutput) throws IOException {
		super.writeTo(paramObjectOutput);
	    String str;
	    if (this.text == null)
	      str = "";
	    else
	      str = MessageUtils.encodeMsgChars(this.text, false);
	    paramObjectOutput.writeUTF(str);
	}
	@Override
	public void serializeXml(XmlSerializer paramXmlSerializer) throws IOException {
		paramXmlSerializer.startTag(null, "title");
	    if (this.text != null)
	      paramXmlSerializer.text(this.text);
	    paramXmlSerializer.endTag(null, "title");
	}
	@Override
	public boolean parseXml(Node paramNode) {
		// Parsed text is encoded once here; writeTo encodes the stored value again.
		this.text = MessageUtils.encodeMsgChars(StructMsgFactory.getTextContent(paramNode), false);
	    return true;
	}
}
