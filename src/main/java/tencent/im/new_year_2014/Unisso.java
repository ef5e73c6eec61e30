package tencent.im.new_year_2014;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The envelope of the red-packet activities' requests to their SSO server: the request's encoded body, and the answer's result (0 is success) with its body.
 */
public final class Unisso
{
	private Unisso()
	{
	}

	/** A request: its encoded body. */
	public static final class UniSsoServerReq extends MessageMicro<UniSsoServerReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "reqdata" }, new Object[] { ByteStringMicro.EMPTY }, UniSsoServerReq.class);
		public final PBBytesField reqdata = PBField.initBytes(ByteStringMicro.EMPTY);
		/** The client's platform and versions. No file gives its field number, so it is not on the wire. */
		public UniSsoServerReqComm comm = new UniSsoServerReqComm();
	}

	/**
	 * The client's platform (109), system version and app version, as QQSportRedPacketHandler fills
	 * them. No file gives this message's field numbers, so its field map lists no wire fields.
	 */
	public static final class UniSsoServerReqComm extends MessageMicro<UniSsoServerReqComm>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], UniSsoServerReqComm.class);
		public final PBUInt64Field platform = PBField.initUInt64(0L);
		public final PBStringField osver = PBField.initString("");
		public final PBStringField mqqver = PBField.initString("");
	}

	/** An answer: the result (0 is success) and its encoded body. */
	public static final class UniSsoServerRsp extends MessageMicro<UniSsoServerRsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret", "rspdata" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, UniSsoServerRsp.class);
		public final PBUInt64Field ret = PBField.initUInt64(0L);
		public final PBBytesField rspdata = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
