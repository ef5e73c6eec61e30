package com.tencent.mobileqq.richstatus;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A user's rich status (signature): an action with its data ("listening to" + a song), free
 * text, the template and font it is shown in, where and when it was set, and the topics in it.
 * encode and parseStatus turn it to and from bytes: a list of items, each a one-byte tag, a
 * two-byte length and that many bytes.
 */
public class RichStatus {
	private static final int TAG_ACTION = 1;
	private static final int TAG_DATA = 2;
	private static final int TAG_PLAIN = 3;
	private static final int TAG_LOCATION = 4;
	private static final int TAG_TEMPLATE = 5;
	private static final int TAG_FONT = 6;
	private static final int TAG_TIME = 7;
	private static final int TAG_FEEDS = 8;
	private static final int TAG_TOPIC = 9;

	/** Colour of the action and data part of the shown status. */
	private static final int ACTION_COLOR = 0xFF4D94FF;
	/** Colour of a topic in the shown status. */
	private static final int TOPIC_COLOR = 0xFF12B7F5;

	private static RichStatus sEmpty;

	public int actionId;
	public String actionText;
	public int dataId;
	public String dataText;
	public String plainText;
	public String locationText;
	public int tplId;
	public int fontId;
	public int fontType;
	public int signType;
	public int statusId;
	/** Seconds since the epoch. */
	public long time;
	public String timeText;
	public String feedsId;
	public boolean enableSummaryCached;
	public boolean isFirstReadUins;
	/** Topics in the text: id and text. */
	public ArrayList<Pair<Integer, String>> topics = new ArrayList<Pair<Integer, String>>();

	/** The one shared status that says nothing; never change it. */
	public static synchronized RichStatus getEmptyStatus() {
		if (sEmpty == null) {
			sEmpty = new RichStatus();
		}
		return sEmpty;
	}

	/** True if it has no action, data nor text. */
	public boolean isEmpty() {
		return TextUtils.isEmpty(actionText) && TextUtils.isEmpty(dataText) && TextUtils.isEmpty(plainText);
	}

	/** True if it says nothing and has no status either. */
	public boolean isNone() {
		return statusId == 0 && isEmpty();
	}

	public String getPlainText() {
		return plainText == null ? "" : plainText;
	}

