package com.tencent.mobileqq.config.struct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A block of picture and ad entries (the matrix, the rolling ad, the push banners of the message
 * list, the splash logo, the chat backgrounds): each entry has an id, a uin, a title, a kind, its
 * text (a banner's content), the picture's bytes, an extra string, a priority and the seconds it
 * shows for. A block that shows no pictures (picEnabled false) keeps no picture bytes.
 */
public class PicAndAdConf extends BaseConf {
	public boolean picEnabled = true;

	/** One entry of the block. */
	public static class PicItem {
		public long id;
		public long uin;
		public String title;
		public byte type;
		public String text;
		public byte[] data;
		public String extra;
		public int priority;
		/** Seconds the entry shows before the next one. */
		public int interval;

		/** The entry's text as it is written out. */
		public String getText() {
			return text;
		}
	}

	public PicAndAdConf(short id, byte type) {
		super(id, type);
	}

	public PicItem createItem(long id, long uin, String title, byte type, String text, byte[] data, String extra) {
		PicItem item = new PicItem();
		item.id = id;
		item.uin = uin;
		item.title = title;
		item.type = type;
		item.text = text;
		item.data = data;
		item.extra = extra;
		return item;
	}

	/** The entry at index, or null for an index outside the list. */
	public PicItem getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return (PicItem) items.get(index);
		}
		return null;
	}

	public String getString(int index) {
		PicItem item = getItem(index);
		return item == null ? null : item.getText();
	}

	public String getUrl(int index) {
		PicItem item = getItem(index);
		return item == null ? null : item.extra;
	}

	public Bitmap getBitmap(int index) {
		PicItem item = getItem(index);
		if (item == null || item.data == null || item.data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(item.data, 0, item.data.length);
	}

	public short getShort(int index) {
		PicItem item = getItem(index);
		return item == null ? 0 : item.type;
	}

	public int getInt(int index) {
		PicItem item = getItem(index);
		return item == null ? 0 : item.interval;
	}

	public long getLong(int index) {
		PicItem item = getItem(index);
		return item == null ? 0L : item.id;
	}

	public int getPriority(int index) {
		PicItem item = getItem(index);
		return item == null ? 0 : item.priority;
	}

	@Override
	public void reset() {
		markChanged(true);
		startTime = -1L;
		endTime = -1L;
		items.clear();
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		id = in.readShort();
		version = in.readLong();
		startTime = in.readLong();
		endTime = in.readLong();
		type = in.readByte();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			long itemId = in.readLong();
			long uin = in.readLong();
			String title = in.readUTF();
			byte itemType = in.readByte();
			String text = in.readUTF();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			String extra = in.readUTF();
			PicItem item = createItem(itemId, uin, title, itemType, text, picEnabled ? data : null, extra);
			item.priority = in.readInt();
			item.interval = in.readInt();
			replaceItem(item);
		}
		filter();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeShort(id);
		out.writeLong(version);
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeByte(type);
		out.writeInt(items.size());
		for (int i = 0; i < items.size(); i++) {
			PicItem item = (PicItem) items.get(i);
			out.writeLong(item.id);
			out.writeLong(item.uin);
			out.writeUTF(item.title == null ? "" : item.title);
			out.writeByte(item.type);
			out.writeUTF(item.getText() == null ? "" : item.getText());
			byte[] data = item.data == null ? new byte[0] : item.data;
			out.writeInt(data.length);
			out.write(data);
			out.writeUTF(item.extra == null ? "" : item.extra);
			out.writeInt(item.priority);
			out.writeInt(item.interval);
		}
	}
}
