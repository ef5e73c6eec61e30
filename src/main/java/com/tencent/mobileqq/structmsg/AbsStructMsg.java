package com.tencent.mobileqq.structmsg;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutputStream;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

/**
 * A structured message: a card of the chat (a shared page, a piece of music...) kept as XML on
 * the wire and in a binary form in the message table. The service id names the kind of card;
 * StructMsgFactory turns either form back into a message.
 * The binary form is the message's writeExternal output, which starts with the service id.
 */
public abstract class AbsStructMsg implements Externalizable {
	/** The message may not be forwarded (a bit of flag). */
	public static final int FLAG_NO_FORWARD = 1;

	public int serviceId;
	public int templateId;
	/** The kind of share the message came from (the "req_type" of the share's extras). */
	public int structType;
	/** 1 when the message may not be forwarded (the XML's "fwflag"). */
	public int fwFlag;
	/** Bits of the message's flag attribute. */
	public int flag;
	public String brief;
	/** The text a conversation list shows for the message. */
	public String summary;
	public String action;
	public String actionData;
	public String a_actionData;
	public String i_actionData;
	public String url;
	/** The conversation and message the card belongs to, set when it is shown. */
	public String uin;
	public String senderUin;
	public long uniseq;

	public boolean hasFlag(int f) {
		return (flag & f) != 0;
	}

	/** The binary form (see the class comment); null when it can't be written. */
	public byte[] toBinary() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			writeExternal(out);
			out.flush();
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			if (QLog.isColorLevel()) {
				QLog.d("StructMsg", 2, e.getMessage());
			}
			return null;
		}
	}

	/** The same as toBinary: the bytes a share passes on ("stuctmsg_bytes"). */
	public byte[] getBytes() {
		return toBinary();
	}

	/** The wire form: one byte 1, then the message's XML packed with zlib. */
	public abstract byte[] toXmlBytes();

	/** How the card sits in its chat bubble; 3: the card's view takes touches and long presses itself. */
	public int layoutStyle;

	/**
	 * The card's view in a chat bubble: here its brief text. convertView, when not null, is a view
	 * made before for a card of the same class.
	 */
	public View getView(Context context, View convertView) {
		TextView text = (convertView instanceof TextView) ? (TextView) convertView : new TextView(context);
		text.setText(brief);
		text.setTag(this);
		return text;
	}

	/** The card's source line shown under the bubble, or null for none. */
	public View getSourceView(Context context, View convertView) {
		return null;
	}
}