	/** The action followed by its data, e.g. "listening to" and a song title. */
	public String getActionAndData() {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(actionText)) {
			sb.append(actionText);
		}
		if (!TextUtils.isEmpty(dataText)) {
			sb.append(dataText);
		}
		return sb.toString();
	}

	public CharSequence getTimeText(TextView view) {
		return timeText == null ? "" : timeText;
	}

	/** The status as shown: the prefix, if any, the action and data in bold colour, then the text. */
	public SpannableStringBuilder toSpannableString(String prefix) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(prefix)) {
			sb.append(prefix);
		}
		String action = getActionAndData();
		if (action.length() > 0) {
			int start = sb.length();
			sb.append(action);
			sb.setSpan(new ForegroundColorSpan(ACTION_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(plainText)) {
				sb.append(' ');
			}
		}
		appendText(sb);
		return sb;
	}

	/** The status as shown, after the prefix if there is one (see toSpannableString). */
	public CharSequence getText(String prefix) {
		return toSpannableString(prefix);
	}

	/** The text alone, with its topics in colour. */
	public SpannableStringBuilder toSpannableStringWithoutAction() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		appendText(sb);
		return sb;
	}

	private void appendText(SpannableStringBuilder sb) {
		if (TextUtils.isEmpty(plainText)) {
			return;
		}
		int base = sb.length();
		sb.append(plainText);
		for (Pair<Integer, String> topic : topics) {
			if (topic.second == null || topic.second.length() == 0) {
				continue;
			}
			int at = plainText.indexOf(topic.second);
			if (at >= 0) {
				sb.setSpan(new ForegroundColorSpan(TOPIC_COLOR), base + at, base + at + topic.second.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public byte[] encode() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			if (actionId != 0 || !TextUtils.isEmpty(actionText)) {
				writeItem(out, TAG_ACTION, idAndText(actionId, actionText));
			}
			if (dataId != 0 || !TextUtils.isEmpty(dataText)) {
				writeItem(out, TAG_DATA, idAndText(dataId, dataText));
			}
			if (!TextUtils.isEmpty(plainText)) {
				writeItem(out, TAG_PLAIN, plainText.getBytes("UTF-8"));
			}
			if (!TextUtils.isEmpty(locationText)) {
				writeItem(out, TAG_LOCATION, locationText.getBytes("UTF-8"));
			}
			if (tplId != 0 || signType != 0) {
				writeItem(out, TAG_TEMPLATE, ints(tplId, signType));
			}
			if (fontId != 0 || fontType != 0) {
				writeItem(out, TAG_FONT, ints(fontId, fontType));
			}
			if (time != 0) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				new DataOutputStream(b).writeLong(time);
				writeItem(out, TAG_TIME, b.toByteArray());
			}
			if (!TextUtils.isEmpty(feedsId)) {
				writeItem(out, TAG_FEEDS, feedsId.getBytes("UTF-8"));
			}
			for (Pair<Integer, String> topic : topics) {
				writeItem(out, TAG_TOPIC, idAndText(topic.first == null ? 0 : topic.first, topic.second));
			}
			out.flush();
		} catch (IOException e) {
			// A byte array stream does not fail.
		}
		return bytes.toByteArray();
	}

	/** The status the bytes of encode hold; the empty status for no bytes, null for bad ones. */
	public static RichStatus parseStatus(byte[] data) {
		if (data == null || data.length == 0) {
			return getEmptyStatus();
		}
		RichStatus rs = new RichStatus();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			while (in.available() > 0) {
				int tag = in.readUnsignedByte();
				byte[] item = new byte[in.readUnsignedShort()];
				in.readFully(item);
				DataInputStream v = new DataInputStream(new ByteArrayInputStream(item));
				switch (tag) {
				case TAG_ACTION:
					rs.actionId = v.readInt();
					rs.actionText = rest(v);
					break;
				case TAG_DATA:
					rs.dataId = v.readInt();
					rs.dataText = rest(v);
					break;
				case TAG_PLAIN:
					rs.plainText = new String(item, "UTF-8");
					break;
				case TAG_LOCATION:
					rs.locationText = new String(item, "UTF-8");
					break;
				case TAG_TEMPLATE:
					rs.tplId = v.readInt();
					rs.signType = v.readInt();
					break;
				case TAG_FONT:
					rs.fontId = v.readInt();
					rs.fontType = v.readInt();
					break;
				case TAG_TIME:
					rs.time = v.readLong();
					break;
				case TAG_FEEDS:
					rs.feedsId = new String(item, "UTF-8");
					break;
				case TAG_TOPIC:
					int id = v.readInt();
					rs.topics.add(new Pair<Integer, String>(id, rest(v)));
					break;
				default:
					// An item of a kind this build does not know is skipped.
					break;
				}
			}
		} catch (IOException e) {
			return null;
		}
		return rs;
	}

	private static void writeItem(DataOutputStream out, int tag, byte[] value) throws IOException {
		out.writeByte(tag);
		out.writeShort(value.length);
		out.write(value);
	}

	private static byte[] idAndText(int id, String text) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(id);
		if (text != null) {
			out.write(text.getBytes("UTF-8"));
		}
		return b.toByteArray();
	}

	private static byte[] ints(int a, int b) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(a);
		out.writeInt(b);
		return bytes.toByteArray();
	}

	private static String rest(DataInputStream in) throws IOException {
		byte[] b = new byte[in.available()];
		in.readFully(b);
		return b.length == 0 ? null : new String(b, "UTF-8");
	}
}
