package com.tencent.mobileqq.troop.homework.plugin.protocol.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Rich content of a troop homework or comment (pictures, voices, videos, attachments), as the
 * homework plug-in sends it beside the content's JSON text.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class RichText
{
	private RichText()
	{
	}

	public static final class Picture extends MessageMicro<Picture>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "url", "size" }, new Object[] { "", Long.valueOf(0L) }, Picture.class);
		public final PBStringField url = PBField.initString("");
		public final PBUInt64Field size = PBField.initUInt64(0L);
	}

	public static final class Voice extends MessageMicro<Voice>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "url", "time", "size" }, new Object[] { "", Integer.valueOf(0), Long.valueOf(0L) }, Voice.class);
		public final PBStringField url = PBField.initString("");
		public final PBUInt32Field time = PBField.initUInt32(0);
		public final PBUInt64Field size = PBField.initUInt64(0L);
	}

	public static final class Video extends MessageMicro<Video>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 40, 50 }, new String[] { "url", "title", "summary", "pic", "type", "realurl" }, new Object[] { "", "", "", "", Integer.valueOf(0), "" }, Video.class);
		public final PBStringField url = PBField.initString("");
		public final PBStringField title = PBField.initString("");
		public final PBStringField summary = PBField.initString("");
		public final PBStringField pic = PBField.initString("");
		public final PBUInt32Field type = PBField.initUInt32(0);
		public final PBStringField realurl = PBField.initString("");
	}

	public static final class Attach extends MessageMicro<Attach>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32 }, new String[] { "name", "url", "size", "busid" }, new Object[] { "", "", Long.valueOf(0L), Integer.valueOf(0) }, Attach.class);
		public final PBStringField name = PBField.initString("");
		public final PBStringField url = PBField.initString("");
		public final PBUInt64Field size = PBField.initUInt64(0L);
		public final PBUInt32Field busid = PBField.initUInt32(0);
	}

	public static final class MultiMedia extends MessageMicro<MultiMedia>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "pic", "voice", "video" }, new Object[] { null, null, null }, MultiMedia.class);
		public final PBRepeatMessageField<Picture> pic = PBField.initRepeatMessage(Picture.class);
		public final PBRepeatMessageField<Voice> voice = PBField.initRepeatMessage(Voice.class);
		public final PBRepeatMessageField<Video> video = PBField.initRepeatMessage(Video.class);
	}
}
