package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * The body of an OidbSvc.0x8f9 query (troop feed reads): the troop and the sub-request that the service type names.
 */
public final class oidb_0x8f9$ReqBody extends MessageMicro<oidb_0x8f9$ReqBody>
{
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 58, 66 }, new String[] { "msg_source_id", "msg_req_get_theme_list", "msg_req_themecont_by_top" }, new Object[] { null, null, null }, oidb_0x8f9$ReqBody.class);
	public oidb_0x8f9$SourceID msg_source_id = new oidb_0x8f9$SourceID();
	public oidb_0x8f9$GetFeedsByTopReq msg_req_get_theme_list = new oidb_0x8f9$GetFeedsByTopReq();
	public oidb_0x8f9$GetCommentsByTopReq msg_req_themecont_by_top = new oidb_0x8f9$GetCommentsByTopReq();
}
