/*
 * Builds the request messages for a set of read-in-joy service commands and turns their protobuf
 * replies into Feed and FeedComment objects. Each builder fills a cmd0x* ReqBody (or a raw byte
 * buffer), hands the serialized bytes to ReadInJoyMSFService.createOidbRequest, and most of them
 * then record their inputs in the message's attribute map under the ATTR_* keys. Across the
 * builders, -1 (or null for strings) means "leave this field unset", so callers pass -1 for any id
 * they do not want sent. On the reply side, toFeedList calls toFeed once per FeedInfo and toFeed
 * calls toFeedComment for each comment. removeDuplicateFeeds and the two sort helpers then tidy
 * the resulting list in place.
 */
package com.tencent.qqreadinjoy.engine.feeds;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x5d5;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x828;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x831;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83a;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83d;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83e;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FeedPublishTimeComparator;
import unnamed.FeedTypeIndexComparator;

/**
 * Holds no state: every member is a static constant or a static method, so calls from different
 * callers do not affect each other.
 */
public class FeedPBHelper
{
  /**
   * Attribute-map keys. The builders below write the same strings as literals rather than through
   * these constants, so renaming a key means changing both the constant and every literal use.
   */
  public static final String ATTR_BIG_FEEDID = "big_feedid";
  public static final String ATTR_COMMENT_PARENT_ID = "comment_parent_id";
  public static final String ATTR_CURRENT_SEND_TIME = "current_send_time";
  public static final String ATTR_DELETE_COMMENT_ID = "delete_comment_id";
  public static final String ATTR_FEED = "feed";
  public static final String ATTR_FEEDID = "feedid";
  public static final String ATTR_OPERATION = "operatioin";
  public static final String ATTR_PUBLISH_TYPE = "publish_type";
  public static final String ATTR_REPLY_UIN = "reply_uin";
  public static final String ATTR_SEQ = "seq";
  public static final String ATTR_SMALL_FEEDID = "small_feedid";
  public static final String ATTR_SUBTYPE = "subtype";
  public static final String ATTR_UIN = "uin";
  /**
   * Values for the operation argument of buildOperateCommentRequest, written unchanged into
   * uint32_operation and into the "operatioin" attribute.
   */
  public static final int OPERATION_DELETE = 3;
  public static final int OPERATION_PARENT_COMMENT = 1;
  public static final int OPERATION_REPLY = 2;
  public static final int PUBLISH_TYPE_NORMAL = 0;
  /**
   * The same two ids are written as the literals 4075 and 4078 into the id list of
   * buildFeedIdListRequest.
   */
  public static final short READINJOY_TYPE_ID_FIRST = 4075;
  public static final short READINJOY_TYPE_ID_SECOND = 4078;
  /**
   * These subtype values are the case labels of the switch in buildFriendFeedsRequest; any other
   * value makes that method return null.
   */
  public static final int SUBTYPE_CHECK_COMMENTS_STATUS = 3;
  public static final int SUBTYPE_CHECK_FEEDS_STATUS = 1;
  public static final int SUBTYPE_FRIEND_FEEDS_AND_STATUS = 0;
  public static final int SUBTYPE_FRIEND_FEEDS_FROM_LATEST = 2;
  public static final int SUBTYPE_FRIEND_FEEDS_RANGE = 4;
  public static final String TAG = "ReadInJoyFeedsPBHelper";
  
