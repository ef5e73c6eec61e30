package com.tencent.mobileqq.troop.homework.plugin.protocol.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the homework feedback and comment commands (SHomeworkSvc.queryfb, detailfb,
 * feedback, addcomment, modifycomment, delcomment).
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class Feedback
{
	private Feedback()
	{
	}

	/** One comment: its id, its content as JSON text and as typed media, and its times. */
	public static final class HwCommentInfo extends MessageMicro<HwCommentInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32, 40 }, new String[] { "id", "text", "multi_media", "createts", "modifyts" }, new Object[] { "", ByteStringMicro.EMPTY, null, Long.valueOf(0L), Long.valueOf(0L) }, HwCommentInfo.class);
		public final PBStringField id = PBField.initString("");
		public final PBBytesField text = PBField.initBytes(ByteStringMicro.EMPTY);
		public final RichText.MultiMedia multi_media = new RichText.MultiMedia();
		public final PBUInt64Field createts = PBField.initUInt64(0L);
		public final PBUInt64Field modifyts = PBField.initUInt64(0L);
	}

	/** A feedback's submitted content (main) and the remarks on it (comment). */
	public static final class HwFeedbackContent extends MessageMicro<HwFeedbackContent>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "main", "comment" }, new Object[] { null, null }, HwFeedbackContent.class);
		public final PBRepeatMessageField<HwCommentInfo> main = PBField.initRepeatMessage(HwCommentInfo.class);
		public final PBRepeatMessageField<HwCommentInfo> comment = PBField.initRepeatMessage(HwCommentInfo.class);
	}

	public static final class HwFeedback extends MessageMicro<HwFeedback>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 58 }, new String[] { "uin", "nick", "head", "status", "remind_ts", "review_ts", "content" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), null }, HwFeedback.class);
		public final PBUInt64Field uin = PBField.initUInt64(0L);
		public final PBStringField nick = PBField.initString("");
		public final PBStringField head = PBField.initString("");
		public final PBUInt32Field status = PBField.initUInt32(0);
		public final PBUInt64Field remind_ts = PBField.initUInt64(0L);
		public final PBUInt64Field review_ts = PBField.initUInt64(0L);
		public final HwFeedbackContent content = new HwFeedbackContent();
	}

	/** A page of the feedbacks on homework hw_id with the given statuses. */
	public static final class HwFeedbackQueryReq extends MessageMicro<HwFeedbackQueryReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "hw_id", "gid", "status", "page_index", "page_size", "need_userinfo" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, HwFeedbackQueryReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBRepeatField<Integer> status = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
		public final PBUInt32Field page_index = PBField.initUInt32(0);
		public final PBUInt32Field page_size = PBField.initUInt32(0);
		public final PBUInt32Field need_userinfo = PBField.initUInt32(0);
	}

	public static final class HwFeedbackQueryRsp extends MessageMicro<HwFeedbackQueryRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50 }, new String[] { "total", "hw_publisher", "is_hw_exist", "need_feedback", "gid", "feedback" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), null }, HwFeedbackQueryRsp.class);
		public final PBUInt32Field total = PBField.initUInt32(0);
		public final PBUInt64Field hw_publisher = PBField.initUInt64(0L);
		public final PBUInt32Field is_hw_exist = PBField.initUInt32(0);
		public final PBUInt32Field need_feedback = PBField.initUInt32(0);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBRepeatMessageField<HwFeedback> feedback = PBField.initRepeatMessage(HwFeedback.class);
	}

	/** One member's (target_uin) feedback on homework hw_id. */
	public static final class HwFeedbackDetailReq extends MessageMicro<HwFeedbackDetailReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "hw_id", "gid", "target_uin" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, HwFeedbackDetailReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt64Field target_uin = PBField.initUInt64(0L);
	}

	public static final class HwFeedbackDetailRsp extends MessageMicro<HwFeedbackDetailRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "feedback" }, new Object[] { null }, HwFeedbackDetailRsp.class);
		public final HwFeedback feedback = new HwFeedback();
	}

	/** Submits the asker's feedback (comment_info) with its status. */
	public static final class HwFeedbackReq extends MessageMicro<HwFeedbackReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "hw_id", "gid", "status", "comment_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), null }, HwFeedbackReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt32Field status = PBField.initUInt32(0);
		public final HwCommentInfo comment_info = new HwCommentInfo();
	}

	public static final class HwFeedbackRsp extends MessageMicro<HwFeedbackRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "status" }, new Object[] { Integer.valueOf(0) }, HwFeedbackRsp.class);
		public final PBUInt32Field status = PBField.initUInt32(0);
	}

	public static final class HwAddCommentReq extends MessageMicro<HwAddCommentReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "hw_id", "gid", "target_uin", "comment_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), null }, HwAddCommentReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt64Field target_uin = PBField.initUInt64(0L);
		public final HwCommentInfo comment_info = new HwCommentInfo();
	}

	public static final class HwAddCommentRsp extends MessageMicro<HwAddCommentRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "comment_id" }, new Object[] { "" }, HwAddCommentRsp.class);
		public final PBStringField comment_id = PBField.initString("");
	}

	public static final class HwModifyCommentReq extends MessageMicro<HwModifyCommentReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "hw_id", "gid", "target_uin", "comment_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), null }, HwModifyCommentReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt64Field target_uin = PBField.initUInt64(0L);
		public final HwCommentInfo comment_info = new HwCommentInfo();
	}

	public static final class HwModifyCommentRsp extends MessageMicro<HwModifyCommentRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], HwModifyCommentRsp.class);
	}

	public static final class HwDelCommentReq extends MessageMicro<HwDelCommentReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "hw_id", "gid", "target_uin" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, HwDelCommentReq.class);
		public final PBUInt64Field hw_id = PBField.initUInt64(0L);
		public final PBUInt64Field gid = PBField.initUInt64(0L);
		public final PBUInt64Field target_uin = PBField.initUInt64(0L);
	}

	public static final class HwDelCommentRsp extends MessageMicro<HwDelCommentRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], HwDelCommentRsp.class);
	}
}
