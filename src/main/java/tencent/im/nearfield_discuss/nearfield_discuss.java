package tencent.im.nearfield_discuss;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The face-to-face discussion messages: where the user stands (GPS, Wi-Fi, cells) and who joined.
 * The code gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class nearfield_discuss
{
	private nearfield_discuss()
	{
	}

	/** A GPS fix (degrees times a million; altitude -1 when unknown). */
	public static final class GPS extends MessageMicro<GPS>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "int32_lat", "int32_lon", "int32_alt", "eType" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GPS.class);
		public final PBInt32Field int32_lat = PBField.initInt32(0);
		public final PBInt32Field int32_lon = PBField.initInt32(0);
		public final PBInt32Field int32_alt = PBField.initInt32(0);
		public final PBEnumField eType = PBField.initEnum(0);
	}

	/** A Wi-Fi access point seen. */
	public static final class Wifi extends MessageMicro<Wifi>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_mac", "int32_rssi" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, Wifi.class);
		public final PBUInt64Field uint64_mac = PBField.initUInt64(0L);
		public final PBInt32Field int32_rssi = PBField.initInt32(0);
	}

	/** A cell tower seen. */
	public static final class Cell extends MessageMicro<Cell>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "int32_mcc", "int32_mnc", "int32_lac", "int32_cellid", "int32_rssi" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, Cell.class);
		public final PBInt32Field int32_mcc = PBField.initInt32(0);
		public final PBInt32Field int32_mnc = PBField.initInt32(0);
		public final PBInt32Field int32_lac = PBField.initInt32(0);
		public final PBInt32Field int32_cellid = PBField.initInt32(0);
		public final PBInt32Field int32_rssi = PBField.initInt32(0);
	}

	/** Where the user stands when the code is sent. */
	public static final class LBSInfo extends MessageMicro<LBSInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "msg_gps", "rpt_msg_wifis", "rpt_msg_cells" }, new Object[] { null, null, null }, LBSInfo.class);
		public GPS msg_gps = new GPS();
		public final PBRepeatMessageField<Wifi> rpt_msg_wifis = PBField.initRepeatMessage(Wifi.class);
		public final PBRepeatMessageField<Cell> rpt_msg_cells = PBField.initRepeatMessage(Cell.class);
	}

	/** A member of the discussion. */
	public static final class UserProfile extends MessageMicro<UserProfile>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_uin", "str_nick" }, new Object[] { Long.valueOf(0L), "" }, UserProfile.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBStringField str_nick = PBField.initString("");
	}
}
