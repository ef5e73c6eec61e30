package com.tencent.qqreadinjoy.protocol.pbsources;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the friends' feeds request (OidbSvc.0x83a): pages of a user's feeds, and the state of feeds already shown.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x83a
{
	private cmd0x83a()
	{
	}

	/** Asks for feeds, for the state of known feeds, or both. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "req_feeds_param", "check_feeds_param" }, new Object[] { null, null }, ReqBody.class);
		public final ReqFriendFeedsParam req_feeds_param = new ReqFriendFeedsParam();
		public final CheckFeedsStatusParam check_feeds_param = new CheckFeedsStatusParam();
	}

	/** The user whose feeds, the range of feed ids and what of each feed to send. */
	public static final class ReqFriendFeedsParam extends MessageMicro<ReqFriendFeedsParam>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "uint64_uin", "uint64_begin_feed_id", "uint64_end_feed_id", "uint32_req_feed_content", "uint32_req_comments", "uint32_req_like_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqFriendFeedsParam.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_begin_feed_id = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_end_feed_id = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_req_feed_content = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_comments = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_like_info = PBField.initUInt32(0);
	}

	/** The known feeds to check and what of each to send. */
	public static final class CheckFeedsStatusParam extends MessageMicro<CheckFeedsStatusParam>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "uint32_req_feed_info", "uint32_req_like_info", "uint32_req_comments", "rpt_feed_list" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, CheckFeedsStatusParam.class);
		public final PBUInt32Field uint32_req_feed_info = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_like_info = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_comments = PBField.initUInt32(0);
		public final PBRepeatMessageField<CheckFeedParam> rpt_feed_list = PBField.initRepeatMessage(CheckFeedParam.class);
	}

	/** A known feed: its id, its last update time, or the comment from which to send more. */
	public static final class CheckFeedParam extends MessageMicro<CheckFeedParam>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint64_feed_id", "uint64_latest_update_time", "bytes_begin_comment_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY }, CheckFeedParam.class);
		public final PBUInt64Field uint64_feed_id = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_latest_update_time = PBField.initUInt64(0L);
		public final PBBytesField bytes_begin_comment_id = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/** The feeds asked for and the state of the known ones. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "friend_feeds", "feed_status" }, new Object[] { null, null }, RspBody.class);
		public final RspFriendFeeds friend_feeds = new RspFriendFeeds();
		public final RspFeedsStatus feed_status = new RspFeedsStatus();
	}

	/** A page of feeds and whether more follow. */
	public static final class RspFriendFeeds extends MessageMicro<RspFriendFeeds>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "rpt_feed_list", "uint32_has_more_feeds" }, new Object[] { null, Integer.valueOf(0) }, RspFriendFeeds.class);
		public final PBRepeatMessageField<FeedInfo> rpt_feed_list = PBField.initRepeatMessage(FeedInfo.class);
		public final PBUInt32Field uint32_has_more_feeds = PBField.initUInt32(0);
	}

	/** The known feeds that changed and those deleted. */
	public static final class RspFeedsStatus extends MessageMicro<RspFeedsStatus>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "rpt_feed_list", "rpt_deleted_feed_id_list" }, new Object[] { null, Long.valueOf(0L) }, RspFeedsStatus.class);
		public final PBRepeatMessageField<FeedInfo> rpt_feed_list = PBField.initRepeatMessage(FeedInfo.class);
		public final PBRepeatField<Long> rpt_deleted_feed_id_list = PBField.initRepeat(PBField.initUInt64(0L));
	}

	/** One feed: its id, update time, content, likes and comments. */
	public static final class FeedInfo extends MessageMicro<FeedInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 50 }, new String[] { "uint64_feed_id", "uint64_latest_update_time", "uint32_has_more_comments", "msg_feed_content", "rpt_uint64_like_uin_list", "rpt_comment_list" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), null, Long.valueOf(0L), null }, FeedInfo.class);
		public final PBUInt64Field uint64_feed_id = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_latest_update_time = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_has_more_comments = PBField.initUInt32(0);
		public final FeedContent msg_feed_content = new FeedContent();
		public final PBRepeatField<Long> rpt_uint64_like_uin_list = PBField.initRepeat(PBField.initUInt64(0L));
		public final PBRepeatMessageField<CommentInfo> rpt_comment_list = PBField.initRepeatMessage(CommentInfo.class);
	}

	/** What a friend recommended: when, by whom, his words and the article. */
	public static final class FeedContent extends MessageMicro<FeedContent>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uint64_publish_time", "uint64_recommend_uin", "bytes_recommend_statement", "msg_article_info" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, null }, FeedContent.class);
		public final PBUInt64Field uint64_publish_time = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_recommend_uin = PBField.initUInt64(0L);
		public final PBBytesField bytes_recommend_statement = PBField.initBytes(ByteStringMicro.EMPTY);
		public final ArticleSummary msg_article_info = new ArticleSummary();
	}

	/** The recommended article. */
	public static final class ArticleSummary extends MessageMicro<ArticleSummary>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42 }, new String[] { "bytes_article_id", "bytes_article_subject", "bytes_sum_pic_url", "bytes_url", "bytes_site_name" }, new Object[] { ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, ArticleSummary.class);
		public final PBBytesField bytes_article_id = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_article_subject = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_sum_pic_url = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_url = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_site_name = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/** A comment on a feed. */
	public static final class CommentInfo extends MessageMicro<CommentInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34, 42, 48 }, new String[] { "bytes_comment_id", "uint64_commen_uin", "uint64_reply_uin", "bytes_parent_id", "bytes_comment_content", "uint64_comment_time" }, new Object[] { ByteStringMicro.EMPTY, Long.valueOf(0L), Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L) }, CommentInfo.class);
		public final PBBytesField bytes_comment_id = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt64Field uint64_commen_uin = PBField.initUInt64(0L);
		public final PBUInt64Field uint64_reply_uin = PBField.initUInt64(0L);
		public final PBBytesField bytes_parent_id = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBBytesField bytes_comment_content = PBField.initBytes(ByteStringMicro.EMPTY);
		public final PBUInt64Field uint64_comment_time = PBField.initUInt64(0L);
	}
}
