package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * The body of an OidbSvc.0x8f8 request (troop feed writes): the troop and the sub-request that the service type names.
 */
public final class oidb_0x8f8$ReqBody extends MessageMicro<oidb_0x8f8$ReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 42, 50, 146 }, new String[] { "msg_source_id", "msg_add_feeds", "msg_del_feeds", "msg_del_cmmnt", "msg_set_theme" }, new Object[] { null, null, null, null, null }, oidb_0x8f8$ReqBody.class);
	public oidb_0x8f8$SourceID msg_source_id = new oidb_0x8f8$SourceID();
	public oidb_0x8f8$SubCmd01AddFeedsReq msg_add_feeds = new oidb_0x8f8$SubCmd01AddFeedsReq();
	public oidb_0x8f8$SubCmd05DelFeedsReq msg_del_feeds = new oidb_0x8f8$SubCmd05DelFeedsReq();
	public oidb_0x8f8$SubCmd06DelCmmntReq msg_del_cmmnt = new oidb_0x8f8$SubCmd06DelCmmntReq();
	public oidb_0x8f8$SubCmd18SetThemeStateReq msg_set_theme = new oidb_0x8f8$SubCmd18SetThemeStateReq();
}
