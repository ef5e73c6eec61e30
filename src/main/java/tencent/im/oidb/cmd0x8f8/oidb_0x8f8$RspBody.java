package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * The body of an OidbSvc.0x8f8 answer: the troop it concerns (the result itself is in the OIDB envelope).
 */
public final class oidb_0x8f8$RspBody extends MessageMicro<oidb_0x8f8$RspBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_source_id" }, new Object[] { null }, oidb_0x8f8$RspBody.class);
	public oidb_0x8f8$SourceID msg_source_id = new oidb_0x8f8$SourceID();
}
