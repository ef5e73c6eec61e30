package com.tencent.mobileqq.structmsg;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

/**
 * One element of a structured message item (title, summary, picture, timer...), named by its XML
 * tag. It is read from the message's XML (parseXml), written back to it (serializeXml), kept in
 * the message's stored form (readFrom/writeTo) and shown as a view. Elements of the older kind
 * make their view with buildView(context); those of the newer layouts with createView(context,
 * a view to reuse, the message's extras). Each forwards to the other, so an element overrides
 * the one it knows.
 */
public abstract class AbsStructMsgElement {
	/** The element's XML tag ("title", "summary"...). */
	public String tagName;
	/** The message the element belongs to, set by the item that lays it out. */
	public AbsStructMsg structMsg;

	public View buildView(Context context) {
		return createView(context, null, null);
	}

	public View createView(Context context, View convertView, Bundle extras) {
		return buildView(context);
	}

	/**
	 * Reads the element's stored form. The base keeps nothing of its own (the tag comes with the
	 * element's class); subclasses read their fields after calling this.
	 */
	public void readFrom(ObjectInput in) throws IOException {
	}

	/** Writes the element's stored form; subclasses write their fields after calling this. */
	public void writeTo(ObjectOutput out) throws IOException {
	}

	/** Takes the element's values from its XML node; false when the node can't be used. */
	public abstract boolean parseXml(Node node);

	/** Writes the element as XML. */
	public abstract void serializeXml(XmlSerializer serializer) throws IOException;
}
