/*
 * Wraps a repeated list of oidb_0x8f9$GroupFeedsRecord, which oidb_0x8f9$RspBody holds as
 * msg_rsp_get_theme_list.
 */
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * The answer to a theme (topic) list query: the troop's feeds.
 */
public final class oidb_0x8f9$GetThemeListRsp extends MessageMicro<oidb_0x8f9$GetThemeListRsp>
{
	/**
	 * Tag 10 is field 1, and each record is written as its own length-delimited entry under that
	 * tag; the map default is null, as for any message field.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_feeds_infos" }, new Object[] { null }, oidb_0x8f9$GetThemeListRsp.class);
	public final PBRepeatMessageField<oidb_0x8f9$GroupFeedsRecord> rpt_msg_feeds_infos = PBField.initRepeatMessage(oidb_0x8f9$GroupFeedsRecord.class);
}