  public static Feed toGuideFeed(cmd0x828.TypeInfo typeInfo)
  {
    // A reply entry becomes a feed only if uint32_result is present and nonzero. An absent result
    // is logged and a zero result is dropped silently, and both cases return null.
    if (typeInfo.uint32_result.has())
    {
      if (typeInfo.uint32_result.get() == 0) {
        return null;
      }
    }
    else
    {
      QLog.d("ReadInJoyFeedsPBHelper", 2, "convert0x828GuideInfo illegal typeInfo, result is empty");
      return null;
    }
    // An enum_type_id that is absent or 0 is accepted. Any other value returns null, so only that
    // type is turned into a guide feed.
    if ((typeInfo.enum_type_id.has()) && (typeInfo.enum_type_id.get() != 0)) {
      return null;
    }
    Feed feed = new Feed();
    feed.mFeedType = 1;
    // Feed id -2 marks a guide feed. buildCheckFeedsStatusParam skips this id, so guide feeds are
    // never sent for a status check.
    feed.mFeedID = -2L;
    if (typeInfo.uint64_guide_id.has()) {
      feed.mGuideFeedId = typeInfo.uint64_guide_id.get();
    }
    if (typeInfo.uint32_keep_top.has()) {
      // The wire value is an integer flag: any nonzero value counts as keep-top.
      feed.mFeedKeepTop = typeInfo.uint32_keep_top.get() != 0;
    }
    if (typeInfo.uint32_type_index.has()) {
      feed.mTypeIndex = typeInfo.uint32_type_index.get();
    }
    if (typeInfo.bytes_subject.has()) {
      feed.mArticleSubject = typeInfo.bytes_subject.get().toStringUtf8();
    }
    if (typeInfo.bytes_guide_language.has()) {
      feed.mGuideString = typeInfo.bytes_guide_language.get().toStringUtf8();
    }
    if (typeInfo.bytes_url.has()) {
      feed.mPicUrl = typeInfo.bytes_url.get().toStringUtf8();
    }
    return feed;
  }
  
  /**
   * Either argument may be -1 to leave it out of the body. The feedid attribute is still stored,
   * holding -1 in that case.
   */
  public static ToServiceMsg buildFeedDetailRequest(long uin, long feedId)
  {
    cmd0x831.ReqBody reqBody = new cmd0x831.ReqBody();
    if (uin != -1L) {
      reqBody.uint64_uin.set(uin);
    }
    if (feedId != -1L)
    {
      // The body field is repeated, so the single id is wrapped in a one-element list.
      ArrayList feedIds = new ArrayList();
      feedIds.add(Long.valueOf(feedId));
      reqBody.uint64_feeds_id.set(feedIds);
    }
    ToServiceMsg msg = ReadInJoyMSFService.createOidbRequest("OidbSvc.0x831", 2097, 0, reqBody.toByteArray());
    msg.getAttributes().put("feedid", Long.valueOf(feedId));
    return msg;
  }
  
  /**
   * Returns null when subtype is not 0 to 4, when subtype 1 gets no feedUpdateTimes, when subtype
   * 3 gets no commentBeginIds, or when subtype 4's range is not exactly 2 wide. feedUpdateTimes
   * maps Long feed id to Long update time, and commentBeginIds maps Long feed id to String comment
   * id.
   */
  public static ToServiceMsg buildFriendFeedsRequest(int subtype, long uin, long smallFeedId, long bigFeedId, Map feedUpdateTimes, Map commentBeginIds, int sendTimes)
  {
    cmd0x83a.ReqBody reqBody = new cmd0x83a.ReqBody();
    switch (subtype)
    {
    // Subtype 0 always asks for feeds, likes and comments in the given range, and adds a status
    // check only when update times are supplied.
    case 0: 
    {
      cmd0x83a.ReqFriendFeedsParam feedsParam = buildFriendFeedsParam(uin, smallFeedId, bigFeedId, true, true, true);
      // The has-flag is set explicitly along with the nested message, matching how the other
      // subtypes attach their params.
      reqBody.req_feeds_param.setHasFlag(true);
      reqBody.req_feeds_param.set(feedsParam);
      if (feedUpdateTimes != null)
      {
        // With commentBeginIds passed as null, exactly one map is non-null here, so this call does
        // not return null.
        cmd0x83a.CheckFeedsStatusParam checkParam = buildCheckFeedsStatusParam(feedUpdateTimes, null, false, true, true);
        reqBody.check_feeds_param.setHasFlag(true);
        reqBody.check_feeds_param.set(checkParam);
      }
      break;
    }
    case 1: 
    {
      if (feedUpdateTimes == null) {
        return null;
      }
      cmd0x83a.CheckFeedsStatusParam checkParam = buildCheckFeedsStatusParam(feedUpdateTimes, null, false, true, true);
      reqBody.check_feeds_param.setHasFlag(true);
      reqBody.check_feeds_param.set(checkParam);
      break;
    }
    case 2: 
    {
      // Passing -1 as the begin id leaves uint64_begin_feed_id unset, so only the end bound
      // (bigFeedId) goes out.
      cmd0x83a.ReqFriendFeedsParam feedsParam = buildFriendFeedsParam(uin, -1L, bigFeedId, true, true, true);
      reqBody.req_feeds_param.setHasFlag(true);
      reqBody.req_feeds_param.set(feedsParam);
      break;
    }
    case 3: 
    {
      if (commentBeginIds == null) {
        return null;
      }
      // Only uint32_req_comments is requested here; feed info and like info stay unset.
      cmd0x83a.CheckFeedsStatusParam checkParam = buildCheckFeedsStatusParam(null, commentBeginIds, false, false, true);
      reqBody.check_feeds_param.setHasFlag(true);
      reqBody.check_feeds_param.set(checkParam);
      break;
    }
    case 4: 
    {
      // The bounds must differ by exactly 2, e.g. smallFeedId 10 with bigFeedId 12 is accepted,
      // while 10 with 13 (or 12 with 10) returns null.
      if (bigFeedId - smallFeedId != 2L) {
        return null;
      }
      cmd0x83a.ReqFriendFeedsParam feedsParam = buildFriendFeedsParam(uin, smallFeedId, bigFeedId, true, true, true);
      reqBody.req_feeds_param.setHasFlag(true);
      reqBody.req_feeds_param.set(feedsParam);
      break;
    }
    default: 
      // A null body skips message creation below, so an unknown subtype yields a null message
      // rather than an exception.
      reqBody = null;
      break;
    }
    ToServiceMsg msg = null;
    if (reqBody != null)
    {
      msg = ReadInJoyMSFService.createOidbRequest("OidbSvc.0x83a", 2106, 0, reqBody.toByteArray());
      msg.getAttributes().put("uin", Long.valueOf(uin));
      msg.getAttributes().put("subtype", Integer.valueOf(subtype));
      // The stored count is one more than the one passed in, e.g. sendTimes 0 is recorded as 1, so
      // each build counts itself as an attempt.
      msg.getAttributes().put("current_send_time", Integer.valueOf(sendTimes + 1));
      msg.getAttributes().put("small_feedid", Long.valueOf(smallFeedId));
      msg.getAttributes().put("big_feedid", Long.valueOf(bigFeedId));
    }
    return msg;
  }
  
