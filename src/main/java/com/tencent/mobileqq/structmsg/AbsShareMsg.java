package com.tencent.mobileqq.structmsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

import com.tencent.image.URLDrawable;
import com.tencent.qphone.base.util.QLog;

/**
 * A shared card: one item (a picture, a title and a summary, laid out by "layout") and the source
 * it came from (a name, an icon and what a tap on the source does). It is made from a share's
 * extras, from the message XML's "msg" element, or read back from its binary form.
 * <p>
 * The XML form: {@code <msg serviceID templateID action actionData [a_actionData] [i_actionData]
 * brief [fwflag] url><item layout><picture cover/><title/><summary/></item><source name icon [url]
 * action actionData [a_actionData] [i_actionData] appid/></msg>}.
 * The binary form (version 1): service id, 1, then the fields in the order writeExternal writes.
 */
public abstract class AbsShareMsg extends AbsStructMsg {
	private static final int VERSION = 1;

	// The item.
	public int layout;
	public String cover;
	public String itemTitle;
	public String itemSummary;
	// The source: its name, icon, link, and what a tap on it does.
	public String urlDrawableThumbUrl;
	public String andClause;
	public String urlDrawable;
	public String resultPending;
	public String forwardText;
	public String thumbPath;
	public String troopUin;
	public long appId;
	/** The "fwflag" of the XML, 1 when the card may be forwarded without its source. */
	public int forwardFlag;
	/** A music card's stream. */
	public String audioUrl;
	/** The share's title as the sharer gave it. */
	public String title;
	/** The picture a share points at on the net, before it is sent. */
	public String imageUrl;
	/** The card's click handler (set by the kind of card). */
	public Object helper;
	public View.OnClickListener clickListener;

	public AbsShareMsg() {
	}

	/** A card from a share's extras. */
	public AbsShareMsg(Bundle extras) {
		this.title = extras.getString("title");
		this.itemTitle = this.title;
		this.itemSummary = extras.getString("desc");
		this.url = extras.getString("detail_url");
		this.cover = extras.getString("image_url_remote");
		this.imageUrl = this.cover;
		this.brief = extras.getString("brief_key");
		this.action = extras.getString("struct_share_key_content_action");
		this.actionData = extras.getString("struct_share_key_content_action_DATA");
		this.a_actionData = extras.getString("struct_share_key_content_a_action_DATA");
		this.i_actionData = extras.getString("struct_share_key_content_i_action_DATA");
		this.urlDrawableThumbUrl = extras.getString("app_name");
		this.andClause = extras.getString("struct_share_key_source_icon");
		this.urlDrawable = extras.getString("struct_share_key_source_url");
		this.resultPending = extras.getString("struct_share_key_source_action");
		this.forwardText = extras.getString("struct_share_key_source_action_data");
		this.appId = extras.getLong("req_share_id", 0L);
		this.structType = extras.getInt("req_type", 1);
		this.templateId = 1;
		this.layout = 2;
		this.summary = this.itemSummary;
	}

