/*
 * Declares that command's answer, which reuses DataModel.DepartmentMembers for its member list, so
 * any change to that message also changes how this answer is encoded.
 */
package com.tencent.mobileqq.troop.org.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * OidbSvc.0x497: reads a troop department's member list.
 */
public final class oidb_0x497
{
	public static final class ReadMemlistRsp extends MessageMicro<ReadMemlistRsp>
	{
		/**
		 * Tags 8 and 24 are varint fields 1 and 3. Tag 18 is field 2, the length-delimited nested
		 * member list, with a null default.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "uint64_dep_id", "msg_members", "uint64_update_time" }, new Object[] { Long.valueOf(0L), null, Long.valueOf(0L) }, ReadMemlistRsp.class);
		public final PBUInt64Field uint64_dep_id = PBField.initUInt64(0L);
		public DataModel.DepartmentMembers msg_members = new DataModel.DepartmentMembers();
		public final PBUInt64Field uint64_update_time = PBField.initUInt64(0L);
	}
}
