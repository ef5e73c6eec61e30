package com.tencent.mobileqq.troop.homework.plugin.protocol.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the homework detail command (SHomeworkSvc.detailhw).
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class Homework
{
	private Homework()
	{
	}

	/** Asks for homework id in troop gid, with the asker's feedback when need_fb_detail. */
	public static final class HwDetailReq extends MessageMicro<HwDetailReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "id", "gid", "req_src", "need_fb_detail" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Boolean.valueOf(false) }, HwDetailReq.class);
		public final PBUInt64Field id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt32Field req_src = PBField.initUInt32(0);
		public final PBBoolField need_fb_detail = PBField.initBool(false);
	}

	public static final class HwDetailRsp extends MessageMicro<HwDetailRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58, 66, 72, 80, 88, 96, 104, 114, 122 }, new String[] { "id", "puin", "course_id", "course_name", "course_pic", "title", "content", "date", "tscreate", "need_feedback", "push_time", "feedback_time", "status", "pnick_name", "feedback" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), "", "", "", ByteStringMicro.EMPTY, "", Long.valueOf(0L), Boolean.valueOf(false), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), "", null }, HwDetailRsp.class);
		public final PBUInt64Field id = PBField.initUInt64(0L);
		public final PBUInt64Field puin = PBField.initUInt64(0L);
		public final PBUInt32Field course_id = PBField.initUInt32(0);
		public final PBStringField course_name = PBField.initString("");
		public final PBStringField course_pic = PBField.initString("");
		public final PBStringField title = PBField.initString("");
		public final PBBytesField content = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBStringField date = PBField.initString("");
		public final PBUInt64Field tscreate = PBField.initUInt64(0L);
		public final PBBoolField need_feedback = PBField.initBool(false);
		public final PBUInt64Field push_time = PBField.initUInt64(0L);
		public final PBUInt64Field feedback_time = PBField.initUInt64(0L);
		public final PBUInt32Field status = PBField.initUInt32(0);
		public final PBStringField pnick_name = PBField.initString("");
		public final Feedback.HwFeedback feedback = new Feedback.HwFeedback();
	}
}
