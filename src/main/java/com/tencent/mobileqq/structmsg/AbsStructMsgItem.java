package com.tencent.mobileqq.structmsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import android.content.Context;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

import com.tencent.mobileqq.activity.aio.AIOUtils;

/**
 * An item of a structured message: the "item" element of its XML, a box whose elements (title,
 * summary, picture...) its layout type lays out. Bits of flag: 1 the message's first item, 2 its
 * last; those take extra padding above and below.
 */
public abstract class AbsStructMsgItem extends AbsStructMsgElement {
	public int layoutType;
	public int flag;
	public String actionData;
	/** The item's elements, in order. */
	public ArrayList<AbsStructMsgElement> elements = new ArrayList<AbsStructMsgElement>();

	AbsStructMsgItem() {
		this.tagName = "item";
	}

	AbsStructMsgItem(int flag) {
		this();
		this.flag = flag;
	}

	AbsStructMsgItem(Collection<? extends AbsStructMsgElement> elements) {
		this();
		this.elements.addAll(elements);
	}

	public boolean hasFlag(int f) {
		return (flag & f) != 0;
	}

	/** The extra padding of a first or last item. */
	protected int getExtraPadding(Context context) {
		return AIOUtils.dp2px(5.0F, context.getResources());
	}

	/** Takes the item's actionData; its elements come with the constructor. */
	@Override
	public boolean parseXml(Node node) {
		this.actionData = AbsShareMsg.attr(node, "actionData");
		return true;
	}

	@Override
	public void serializeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "item");
		serializer.attribute(null, "layout", String.valueOf(layoutType));
		if (actionData != null) {
			serializer.attribute(null, "actionData", actionData);
		}
		for (AbsStructMsgElement element : elements) {
			element.serializeXml(serializer);
		}
		serializer.endTag(null, "item");
	}
}
