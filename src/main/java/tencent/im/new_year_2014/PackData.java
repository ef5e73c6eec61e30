package tencent.im.new_year_2014;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * A red packet of the activities.
 */
public final class PackData
{
	private PackData()
	{
	}

	/** One red packet: its business (award), its type (cash, coupon, none), the money in it, the coupon's url and the promotion it came from. */
	public static final class Pack extends MessageMicro<Pack>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40 }, new String[] { "business", "type", "money", "url", "promotion_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, Pack.class);
		public final PBUInt32Field business = PBField.initUInt32(0);
		public final PBUInt32Field type = PBField.initUInt32(0);
		public final PBUInt32Field money = PBField.initUInt32(0);
		public final PBStringField url = PBField.initString("");
		public final PBUInt32Field promotion_id = PBField.initUInt32(0);
	}
}
