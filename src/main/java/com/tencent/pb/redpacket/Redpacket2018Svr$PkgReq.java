package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A request to the 2018 red packet server: the command (cmdtype 1 eve pack, 2 query eve packs,
 * 3 qualification, 4 festival pack, 5 activity report), the account, its place and device, and
 * the command's own request.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$PkgReq extends MessageMicro<Redpacket2018Svr$PkgReq>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$PkgReq.class);
	public final PBUInt32Field cmdtype = PBField.initUInt32(0);
	public final PBUInt64Field uin = PBField.initUInt64(0L);
	public final PBBytesField skey = PBField.initBytes(ByteStringMicro.EMPTY);
	public final PBStringField latitude = PBField.initString("");
	public final PBStringField longitude = PBField.initString("");
	public final PBUInt32Field city_code = PBField.initUInt32(0);
	public final PBUInt32Field from_id = PBField.initUInt32(0);
	public final PBUInt32Field net_type = PBField.initUInt32(0);
	public final PBUInt32Field ctime = PBField.initUInt32(0);
	public final PBStringField imei = PBField.initString("");
	public Redpacket2018Svr$NewYearEvePackReq get_eve_pack = new Redpacket2018Svr$NewYearEvePackReq();
	public Redpacket2018Svr$QueryEvePackReq query_eve_pack = new Redpacket2018Svr$QueryEvePackReq();
	public Redpacket2018Svr$QueryQualificationReq query_qualification = new Redpacket2018Svr$QueryQualificationReq();
	public Redpacket2018Svr$GetFestivalPackReq get_festival_pack = new Redpacket2018Svr$GetFestivalPackReq();
	public Redpacket2018Svr$ActiveReportReq active_report = new Redpacket2018Svr$ActiveReportReq();
	public final PBRepeatMessageField<Redpacket2018Svr$ActiveReportReq> ls_active_report = PBField.initRepeatMessage(Redpacket2018Svr$ActiveReportReq.class);
}
