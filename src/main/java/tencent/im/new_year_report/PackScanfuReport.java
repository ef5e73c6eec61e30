package tencent.im.new_year_report;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The scan-fu activity's visit report.
 */
public final class PackScanfuReport
{
	private PackScanfuReport()
	{
	}

	/** One visit: its time, the recognitions (all, found, not found, their average times), the time on the screen, the videos played, the promotion and whether the scans' limit was reached. */
	public static final class SaofuReport extends MessageMicro<SaofuReport>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64, 72, 80 }, new String[] { "timestamp", "identity_count", "identity_succ_count", "identity_fail_count", "identity_succ_ave_time", "identity_fail_ave_time", "stay_time", "play_count", "promotion_id", "is_bingo_limit" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SaofuReport.class);
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
		public final PBUInt32Field identity_count = PBField.initUInt32(0);
		public final PBUInt32Field identity_succ_count = PBField.initUInt32(0);
		public final PBUInt32Field identity_fail_count = PBField.initUInt32(0);
		public final PBUInt32Field identity_succ_ave_time = PBField.initUInt32(0);
		public final PBUInt32Field identity_fail_ave_time = PBField.initUInt32(0);
		public final PBUInt32Field stay_time = PBField.initUInt32(0);
		public final PBUInt32Field play_count = PBField.initUInt32(0);
		public final PBUInt32Field promotion_id = PBField.initUInt32(0);
		public final PBUInt32Field is_bingo_limit = PBField.initUInt32(0);
	}

	/** The report request: the promotion, the account, its sequence (server time) and the report. */
	public static final class PkgReq extends MessageMicro<PkgReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "promotion_id", "uin", "seq", "saofu_report" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), null }, PkgReq.class);
		public final PBUInt32Field promotion_id = PBField.initUInt32(0);
		public final PBUInt64Field uin = PBField.initUInt64(0L);
		public final PBUInt64Field seq = PBField.initUInt64(0L);
		public SaofuReport saofu_report = new SaofuReport();
	}
}
