package tencent.mobileim.structmsg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the system message list (friend and troop requests and what became of them).
 * The code names their fields but gives no field numbers: they are numbered here in the order
 * of their fields (1, 2, ...), so that a system message stored as bytes (MessageForSystemMsg's
 * msgData) reads back as it was written. No server speaks this format in this build.
 */
public final class structmsg
{
	private structmsg()
	{
	}

	/**
	 * One system message: its kind (msg_type 1 friend, 2 troop), sequence, time in seconds, the
	 * requesting uin and the message shown for it.
	 */
	public static final class StructMsg extends MessageMicro<StructMsg>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50 }, new String[] { "version", "msg_type", "msg_seq", "msg_time", "req_uin", "msg" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), null }, StructMsg.class);
		public final PBUInt32Field version = PBField.initUInt32(0);
		public final PBUInt32Field msg_type = PBField.initUInt32(0);
		public final PBUInt64Field msg_seq = PBField.initUInt64(0L);
		public final PBUInt64Field msg_time = PBField.initUInt64(0L);
		public final PBUInt64Field req_uin = PBField.initUInt64(0L);
		public final SystemMsg msg = new SystemMsg();
	}

	/**
	 * What a system message shows: its sub_type (the state of the request), title, description,
	 * the requester's note and answer, where it came from, the troop it is about, who acted on it,
	 * the text of its decision and the actions the user can take.
	 */
	public static final class SystemMsg extends MessageMicro<SystemMsg>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50, 56, 64, 74, 80, 88, 96, 104, 114, 122, 130, 138, 146, 152 }, new String[] { "sub_type", "msg_title", "msg_describe", "msg_additional", "msg_source", "msg_decided", "src_id", "sub_src_id", "actions", "group_code", "action_uin", "group_msg_type", "req_uin_faceid", "req_uin_nick", "group_name", "action_uin_nick", "msg_qna", "msg_detail", "group_ext_flag" }, new Object[] { Integer.valueOf(0), "", "", "", "", "", Integer.valueOf(0), Integer.valueOf(0), null, Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", "", "", "", "", Integer.valueOf(0) }, SystemMsg.class);
		public final PBUInt32Field sub_type = PBField.initUInt32(0);
		public final PBStringField msg_title = PBField.initString("");
		public final PBStringField msg_describe = PBField.initString("");
		public final PBStringField msg_additional = PBField.initString("");
		public final PBStringField msg_source = PBField.initString("");
		public final PBStringField msg_decided = PBField.initString("");
		public final PBUInt32Field src_id = PBField.initUInt32(0);
		public final PBUInt32Field sub_src_id = PBField.initUInt32(0);
		public final PBRepeatMessageField<SystemMsgAction> actions = PBField.initRepeatMessage(SystemMsgAction.class);
		public final PBUInt64Field group_code = PBField.initUInt64(0L);
		public final PBUInt64Field action_uin = PBField.initUInt64(0L);
		public final PBUInt32Field group_msg_type = PBField.initUInt32(0);
		public final PBUInt32Field req_uin_faceid = PBField.initUInt32(0);
		public final PBStringField req_uin_nick = PBField.initString("");
		public final PBStringField group_name = PBField.initString("");
		public final PBStringField action_uin_nick = PBField.initString("");
		public final PBStringField msg_qna = PBField.initString("");
		public final PBStringField msg_detail = PBField.initString("");
		public final PBUInt32Field group_ext_flag = PBField.initUInt32(0);
	}

	/**
	 * One action the user can take on a system message: its button name, the text shown once it
	 * is taken, the name on the detail screen and what is sent for it.
	 */
	public static final class SystemMsgAction extends MessageMicro<SystemMsgAction>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34, 42 }, new String[] { "name", "result", "action", "action_info", "detail_name" }, new Object[] { "", "", Integer.valueOf(0), null, "" }, SystemMsgAction.class);
		public final PBStringField name = PBField.initString("");
		public final PBStringField result = PBField.initString("");
		public final PBUInt32Field action = PBField.initUInt32(0);
		public SystemMsgActionInfo action_info = new SystemMsgActionInfo();
		public final PBStringField detail_name = PBField.initString("");
	}

	/**
	 * What is sent when an action is taken: its type (agree, reject, ignore...), the troop, the
	 * message to the requester, the friend group and the remark to put the friend under.
	 */
	public static final class SystemMsgActionInfo extends MessageMicro<SystemMsgActionInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 42 }, new String[] { "type", "group_code", "msg", "group_id", "remark" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0), "" }, SystemMsgActionInfo.class);
		public final PBUInt32Field type = PBField.initUInt32(0);
		public final PBUInt64Field group_code = PBField.initUInt64(0L);
		public final PBStringField msg = PBField.initString("");
		public final PBUInt32Field group_id = PBField.initUInt32(0);
		public final PBStringField remark = PBField.initString("");
	}

	/** The head of an answer: its result (0 is success). */
	public static final class RspHead extends MessageMicro<RspHead>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { Integer.valueOf(0) }, RspHead.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
	}

	/** An answer that carries system messages: its head and the messages. */
	public static final class RspSystemMsg extends MessageMicro<RspSystemMsg>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "msgs" }, new Object[] { null, null }, RspSystemMsg.class);
		public final RspHead head = new RspHead();
		public final PBRepeatMessageField<StructMsg> msgs = PBField.initRepeatMessage(StructMsg.class);
	}
}
