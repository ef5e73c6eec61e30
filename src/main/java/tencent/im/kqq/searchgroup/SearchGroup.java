/*
 * Holds the protobuf layout of one group search hit in GroupInfo; the outer class only gathers it
 * under one name and cannot be instantiated.
 */
package tencent.im.kqq.searchgroup;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the group search.
 */
public final class SearchGroup
{
	/**
	 * The private constructor keeps the class a namespace for GroupInfo.
	 */
	private SearchGroup()
	{
	}

	/**
	 * One group found: its code and name, member count, level, flags, certification type, its
	 * memo and whether it is in the searcher's city.
	 */
	public static final class GroupInfo extends MessageMicro<GroupInfo>
	{
		/**
		 * Each tag is the field number times 8 plus the wire type. 8, 24, 32, 40, 56 and 64 are
		 * varints of fields 1, 3, 4, 5, 7 and 8; 18 and 50 are length-delimited strings of fields
		 * 2 and 6. The three arrays line up by index with the fields declared below.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 50, 56, 64 }, new String[] { "dwGroupCode", "sGroupName", "dwCurMemberNum", "dwGroupLevel", "dwGroupFlagExt", "sGroupFingerMem", "dwAuthGroupType", "bSameCity" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Boolean.FALSE }, GroupInfo.class);
		public final PBUInt64Field dwGroupCode = PBField.initUInt64(0L);
		public final PBStringField sGroupName = PBField.initString("");
		public final PBUInt32Field dwCurMemberNum = PBField.initUInt32(0);
		public final PBUInt32Field dwGroupLevel = PBField.initUInt32(0);
		public final PBUInt32Field dwGroupFlagExt = PBField.initUInt32(0);
		public final PBStringField sGroupFingerMem = PBField.initString("");
		public final PBUInt32Field dwAuthGroupType = PBField.initUInt32(0);
		public final PBBoolField bSameCity = PBField.initBool(false);
	}
}
