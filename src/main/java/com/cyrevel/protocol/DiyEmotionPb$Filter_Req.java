package com.cyrevel.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * A request to the DIY emotion text filter: its command (1 checks texts), the common header and
 * the texts to check. The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class DiyEmotionPb$Filter_Req extends MessageMicro<DiyEmotionPb$Filter_Req>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "cmd", "comm", "reqcmd_0x01" }, new Object[] { Integer.valueOf(0), null, null }, DiyEmotionPb$Filter_Req.class);
	public final PBUInt32Field cmd = PBField.initUInt32(0);
	public DiyEmotionPb$Filter_Req_Comm comm = new DiyEmotionPb$Filter_Req_Comm();
	public DiyEmotionPb$Filter_Text_Req reqcmd_0x01 = new DiyEmotionPb$Filter_Text_Req();
}
