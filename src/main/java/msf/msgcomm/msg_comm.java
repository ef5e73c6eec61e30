package msf.msgcomm;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Messages of the message service that callers name as members of msg_comm; the others stand as
 * msg_comm$Name classes beside this one.
 */
public final class msg_comm
{
	private msg_comm()
	{
	}

	/** Head of a temporary chat message: the signature that lets the peer answer it. */
	public static final class C2CTmpMsgHead extends MessageMicro<C2CTmpMsgHead>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "sig" }, new Object[] { ByteStringMicro.EMPTY }, C2CTmpMsgHead.class);
		public final PBBytesField sig = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
