package com.syteria.commoncode.module.livevideo.util.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The AV engine's quality report as the live-video channel sends it: who and when, the device,
 * system and network it ran on, and the engine's own report data of a type.
 */
public final class quality_report {
	private quality_report() {
	}

	public static final class DeviceInfo extends MessageMicro<DeviceInfo> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 },
				new String[] { "enum_device_type", "str_device_board", "str_device_brand", "str_device_model", "str_device_cpu_abi" },
				new Object[] { Integer.valueOf(0), "", "", "", "" }, DeviceInfo.class);
		public final PBEnumField enum_device_type = PBField.initEnum(0);
		public final PBStringField str_device_board = PBField.initString("");
		public final PBStringField str_device_brand = PBField.initString("");
		public final PBStringField str_device_model = PBField.initString("");
		public final PBStringField str_device_cpu_abi = PBField.initString("");
	}

	public static final class SystemInfo extends MessageMicro<SystemInfo> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 },
				new String[] { "enum_os_type", "str_os_version" }, new Object[] { Integer.valueOf(0), "" }, SystemInfo.class);
		public final PBEnumField enum_os_type = PBField.initEnum(0);
		public final PBStringField str_os_version = PBField.initString("");
	}

	public static final class NetworkInfo extends MessageMicro<NetworkInfo> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 },
				new String[] { "enum_network_type" }, new Object[] { Integer.valueOf(0) }, NetworkInfo.class);
		public final PBEnumField enum_network_type = PBField.initEnum(0);
	}

	public static final class CommonInfo extends MessageMicro<CommonInfo> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 },
				new String[] { "msg_device_info", "msg_system_info", "msg_network_info" }, new Object[] { null, null, null }, CommonInfo.class);
		public final DeviceInfo msg_device_info = new DeviceInfo();
		public final SystemInfo msg_system_info = new SystemInfo();
		public final NetworkInfo msg_network_info = new NetworkInfo();
	}

	public static final class ReportContent extends MessageMicro<ReportContent> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 },
				new String[] { "uint32_type", "bytes_report_data" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, ReportContent.class);
		public final PBUInt32Field uint32_type = PBField.initUInt32(0);
		public final PBBytesField bytes_report_data = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class ReqBody extends MessageMicro<ReqBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50 },
				new String[] { "uint32_sdkappid", "uint64_from_uin", "uint32_timestamp", "uint32_seq", "msg_common_info", "msg_report_content" },
				new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), null, null }, ReqBody.class);
		public final PBUInt32Field uint32_sdkappid = PBField.initUInt32(0);
		public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_timestamp = PBField.initUInt32(0);
		public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
		public final CommonInfo msg_common_info = new CommonInfo();
		public final ReportContent msg_report_content = new ReportContent();
	}
}
