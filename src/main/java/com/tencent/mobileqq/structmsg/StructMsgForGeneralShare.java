package com.tencent.mobileqq.structmsg;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The general share card (service 1): a page shared from a browser or an app. Besides the one item
 * of AbsShareMsg it holds the elements of the newer layouts (mStructMsgItemLists), which the
 * layouts fill when they read the message.
 */
public class StructMsgForGeneralShare extends AbsShareMsg {
	public static final int SERVICE_ID = 1;

	/** The elements of the card, in order (items of the newer layouts, or plain elements). */
	public List<AbsStructMsgElement> mStructMsgItemLists = new ArrayList<AbsStructMsgElement>();

	public StructMsgForGeneralShare() {
		this.serviceId = SERVICE_ID;
		this.action = "web";
	}

	public StructMsgForGeneralShare(Bundle extras) {
		super(extras);
		int type = extras.getInt("req_type", SERVICE_ID);
		this.serviceId = (type > 0) ? type : SERVICE_ID;
		if (this.action == null) {
			this.action = "web";
		}
	}

	public StructMsgForGeneralShare(Element msg) {
		super(msg);
	}

	/** The cover of a "picture" element, else null. */
	public static String getCoverForChatHistory(AbsStructMsgElement element) {
		if (element == null || !"picture".equals(element.tagName)) {
			return null;
		}
		return readElementXml(element, "picture", "cover");
	}

	/** The text of a "title" element, else null. */
	public static String getTitleForChatHistory(AbsStructMsgElement element) {
		if (element == null || !"title".equals(element.tagName)) {
			return null;
		}
		return readElementXml(element, "title", null);
	}

	/**
	 * Writes the element as XML and reads back, from its first tag named tag, the attribute attr
	 * (or the tag's text when attr is null). Null when the element writes no such tag.
	 */
	static String readElementXml(AbsStructMsgElement element, String tag, String attr) {
		try {
			StringWriter text = new StringWriter();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(text);
			element.serializeXml(serializer);
			serializer.flush();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(text.toString()));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					return (attr != null) ? parser.getAttributeValue(null, attr) : parser.nextText();
				}
			}
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}

	/**
	 * What a tap on a general share does: open its link in the browser, as the account the app is
	 * signed in with.
	 */
	public static class GeneralClickHandler {
		final QQAppInterface app;
		final View view;
		final AbsShareMsg msg;

		public GeneralClickHandler(QQAppInterface app, View view, AbsShareMsg msg) {
			this.app = app;
			this.view = view;
			this.msg = msg;
		}

		/** Opens url (or the card's own url when url is empty); false when there is none. */
		public boolean openUrl(String url) {
			if (TextUtils.isEmpty(url) && msg != null) {
				url = msg.url;
			}
			if (TextUtils.isEmpty(url) || view == null) {
				return false;
			}
			Context context = view.getContext();
			Intent intent = new Intent(context, QQBrowserActivity.class);
			intent.putExtra("url", url);
			if (app != null) {
				intent.putExtra("uin", app.getCurrentAccountUin());
			}
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}
	}
}