	/** A card from the message XML's "msg" element. */
	public AbsShareMsg(Element msg) {
		this.serviceId = parseInt(attr(msg, "serviceID"), 0);
		this.templateId = parseInt(attr(msg, "templateID"), 0);
		this.action = attr(msg, "action");
		this.actionData = attr(msg, "actionData");
		this.a_actionData = attr(msg, "a_actionData");
		this.i_actionData = attr(msg, "i_actionData");
		this.brief = attr(msg, "brief");
		this.forwardFlag = parseInt(attr(msg, "fwflag"), 0);
		this.fwFlag = this.forwardFlag;
		this.flag = parseInt(attr(msg, "flag"), 0);
		this.url = attr(msg, "url");
		NodeList children = msg.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if ("item".equals(child.getNodeName())) {
				readFromXml(child);
			} else if ("source".equals(child.getNodeName())) {
				this.urlDrawableThumbUrl = attr(child, "name");
				this.andClause = attr(child, "icon");
				this.urlDrawable = attr(child, "url");
				this.resultPending = attr(child, "action");
				this.forwardText = attr(child, "actionData");
				this.thumbPath = attr(child, "a_actionData");
				this.troopUin = attr(child, "i_actionData");
				this.appId = parseLong(attr(child, "appid"), 0L);
			}
		}
		this.summary = this.itemSummary;
	}

	static String attr(Node node, String name) {
		NamedNodeMap attrs = node.getAttributes();
		Node a = (attrs == null) ? null : attrs.getNamedItem(name);
		return (a == null) ? null : a.getNodeValue();
	}

	static int parseInt(String s, int def) {
		try {
			return (s == null) ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static long parseLong(String s, long def) {
		try {
			return (s == null) ? def : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Reads the item: its layout, and the picture's cover, the title and the summary by tag. */
	protected void readFromXml(Node item) {
		this.layout = parseInt(attr(item, "layout"), 0);
		NodeList children = item.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String tag = child.getNodeName();
			if ("picture".equals(tag)) {
				this.cover = attr(child, "cover");
			} else if ("title".equals(tag)) {
				this.itemTitle = StructMsgFactory.getTextContent(child);
			} else if ("summary".equals(tag)) {
				this.itemSummary = StructMsgFactory.getTextContent(child);
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(this.serviceId);
		out.writeInt(VERSION);
		out.writeInt(this.templateId);
		out.writeUTF(nz(this.action));
		out.writeUTF(nz(this.actionData));
		out.writeUTF(nz(this.a_actionData));
		out.writeUTF(nz(this.i_actionData));
		out.writeUTF(nz(this.url));
		out.writeUTF(nz(this.brief));
		out.writeInt(this.layout);
		out.writeUTF(nz(this.cover));
		out.writeUTF(nz(this.itemTitle));
		out.writeUTF(nz(this.itemSummary));
		out.writeLong(this.appId);
		out.writeUTF(nz(this.andClause));
		out.writeUTF(nz(this.urlDrawableThumbUrl));
		out.writeUTF(nz(this.urlDrawable));
		out.writeUTF(nz(this.resultPending));
		out.writeUTF(nz(this.forwardText));
		out.writeUTF(nz(this.thumbPath));
		out.writeUTF(nz(this.troopUin));
		out.writeInt(this.forwardFlag);
	}

	/** Reads what writeExternal wrote after the service id (which the factory has read). */
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		if (in.readInt() != VERSION) {
			return;
		}
		this.templateId = in.readInt();
		this.action = in.readUTF();
		this.actionData = in.readUTF();
		this.a_actionData = in.readUTF();
		this.i_actionData = in.readUTF();
		this.url = in.readUTF();
		this.brief = in.readUTF();
		this.layout = in.readInt();
		this.cover = in.readUTF();
		this.itemTitle = in.readUTF();
		this.itemSummary = in.readUTF();
		this.appId = in.readLong();
		this.andClause = in.readUTF();
		this.urlDrawableThumbUrl = in.readUTF();
		this.urlDrawable = in.readUTF();
		this.resultPending = in.readUTF();
		this.forwardText = in.readUTF();
		this.thumbPath = in.readUTF();
		this.troopUin = in.readUTF();
		this.forwardFlag = in.readInt();
		this.fwFlag = this.forwardFlag;
		this.summary = this.itemSummary;
	}

	private static String nz(String s) {
		return (s == null) ? "" : s;
	}

	@Override
	public byte[] toXmlBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XmlSerializer xml = Xml.newSerializer();
		try {
			xml.setOutput(bytes, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "msg");
			xml.attribute(null, "serviceID", String.valueOf(this.serviceId));
			xml.attribute(null, "templateID", String.valueOf(this.templateId));
			xml.attribute(null, "action", nz(this.action));
			xml.attribute(null, "actionData", nz(this.actionData));
			if (!TextUtils.isEmpty(this.a_actionData)) {
				xml.attribute(null, "a_actionData", this.a_actionData);
			}
			if (!TextUtils.isEmpty(this.i_actionData)) {
				xml.attribute(null, "i_actionData", this.i_actionData);
			}
			xml.attribute(null, "brief", nz(this.brief));
			if (this.forwardFlag == 1) {
				xml.attribute(null, "fwflag", String.valueOf(this.forwardFlag));
			}
			xml.attribute(null, "url", nz(this.url));
			xml.startTag(null, "item");
			xml.attribute(null, "layout", String.valueOf(this.layout));
			xml.startTag(null, "picture");
			xml.attribute(null, "cover", nz(this.cover));
			xml.endTag(null, "picture");
			xml.startTag(null, "title");
			xml.text(nz(this.itemTitle));
			xml.endTag(null, "title");
			xml.startTag(null, "summary");
			xml.text(nz(this.itemSummary));
			xml.endTag(null, "summary");
			xml.endTag(null, "item");
			xml.startTag(null, "source");
			xml.attribute(null, "name", nz(this.urlDrawableThumbUrl));
			xml.attribute(null, "icon", nz(this.andClause));
			if (!TextUtils.isEmpty(this.urlDrawable)) {
				xml.attribute(null, "url", this.urlDrawable);
			}
			xml.attribute(null, "action", nz(this.resultPending));
			xml.attribute(null, "actionData", nz(this.forwardText));
			if (!TextUtils.isEmpty(this.thumbPath)) {
				xml.attribute(null, "a_actionData", this.thumbPath);
			}
			if (!TextUtils.isEmpty(this.troopUin)) {
				xml.attribute(null, "i_actionData", this.troopUin);
			}
			xml.attribute(null, "appid", String.valueOf(this.appId));
			xml.endTag(null, "source");
			xml.endTag(null, "msg");
			xml.endDocument();
			xml.flush();
		} catch (IOException e) {
			QLog.d("StructMsg", 2, e.getMessage(), e);
			return null;
		} catch (RuntimeException e) {
			QLog.d("StructMsg", 2, e.getMessage(), e);
			return null;
		}
		byte[] packed = StructMsgFactory.compress(bytes.toByteArray());
		byte[] result = new byte[packed.length + 1];
		result[0] = 1;
		System.arraycopy(packed, 0, result, 1, packed.length);
		return result;
	}

	/** The item's view: the cover beside the title and the summary. */
	public View getPictureView(Context context, View convertView) {
		LinearLayout row = (convertView instanceof LinearLayout) ? (LinearLayout) convertView : null;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(context, 50), dp(context, 50)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.addView(new TextView(context));
			texts.addView(new TextView(context));
			row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		ImageView image = (ImageView) row.getChildAt(0);
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		TextView titleView = (TextView) texts.getChildAt(0);
		TextView summaryView = (TextView) texts.getChildAt(1);
		titleView.setText(this.itemTitle);
		titleView.setVisibility(TextUtils.isEmpty(this.itemTitle) ? View.GONE : View.VISIBLE);
		titleView.setMaxLines(TextUtils.isEmpty(this.itemSummary) ? 3 : 2);
		summaryView.setText(this.itemSummary);
		summaryView.setMaxLines(TextUtils.isEmpty(this.itemTitle) ? 4 : 2);
		if (TextUtils.isEmpty(this.cover)) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setImageDrawable(URLDrawable.getDrawable(this.cover));
		}
		row.setTag(this);
		return row;
	}

	/** The source's view (its icon and name), or null for a card with no source name. */
	public View getSourceView(Context context, View convertView) {
		if (TextUtils.isEmpty(this.urlDrawableThumbUrl)) {
			return null;
		}
		LinearLayout row = (convertView instanceof LinearLayout) ? (LinearLayout) convertView : null;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(context, 16), dp(context, 16)));
			row.addView(new TextView(context));
		}
		ImageView icon = (ImageView) row.getChildAt(0);
		TextView name = (TextView) row.getChildAt(1);
		name.setText(this.urlDrawableThumbUrl);
		if (TextUtils.isEmpty(this.andClause)) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageDrawable(URLDrawable.getDrawable(this.andClause));
			icon.setVisibility(View.VISIBLE);
		}
		row.setTag(this);
		row.setOnClickListener(this.clickListener);
		return row;
	}

	/** The card in its chat bubble: the item (see getPictureView). */
	@Override
	public View getView(Context context, View convertView) {
		return getPictureView(context, convertView);
	}

	/** The card as a forward dialog previews it: the item above its source. */
	public View getPreviewView(Context context, View convertView) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(getPictureView(context, null));
		View source = getSourceView(context, null);
		if (source != null) {
			box.addView(source);
		}
		return box;
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{serviceId=" + serviceId + ", templateId=" + templateId + ", title=" + itemTitle
				+ ", url=" + url + ", source=" + urlDrawableThumbUrl + ", appId=" + appId + "}";
	}
}
