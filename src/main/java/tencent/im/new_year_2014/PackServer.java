package tencent.im.new_year_2014;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The red-packet server's requests (grab a packet, ask how many are left) and answers.
 */
public final class PackServer
{
	private PackServer()
	{
	}

	/** Grab a packet of a promotion; seq and the signature (uin, promotion and seq as text) guard against replays. */
	public static final class GetNewPackReq extends MessageMicro<GetNewPackReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "promotion_id", "seq", "signature" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY }, GetNewPackReq.class);
		public final PBUInt32Field promotion_id = PBField.initUInt32(0);
		public final PBUInt32Field seq = PBField.initUInt32(0);
		public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/** Ask how many packets of a promotion are left. */
	public static final class QueryRemainPackReq extends MessageMicro<QueryRemainPackReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "promotion_id" }, new Object[] { Integer.valueOf(0) }, QueryRemainPackReq.class);
		public final PBUInt32Field promotion_id = PBField.initUInt32(0);
	}

	/** A request: its command (1 grab, 14 packets left), the network, the account and the command's body. */
	public static final class PkgReq extends MessageMicro<PkgReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50 }, new String[] { "cmdtype", "net_type", "uin", "from_id", "get_new_pack", "query_remain_pack" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, null }, PkgReq.class);
		public final PBUInt32Field cmdtype = PBField.initUInt32(0);
		public final PBUInt32Field net_type = PBField.initUInt32(0);
		public final PBUInt64Field uin = PBField.initUInt64(0L);
		public final PBUInt32Field from_id = PBField.initUInt32(0);
		public GetNewPackReq get_new_pack = new GetNewPackReq();
		public QueryRemainPackReq query_remain_pack = new QueryRemainPackReq();
	}

	/** A grab's answer: the packet, whether the account follows the sponsor, and whether the scans' limit was reached. */
	public static final class GetNewPackResp extends MessageMicro<GetNewPackResp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "data", "follow", "is_bingo_limit" }, new Object[] { null, Boolean.valueOf(false), Integer.valueOf(0) }, GetNewPackResp.class);
		public PackData.Pack data = new PackData.Pack();
		public final PBBoolField follow = PBField.initBool(false);
		public final PBUInt32Field is_bingo_limit = PBField.initUInt32(0);
	}

	/** How many packets are left, and when to ask again (seconds). */
	public static final class QueryRemainPackResp extends MessageMicro<QueryRemainPackResp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "pack_count", "interval_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, QueryRemainPackResp.class);
		public final PBUInt32Field pack_count = PBField.initUInt32(0);
		public final PBUInt32Field interval_time = PBField.initUInt32(0);
	}

	/** An answer: its error code, the intervals the server asks for, and the command's answer. */
	public static final class PkgResp extends MessageMicro<PkgResp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50 }, new String[] { "errcode", "grab_interval", "report_active_interval", "report_normal_interval", "get_new_pack", "query_remain_pack" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, null }, PkgResp.class);
		public final PBUInt32Field errcode = PBField.initUInt32(0);
		public final PBUInt32Field grab_interval = PBField.initUInt32(0);
		public final PBUInt32Field report_active_interval = PBField.initUInt32(0);
		public final PBUInt32Field report_normal_interval = PBField.initUInt32(0);
		public GetNewPackResp get_new_pack = new GetNewPackResp();
		public QueryRemainPackResp query_remain_pack = new QueryRemainPackResp();
	}
}
