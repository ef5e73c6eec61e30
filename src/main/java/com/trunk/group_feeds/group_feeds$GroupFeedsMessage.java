/*
 * Declares the feed's wire form: the field map's three arrays line up index by index with the
 * three public fields, matched by name.
 */
package com.trunk.group_feeds;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

/**
 * The content of a troop feed: its type, its items, and for a topic its brief.
 */
public final class group_feeds$GroupFeedsMessage extends MessageMicro<group_feeds$GroupFeedsMessage>
{
	/**
	 * Each tag is the field number times eight plus the wire type: 8 is field 1 as a varint, and
	 * 18 and 26 are fields 2 and 3 as length-delimited.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "enum_feeds_type", "rpt_feeds_content", "msg_theme_brief" }, new Object[] { Integer.valueOf(0), null, null }, group_feeds$GroupFeedsMessage.class);
	public final PBEnumField enum_feeds_type = PBField.initEnum(0);
	public final PBRepeatMessageField<group_feeds$GroupFeedsMessage$MessageContent> rpt_feeds_content = PBField.initRepeatMessage(group_feeds$GroupFeedsMessage$MessageContent.class);
	public group_feeds$GroupFeedsMessage$ThemeBrief msg_theme_brief = new group_feeds$GroupFeedsMessage$ThemeBrief();
}
