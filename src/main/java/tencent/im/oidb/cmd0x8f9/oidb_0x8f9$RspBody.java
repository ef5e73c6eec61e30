/*
 * Holds the answer's source, a theme list wrapper and a direct list of feed records, each as a
 * separate field.
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * The body of an OidbSvc.0x8f9 answer: the theme list, and the feed records of a page.
 */
public final class oidb_0x8f9$RspBody extends MessageMicro<oidb_0x8f9$RspBody>
{
	/**
	 * Tag 74 is field 9 (9*8+2), the theme list, and tag 58 is field 7, the feed records. The
	 * arrays list field 9 before field 7, and each tag pairs with the name and default at the same
	 * index.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 74, 58 }, new String[] { "msg_source_id", "msg_rsp_get_theme_list", "rpt_feeds_recored" }, new Object[] { null, null, null }, oidb_0x8f9$RspBody.class);
	public oidb_0x8f9$SourceID msg_source_id = new oidb_0x8f9$SourceID();
	public oidb_0x8f9$GetThemeListRsp msg_rsp_get_theme_list = new oidb_0x8f9$GetThemeListRsp();
	public final PBRepeatMessageField<oidb_0x8f9$GroupFeedsRecord> rpt_feeds_recored = PBField.initRepeatMessage(oidb_0x8f9$GroupFeedsRecord.class);
}