  /**
   * A -1 uin or bound leaves that field unset. Each true flag writes 1, and a false flag leaves
   * its field unset rather than writing 0.
   */
  private static cmd0x83a.ReqFriendFeedsParam buildFriendFeedsParam(long uin, long beginFeedId, long endFeedId, boolean reqFeedContent, boolean reqComments, boolean reqLikeInfo)
  {
    cmd0x83a.ReqFriendFeedsParam feedsParam = new cmd0x83a.ReqFriendFeedsParam();
    if (uin != -1L) {
      feedsParam.uint64_uin.set(uin);
    }
    if (beginFeedId != -1L) {
      feedsParam.uint64_begin_feed_id.set(beginFeedId);
    }
    if (endFeedId != -1L) {
      feedsParam.uint64_end_feed_id.set(endFeedId);
    }
    if (reqFeedContent) {
      feedsParam.uint32_req_feed_content.set(1);
    }
    if (reqComments) {
      feedsParam.uint32_req_comments.set(1);
    }
    if (reqLikeInfo) {
      feedsParam.uint32_req_like_info.set(1);
    }
    return feedsParam;
  }
  
  public static ToServiceMsg buildGuideFeedRequest(long uin)
  {
    cmd0x828.ReqBody reqBody = new cmd0x828.ReqBody();
    if (uin != -1L) {
      reqBody.uint64_uin.set(uin);
    }
    // The guide id list always holds the single id 1. This builder stores no attributes on the
    // message.
    ArrayList guideIds = new ArrayList();
    guideIds.add(Long.valueOf(1L));
    reqBody.uint64_guide_id_list.set(guideIds);
    return ReadInJoyMSFService.createOidbRequest("OidbSvc.0x828", 2088, 0, reqBody.toByteArray());
  }
  
