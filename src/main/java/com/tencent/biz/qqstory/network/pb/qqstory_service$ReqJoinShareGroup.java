package com.tencent.biz.qqstory.network.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Asks the story service to join (or leave) a share group, for oneself or for the listed members. */
public final class qqstory_service$ReqJoinShareGroup extends MessageMicro<qqstory_service$ReqJoinShareGroup> {
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42 },
			new String[] { "oper_type", "group_id", "source", "exit_src", "member_list" },
			new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY },
			qqstory_service$ReqJoinShareGroup.class);
	public final PBUInt32Field oper_type = PBField.initUInt32(0);
	public final PBBytesField group_id = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBUInt32Field source = PBField.initUInt32(0);
	public final PBUInt32Field exit_src = PBField.initUInt32(0);
	public final PBRepeatField<ByteStringMicro> member_list = PBField.initRepeat(PBBytesField.__repeatHelper__);
}
