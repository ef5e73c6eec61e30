package com.tencent.qlink.protocol.c2c;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The commands that two nearby devices exchange over the nearby-transfer link (QlinkNearbyCmdChannel):
 * each command's body is a MsgBody. Both ends are this app, so the fields are numbered in the order
 * they are declared here.
 */
public final class NBNProtocol {
	private NBNProtocol() {
	}

	/** Who a device is: protocol version, terminal, app, nick and the port of its file server. */
	public static final class NBNUser extends MessageMicro<NBNUser> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 34, 40 },
				new String[] { "int32_sys_qlver", "int32_sys_term", "int32_sys_app", "str_nick", "int32_web_port" },
				new Object[] { 0, 0, 0, "", 0 }, NBNUser.class);
		public final PBInt32Field int32_sys_qlver = PBField.initInt32(0);
		public final PBInt32Field int32_sys_term = PBField.initInt32(0);
		public final PBInt32Field int32_sys_app = PBField.initInt32(0);
		public final PBStringField str_nick = PBField.initString("");
		public final PBInt32Field int32_web_port = PBField.initInt32(0);
	}

	/** A device making itself known: its mode, who it is and the pair key it shows. */
	public static final class NBNAdvert extends MessageMicro<NBNAdvert> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 24 },
				new String[] { "int32_mode", "user", "int32_pair_key" },
				new Object[] { 0, null, 0 }, NBNAdvert.class);
		public final PBInt32Field int32_mode = PBField.initInt32(0);
		public NBNUser user = new NBNUser();
		public final PBInt32Field int32_pair_key = PBField.initInt32(0);
	}

	/** A file as offered: its size, name, md5 and the url it is fetched from. */
	public static final class NBNFile extends MessageMicro<NBNFile> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26, 34 },
				new String[] { "int64_size", "str_name", "str_md5", "str_url" },
				new Object[] { 0L, "", "", "" }, NBNFile.class);
		public final PBInt64Field int64_size = PBField.initInt64(0L);
		public final PBStringField str_name = PBField.initString("");
		public final PBStringField str_md5 = PBField.initString("");
		public final PBStringField str_url = PBField.initString("");
	}

	/** One file offered under a session id, with its thumbnail when it has one. */
	public static final class NBNFileMessage extends MessageMicro<NBNFileMessage> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26 },
				new String[] { "uint64_session_id", "msg_org", "msg_thumb" },
				new Object[] { 0L, null, null }, NBNFileMessage.class);
		public final PBUInt64Field uint64_session_id = PBField.initUInt64(0L);
		public NBNFile msg_org = new NBNFile();
		public NBNFile msg_thumb = new NBNFile();
	}

	/** What became of a session's file: the operation and its error code. */
	public static final class NBNFileSync extends MessageMicro<NBNFileSync> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24 },
				new String[] { "uint64_session_id", "op", "int32_error_code" },
				new Object[] { 0L, 0, 0 }, NBNFileSync.class);
		public final PBUInt64Field uint64_session_id = PBField.initUInt64(0L);
		public final PBInt32Field op = PBField.initInt32(0);
		public final PBInt32Field int32_error_code = PBField.initInt32(0);
	}

	/** A device leaving the link, and why. */
	public static final class NBNExit extends MessageMicro<NBNExit> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8 }, new String[] { "int32_type" }, new Object[] { 0 }, NBNExit.class);
		public final PBInt32Field int32_type = PBField.initInt32(0);
	}

	/** A command's body: the sender's uin and the one part that the command carries. */
	public static final class MsgBody extends MessageMicro<MsgBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26, 34, 42, 50 },
				new String[] { "int64_from_uin", "msg_advert_info", "bytes_scan_data", "rpt_msg_files", "msg_file_sync", "msg_exit_info" },
				new Object[] { 0L, null, ByteStringMicro.EMPTY, null, null, null }, MsgBody.class);
		public final PBInt64Field int64_from_uin = PBField.initInt64(0L);
		public NBNAdvert msg_advert_info = new NBNAdvert();
		public final PBBytesField bytes_scan_data = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBRepeatMessageField<NBNFileMessage> rpt_msg_files = PBField.initRepeatMessage(NBNFileMessage.class);
		public NBNFileSync msg_file_sync = new NBNFileSync();
		public NBNExit msg_exit_info = new NBNExit();
	}
}
