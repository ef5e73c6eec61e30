package com.cyrevel.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBRepeatField;

/** The filter's verdict on each text asked about, in the order sent. No wire fields (see Filter_Req). */
public final class DiyEmotionPb$Filter_Text_Rsp extends MessageMicro<DiyEmotionPb$Filter_Text_Rsp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DiyEmotionPb$Filter_Text_Rsp.class);
	public final PBRepeatField<Boolean> is_valid = PBField.initRepeat(PBBoolField.__repeatHelper__);
}
