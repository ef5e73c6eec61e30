package com.cyrevel.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;

/** The texts a filter request asks about. No wire fields (see Filter_Req). */
public final class DiyEmotionPb$Filter_Text_Req extends MessageMicro<DiyEmotionPb$Filter_Text_Req>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DiyEmotionPb$Filter_Text_Req.class);
	public final PBRepeatField<String> text = PBField.initRepeat(PBStringField.__repeatHelper__);
}