  /**
   * targetUin goes into the body while uin is stored only as an attribute, and publishType is
   * stored only as an attribute and is never sent. A -1 id or a null string leaves the matching
   * body field unset.
   */
  public static ToServiceMsg buildOperateCommentRequest(int operation, long uin, long targetUin, long feedId, String deleteCommentId, String comment, long publishType, String parentCommentId, long replyUin)
  {
    cmd0x83e.ReqBody reqBody = new cmd0x83e.ReqBody();
    if (targetUin != -1L) {
      reqBody.uint64_uin.set(targetUin);
    }
    if (feedId != -1L) {
      reqBody.uint64_feeds_id.set(feedId);
    }
    reqBody.uint32_operation.set(operation);
    if (deleteCommentId != null)
    {
      // Only one comment id can be deleted per request, even though the body field is a repeated
      // list.
      ArrayList commentIds = new ArrayList();
      commentIds.add(ByteStringMicro.copyFromUtf8(deleteCommentId));
      reqBody.rpt_bytes_comment_id.set(commentIds);
    }
    if (comment != null) {
      reqBody.bytes_comment.set(ByteStringMicro.copyFromUtf8(comment));
    }
    if (parentCommentId != null) {
      reqBody.bytes_parent_id.set(ByteStringMicro.copyFromUtf8(parentCommentId));
    }
    if (replyUin != -1L) {
      reqBody.uint64_reply_uin.set(replyUin);
    }
    // Every input except comment is stored in the attributes, including the null-able
    // parentCommentId and deleteCommentId.
    ToServiceMsg msg = ReadInJoyMSFService.createOidbRequest("OidbSvc.0x83e", 2110, 0, reqBody.toByteArray());
    msg.getAttributes().put("uin", Long.valueOf(uin));
    msg.getAttributes().put("operatioin", Integer.valueOf(operation));
    msg.getAttributes().put("feedid", Long.valueOf(feedId));
    msg.getAttributes().put("publish_type", Long.valueOf(publishType));
    msg.getAttributes().put("comment_parent_id", parentCommentId);
    msg.getAttributes().put("reply_uin", Long.valueOf(replyUin));
    msg.getAttributes().put("delete_comment_id", deleteCommentId);
    return msg;
  }
  
  /**
   * A -1 uin, source or sourceArticleId and any null string leave that field unset. shareToQzone
   * false leaves uint32_share_to_qzone unset rather than 0. No attributes are stored on the
   * message.
   */
  public static ToServiceMsg buildShareFeedRequest(long uin, int source, String comment, String url, String subject, String sumPicUrl, String siteName, boolean shareToQzone, long sourceArticleId)
  {
    cmd0x83d.ReqBody reqBody = new cmd0x83d.ReqBody();
    if (uin != -1L) {
      reqBody.uint64_uin.set(uin);
    }
    if (source != -1) {
      reqBody.uint32_source.set(source);
    }
    if (comment != null)
    {
      reqBody.bytes_comment.set(ByteStringMicro.copyFromUtf8(comment));
      // The has-flag is set right after the value, the same pattern used for every string field in
      // this method.
      reqBody.bytes_comment.setHasFlag(true);
    }
    if (url != null)
    {
      reqBody.bytes_url.set(ByteStringMicro.copyFromUtf8(url));
      reqBody.bytes_url.setHasFlag(true);
    }
    if (subject != null)
    {
      reqBody.bytes_subject.set(ByteStringMicro.copyFromUtf8(subject));
      reqBody.bytes_subject.setHasFlag(true);
    }
    if (sumPicUrl != null)
    {
      reqBody.bytes_sum_pic_url.set(ByteStringMicro.copyFromUtf8(sumPicUrl));
      reqBody.bytes_sum_pic_url.setHasFlag(true);
    }
    if (siteName != null)
    {
      reqBody.bytes_site_name.set(ByteStringMicro.copyFromUtf8(siteName));
      reqBody.bytes_site_name.setHasFlag(true);
    }
    if (shareToQzone) {
      reqBody.uint32_share_to_qzone.set(1);
    }
    if (sourceArticleId != -1L) {
      reqBody.uint64_source_article_id.set(sourceArticleId);
    }
    return ReadInJoyMSFService.createOidbRequest("OidbSvc.0x83d", 2109, 0, reqBody.toByteArray());
  }
  
