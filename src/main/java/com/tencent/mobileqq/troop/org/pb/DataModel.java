/*
 * Declares protobuf messages whose field maps list wire tags, names and defaults in matching
 * order. Department contains itself through rpt_sub_dep, so one message carries a whole department
 * tree, and DepartmentMembers is the list that oidb_0x497's ReadMemlistRsp embeds.
 */
package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The troop organisation's data messages: a department with its sub-departments, the members of a
 * department, and one member's data.
 */
public final class DataModel
{
	public static final class Department extends MessageMicro<Department>
	{
		/**
		 * A tag is field number times 8 plus wire type. 8, 24 and 32 are varint fields 1, 3 and 4,
		 * and 18 and 42 are length-delimited fields 2 and 5. The message field rpt_sub_dep
		 * defaults to null.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42 }, new String[] { "uint64_dep_id", "bytes_dep_name", "uint64_head_count", "uint64_manager", "rpt_sub_dep" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY, Long.valueOf(0L), Long.valueOf(0L), null }, Department.class);
		public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
		public final PBBytesField bytes_dep_name = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt64Field uint64_head_count = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_manager = PBField.initUInt64(0L);
		/**
		 * Each element is a full Department, so sub-departments carry their own rpt_sub_dep and
		 * can nest to any depth.
		 */
		public final PBRepeatMessageField<Department> rpt_sub_dep = PBField.initRepeatMessage(Department.class);
	}

	public static final class DepartmentMembers extends MessageMicro<DepartmentMembers>
	{
		/**
		 * Tag 8 is field 1 with varint type, holding one uint64 per list entry. The list starts
		 * empty.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "rpt_uint64_members" }, new Object[] { Long.valueOf(0L) }, DepartmentMembers.class);
		public final PBRepeatField<Long> rpt_uint64_members = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
	}

	public static final class MemberData extends MessageMicro<MemberData>
	{
		/**
		 * Tags 16 and 24 are varint fields 2 and 3, and 34 and 42 are length-delimited fields 4
		 * and 5. No field 1 is declared.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 16, 24, 34, 42 }, new String[] { "uint64_direct_reporter", "rpt_uint64_departments", "bytes_phone", "bytes_position" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, MemberData.class);
		public final PBUInt64Field uint64_direct_reporter = PBField.initUInt64(0L);
		public final PBRepeatField<Long> rpt_uint64_departments = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
		public final PBBytesField bytes_phone = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_position = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
