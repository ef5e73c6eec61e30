package com.cyrevel.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;

/** The filter's answer: ret 0 on success, and the verdicts. No wire fields (see Filter_Req). */
public final class DiyEmotionPb$Filter_Rsp extends MessageMicro<DiyEmotionPb$Filter_Rsp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DiyEmotionPb$Filter_Rsp.class);
	public final PBInt32Field ret = PBField.initInt32(0);
	public DiyEmotionPb$Filter_Text_Rsp rspcmd_0x01 = new DiyEmotionPb$Filter_Text_Rsp();
}
