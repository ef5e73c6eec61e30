package com.tencent.pb.redpacket;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The 2018 red packet server's answer: its error code and the answer of the command asked.
 * No file gives this message's field numbers, so its field map lists no wire fields: it is
 * built and read in memory, and bytes read into it leave every field at its default.
 */
public final class Redpacket2018Svr$PkgResp extends MessageMicro<Redpacket2018Svr$PkgResp>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], Redpacket2018Svr$PkgResp.class);
	public final PBUInt32Field errcode = PBField.initUInt32(0);
	public Redpacket2018Svr$NewYearEvePackResp get_eve_pack = new Redpacket2018Svr$NewYearEvePackResp();
	public Redpacket2018Svr$QueryEvePackResp query_eve_pack = new Redpacket2018Svr$QueryEvePackResp();
	public Redpacket2018Svr$QueryQualificationResp query_qualification = new Redpacket2018Svr$QueryQualificationResp();
	public Redpacket2018Svr$GetFestivalPackResp get_festival_pack = new Redpacket2018Svr$GetFestivalPackResp();
}