  // Exactly one of the two maps must be given; otherwise no param is built.
  private static cmd0x83a.CheckFeedsStatusParam buildCheckFeedsStatusParam(Map feedUpdateTimes, Map commentBeginIds, boolean reqFeedInfo, boolean reqLikeInfo, boolean reqComments)
  {
    // Both maps null, or both non-null, returns null. The second case keeps update-time checks and
    // comment checks from being mixed in one param.
    if (((feedUpdateTimes == null) && (commentBeginIds == null)) || ((feedUpdateTimes != null) && (commentBeginIds != null))) {
      return null;
    }
    cmd0x83a.CheckFeedsStatusParam checkParam = new cmd0x83a.CheckFeedsStatusParam();
    if (reqFeedInfo) {
      checkParam.uint32_req_feed_info.set(1);
    }
    if (reqLikeInfo) {
      checkParam.uint32_req_like_info.set(1);
    }
    if (reqComments) {
      checkParam.uint32_req_comments.set(1);
    }
    // An empty map still produces a param carrying the request flags, but with no rpt_feed_list.
    if ((feedUpdateTimes != null) && (!feedUpdateTimes.isEmpty()))
    {
      List feedList = new ArrayList();
      Iterator entryIterator = feedUpdateTimes.entrySet().iterator();
      while (entryIterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)entryIterator.next();
        // Keys must be Long and values Long; any other types fail here with ClassCastException.
        Long feedId = (Long)entry.getKey();
        Long updateTime = (Long)entry.getValue();
        // Guide feeds use the id -2 and are not checked.
        if (feedId.longValue() != -2L)
        {
          cmd0x83a.CheckFeedParam feedParam = new cmd0x83a.CheckFeedParam();
          feedParam.uint64_feed_id.set(feedId);
          feedParam.uint64_latest_update_time.set(updateTime);
          feedList.add(feedParam);
        }
      }
      // If the map held only the guide id -2, the list set here is empty.
      checkParam.rpt_feed_list.set(feedList);
    }
    if ((commentBeginIds != null) && (!commentBeginIds.isEmpty()))
    {
      List feedList = new ArrayList();
      Iterator entryIterator = commentBeginIds.entrySet().iterator();
      while (entryIterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)entryIterator.next();
        Long feedId = (Long)entry.getKey();
        // Values must be String comment ids; each one is sent as UTF-8 bytes marking where comment
        // checking starts for that feed.
        String beginCommentId = (String)entry.getValue();
        cmd0x83a.CheckFeedParam feedParam = new cmd0x83a.CheckFeedParam();
        feedParam.uint64_feed_id.set(feedId);
        feedParam.bytes_begin_comment_id.set(ByteStringMicro.copyFromUtf8(beginCommentId));
        feedList.add(feedParam);
      }
      checkParam.rpt_feed_list.set(feedList);
    }
    return checkParam;
  }
  
  /**
   * Asks for up to 3000 ids starting at startIndex, limited to the two READINJOY_TYPE_ID values.
   * seq is sent and also kept as an attribute.
   */
  public static ToServiceMsg buildFeedIdListRequest(int seq, int startIndex)
  {
    cmd0x5d5.ReqBody reqBody = new cmd0x5d5.ReqBody();
    reqBody.uint32_seq.set(seq);
    reqBody.uint32_start_index.set(startIndex);
    reqBody.uint32_req_num.set(3000);
    reqBody.uint32_req_type.set(0);
    reqBody.uint32_id_group.set(0);
    reqBody.uint32_id_other.set(1);
    ArrayList idList = new ArrayList();
    idList.add(Integer.valueOf(4075));
    idList.add(Integer.valueOf(4078));
    reqBody.rpt_uint32_idlist.set(idList);
    // The command name's _16 suffix matches the third argument, 16.
    ToServiceMsg msg = ReadInJoyMSFService.createOidbRequest("OidbSvc.0x5d5_16", 1493, 16, reqBody.toByteArray());
    msg.getAttributes().put("seq", Integer.valueOf(seq));
    return msg;
  }
  
  /**
   * The body is a raw 7-byte buffer instead of a protobuf message. ByteBuffer defaults to
   * big-endian, so the uin and subtype are written most-significant byte first.
   */
  public static ToServiceMsg buildOperationRequest(long uin, short subtype, byte operation)
  {
    // 4 bytes uin, 2 bytes subtype, 1 byte operation
    ByteBuffer buffer = ByteBuffer.allocate(7);
    // The uin is narrowed to an int through Utils.longToInt to fit the 4-byte slot.
    buffer.putInt(Utils.longToInt(uin));
    buffer.putShort(subtype);
    try
    {
      // The position is 6 at this point, which leaves exactly the last byte of the 7 for the
      // operation.
      buffer.put(operation);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    ToServiceMsg msg = ReadInJoyMSFService.createOidbRequest("OidbSvc.0x4ec_6", 1260, 6, buffer.array());
    msg.getAttributes().put("subtype", Short.valueOf(subtype));
    msg.getAttributes().put("uin", Long.valueOf(uin));
    msg.getAttributes().put("operatioin", Byte.valueOf(operation));
    return msg;
  }
  
  /**
   * An empty or null input returns null, not an empty list. Every element must be a
   * cmd0x83a.FeedInfo, and listUin is copied onto each resulting feed and comment.
   */
  public static List toFeedList(List feedInfos, long listUin)
  {
    if ((feedInfos == null) || (feedInfos.isEmpty())) {
      return null;
    }
    List feeds = new ArrayList();
    Iterator feedIterator = feedInfos.iterator();
    while (feedIterator.hasNext())
    {
      Feed feed = toFeed((cmd0x83a.FeedInfo)feedIterator.next(), listUin);
      // A null conversion is logged only at color level and left out, so the result can be shorter
      // than the input.
      if (feed == null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ReadInJoyFeedsPBHelper", 2, "convert0x83aFeedInfoList feed = null");
        }
      }
      else {
        feeds.add(feed);
      }
    }
    return feeds;
  }
  
  /**
   * Fields that are absent in the reply keep the FeedComment defaults. mFeedID is not set here, so
   * toFeed fills it in after each call.
   */
  public static FeedComment toFeedComment(cmd0x83a.CommentInfo commentInfo, long listUin)
  {
    FeedComment feedComment = new FeedComment();
    feedComment.mListUin = listUin;
    if (commentInfo.uint64_commen_uin.has()) {
      feedComment.mCommentUin = commentInfo.uint64_commen_uin.get();
    }
    if (commentInfo.bytes_comment_id.has()) {
      feedComment.mCommentID = commentInfo.bytes_comment_id.get().toStringUtf8();
    }
    if ((commentInfo.bytes_comment_content.has()) && (commentInfo.bytes_comment_content.get() != null)) {
      feedComment.mContent = commentInfo.bytes_comment_content.get().toStringUtf8();
    }
    if (commentInfo.uint64_comment_time.has()) {
      feedComment.mCommentTime = commentInfo.uint64_comment_time.get();
    }
    if ((commentInfo.bytes_parent_id.has()) && (commentInfo.bytes_parent_id.get() != null)) {
      feedComment.mParentCommentID = commentInfo.bytes_parent_id.get().toStringUtf8();
    }
    if (commentInfo.uint64_reply_uin.has())
    {
      feedComment.mReplyUin = commentInfo.uint64_reply_uin.get();
      // A reply uin of 0 is stored as -1, the same "none" value the builders use, so 0 and an
      // unset value are not told apart later.
      if (feedComment.mReplyUin == 0L) {
        feedComment.mReplyUin = -1L;
      }
    }
    return feedComment;
  }
  
  // Removes feeds whose id repeats the previous valid feed id.
  public static void removeDuplicateFeeds(List feeds)
  {
    // Duplicates are found by comparing each feed only with the last valid feed seen before it.
    // Repeats that are not adjacent, such as ids 5, 6, 5, all stay.
    if ((feeds == null) || (feeds.isEmpty())) {
      return;
    }
    Iterator feedIterator = feeds.iterator();
    long lastFeedId = -1L;
    while (feedIterator.hasNext())
    {
      Feed feed = (Feed)feedIterator.next();
      // Feeds with id -1 are always kept and do not update lastFeedId. So ids 5, -1, 5 keep the -1
      // feed and remove the second 5.
      if (feed.mFeedID != -1L)
      {
        if (feed.mFeedID == lastFeedId) {
          // Removal goes through the iterator so the list can be changed during the walk. The list
          // must support removal.
          feedIterator.remove();
        }
        // lastFeedId is updated even after a removal; in this case it equals the removed id
        // anyway.
        lastFeedId = feed.mFeedID;
      }
    }
  }
  
  public static void sortFeedList(List feeds)
  {
    if ((feeds == null) || (feeds.isEmpty())) {
      return;
    }
    // Sorts in place; null or empty lists are left untouched. The order is whatever
    // FeedPublishTimeComparator defines.
    Collections.sort(feeds, new FeedPublishTimeComparator());
  }
  
  public static void sortFeedsByOrder(List feeds)
  {
    if ((feeds == null) || (feeds.isEmpty())) {
      return;
    }
    // Same in-place pattern as sortFeedList, but uses FeedTypeIndexComparator to order the feeds.
    Collections.sort(feeds, new FeedTypeIndexComparator());
  }
  
  /**
   * Absent fields, including the whole msg_feed_content or msg_article_info, leave the Feed
   * defaults in place. mCommentList and mLikeList are created only when the reply carries those
   * lists.
   */
  public static Feed toFeed(cmd0x83a.FeedInfo feedInfo, long listUin)
  {
    Feed feed = new Feed();
    feed.mListUin = listUin;
    if (feedInfo.uint64_feed_id.has()) {
      feed.mFeedID = feedInfo.uint64_feed_id.get();
    }
    if (feedInfo.uint64_latest_update_time.has()) {
      feed.mLastestUpdateTime = feedInfo.uint64_latest_update_time.get();
    }
    if (feedInfo.uint32_has_more_comments.has()) {
      feed.mHasMoreComment = feedInfo.uint32_has_more_comments.get() != 0;
    }
    // Publish time, recommendation and article fields are read only from inside this nested
    // content message.
    if ((feedInfo.msg_feed_content.has()) && (feedInfo.msg_feed_content.get() != null))
    {
      cmd0x83a.FeedContent feedContent = (cmd0x83a.FeedContent)feedInfo.msg_feed_content.get();
      if (feedContent.uint64_publish_time.has()) {
        feed.mPublishTime = feedContent.uint64_publish_time.get();
      }
      if ((feedContent.bytes_recommend_statement.has()) && (feedContent.bytes_recommend_statement.get() != null)) {
        feed.mRecommendStatement = feedContent.bytes_recommend_statement.get().toStringUtf8();
      }
      if (feedContent.uint64_recommend_uin.has()) {
        feed.mRecommendUin = feedContent.uint64_recommend_uin.get();
      }
      if ((feedContent.msg_article_info.has()) && (feedContent.msg_article_info.get() != null))
      {
        cmd0x83a.ArticleSummary articleSummary = (cmd0x83a.ArticleSummary)feedContent.msg_article_info.get();
        if ((articleSummary.bytes_article_subject.has()) && (articleSummary.bytes_article_subject.get() != null)) {
          feed.mArticleSubject = articleSummary.bytes_article_subject.get().toStringUtf8();
        }
        if ((articleSummary.bytes_sum_pic_url.has()) && (articleSummary.bytes_sum_pic_url.get() != null)) {
          feed.mPicUrl = articleSummary.bytes_sum_pic_url.get().toStringUtf8();
        }
        if ((articleSummary.bytes_url.has()) && (articleSummary.bytes_url.get() != null)) {
          feed.mArticleUrl = articleSummary.bytes_url.get().toStringUtf8();
        }
        if ((articleSummary.bytes_site_name.has()) && (articleSummary.bytes_site_name.get() != null)) {
          feed.mSiteName = articleSummary.bytes_site_name.get().toStringUtf8();
        }
        if ((articleSummary.bytes_article_id.has()) && (articleSummary.bytes_article_id.get() != null)) {
          feed.mArticleID = articleSummary.bytes_article_id.get().toStringUtf8();
        }
      }
    }
    // The feed id is read earlier in this method so that each converted comment below can be
    // tagged with it.
    if ((feedInfo.rpt_comment_list.has()) && (feedInfo.rpt_comment_list.get() != null))
    {
      feed.mCommentList = new ArrayList();
      Iterator commentIterator = feedInfo.rpt_comment_list.get().iterator();
      while (commentIterator.hasNext())
      {
        FeedComment feedComment = toFeedComment((cmd0x83a.CommentInfo)commentIterator.next(), listUin);
        // Copies the owning feed's id onto the comment, because toFeedComment does not set it.
        feedComment.mFeedID = feed.mFeedID;
        feed.mCommentList.add(feedComment);
      }
    }
    if ((feedInfo.rpt_uint64_like_uin_list.has()) && (feedInfo.rpt_uint64_like_uin_list.get() != null))
    {
      List likeUins = (List)feedInfo.rpt_uint64_like_uin_list.get();
      // The like uins are added into a new ArrayList owned by the feed, rather than assigning the
      // list the reply returned.
      feed.mLikeList = new ArrayList();
      feed.mLikeList.addAll(likeUins);
    }
    return feed;
  }
}
