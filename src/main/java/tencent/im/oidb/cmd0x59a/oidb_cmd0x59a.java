package tencent.im.oidb.cmd0x59a;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The body of OIDB command 0x59a: asks for an expert's public info (name, face URL) by tiny id.
 */
public final class oidb_cmd0x59a
{
	private oidb_cmd0x59a()
	{
	}

	/** Which of the expert's fields the request asks for (1 asks, 0 leaves it out). */
	public static final class ExpertFields extends MessageMicro<ExpertFields>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_req_face_url", "uint32_req_name" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, ExpertFields.class);
		public final PBUInt32Field uint32_req_face_url = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_name = PBField.initUInt32(0);
	}

	/** One expert's info as the answer carries it. */
	public static final class ExpertInfo extends MessageMicro<ExpertInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint64_expert_tinyid", "bytes_name", "bytes_face_url" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, ExpertInfo.class);
		public final PBUInt64Field uint64_expert_tinyid = PBField.initUInt64(0L);
		public final PBBytesField bytes_name = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_face_url = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/** The request: the client's version, the expert's tiny id and the fields wanted. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "bytes_client_version", "uint64_expert_tinyid", "msg_expert_fields" }, new Object[] { ByteStringMicro.EMPTY, Long.valueOf(0L), null }, ReqBody.class);
		public final PBBytesField bytes_client_version = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt64Field uint64_expert_tinyid = PBField.initUInt64(0L);
		public ExpertFields msg_expert_fields = new ExpertFields();
	}

	/** The answer: the expert's info. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_expert_info" }, new Object[] { null }, RspBody.class);
		public ExpertInfo msg_expert_info = new ExpertInfo();
	}
}
