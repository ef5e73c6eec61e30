package com.tencent.mobileqq.structmsg.view;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.StructMsgFactory;

/**
 * The summary element of the newer item layouts: text whose size, weight, colour and line count
 * the layout sets, and a style ("1" small bold, "2" large bold, else body text) the message gives
 * in the "style" attribute. Sizes are in the message's units, half a dp each. Newlines show as
 * spaces. This is a different class from structmsg.StructMsgItemSummary, the summary of the older
 * layouts.
 */
public class StructMsgItemSummary extends AbsStructMsgElement {
	private static final int DEFAULT_COLOR = 0xff777777;

	protected String text;
	protected String size;
	protected boolean bold;
	protected String color;
	protected int maxLines = 4;
	protected String styleType;
	/** The colour the layout's colour style asks for, or 0 to use color. */
	protected int styleColor;

	public StructMsgItemSummary() {
		this.tagName = "summary";
	}

	private void setText(String text) {
		this.text = TextUtils.isEmpty(text) ? text : text.replace('\n', ' ');
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/** "black", a "#rrggbb" colour, or null for the default grey. */
	public void setColor(String color) {
		this.color = color;
		this.styleColor = 0;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public String getStyleType() {
		return styleType;
	}

	/**
	 * Picks a text colour that reads on backgroundColor: colorStyle 1 white, 2 black, otherwise
	 * white on dark backgrounds and black on light ones.
	 */
	public void applyColorStyle(int colorStyle, int backgroundColor) {
		boolean light;
		if (colorStyle == 1) {
			light = true;
		} else if (colorStyle == 2) {
			light = false;
		} else {
			int lum = (299 * Color.red(backgroundColor) + 587 * Color.green(backgroundColor) + 114 * Color.blue(backgroundColor)) / 1000;
			light = lum < 128;
		}
		styleColor = light ? Color.WHITE : Color.BLACK;
	}

	private int textColor() {
		if (styleColor != 0) {
			return styleColor;
		}
		if ("black".equals(color)) {
			return Color.BLACK;
		}
		if (color != null && color.startsWith("#")) {
			try {
				return Color.parseColor(color);
			} catch (IllegalArgumentException e) {
				// not a colour: the default below
			}
		}
		return DEFAULT_COLOR;
	}

	@Override
	public View createView(Context context, View convertView, Bundle extras) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(text);
		view.setTag(this);
		view.setTextColor(textColor());
		float units = 26f;
		if (size != null) {
			try {
				units = Float.parseFloat(size);
			} catch (NumberFormatException e) {
				// not a number: the default size
			}
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, units / 2f);
		view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
		view.setMaxLines(maxLines);
		view.setEllipsize(TextUtils.TruncateAt.END);
		return view;
	}

	@Override
	public void readFrom(ObjectInput in) throws IOException {
		super.readFrom(in);
		setText(in.readUTF());
		String style = in.readUTF();
		styleType = style.length() == 0 ? null : style;
	}

	@Override
	public void writeTo(ObjectOutput out) throws IOException {
		super.writeTo(out);
		out.writeUTF(text == null ? "" : text);
		out.writeUTF(styleType == null ? "" : styleType);
	}

	@Override
	public boolean parseXml(Node node) {
		setText(StructMsgFactory.getTextContent(node));
		Node style = node.getAttributes() == null ? null : node.getAttributes().getNamedItem("style");
		styleType = style == null ? null : style.getNodeValue();
		return true;
	}

	@Override
	public void serializeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "summary");
		if (styleType != null) {
			serializer.attribute(null, "style", styleType);
		}
		if (text != null) {
			serializer.text(text);
		}
		serializer.endTag(null, "summary");
	}
}
