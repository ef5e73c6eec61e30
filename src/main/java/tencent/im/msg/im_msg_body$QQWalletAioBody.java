package tencent.im.msg;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * A wallet message in a chat; bytes_pb_reserve holds its reserved part, itself an encoded
 * message.
 */
public final class im_msg_body$QQWalletAioBody extends MessageMicro<im_msg_body$QQWalletAioBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "bytes_pb_reserve" }, new Object[] { ByteStringMicro.EMPTY }, im_msg_body$QQWalletAioBody.class);
	public final PBBytesField bytes_pb_reserve = PBField.initBytes(ByteStringMicro.EMPTY);
}
