/*
 * Converts decoded protobuf messages into the app's own comment, topic list and subscribe structs,
 * turning byte fields into UTF-8 strings. Each converter returns a new object even for empty
 * input. Comment and subscribe fields are copied only when has() reports them present, while topic
 * fields are copied unconditionally. The subscribe converter also fills a missing background
 * colour from DEFAULT_BG_COLORS, and handleArticleInfos runs a per-article check over a list.
 */
package com.tencent.qqreadinjoy.protocol;

import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x454$SubscribeInfo;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x454$TitleWordingInfo;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x68c$Comment;
import com.tencent.qqreadinjoy.struct.CommentInfo;
import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.struct.SubscribeInfo;
import com.tencent.qqreadinjoy.struct.TopicInfo;
import com.tencent.qqreadinjoy.struct.TopicList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.cmd0x68b.oidb_cmd0x68b;

public class ReadInJoyMSFHandlerUtils
{
  // For entries that carry no colour: the subscribe row's own default, qqreadinjoy_dark_grey.
  private static int[] DEFAULT_BG_COLORS = new int[] { 0xFF333333 };

  /**
   * An empty list gives an empty ArrayList. Every converted comment gets the same article id and
   * friend flag from the arguments.
   */
  public static ArrayList toCommentInfos(List paramList, long paramLong, boolean paramBoolean)
  {
    int j = paramList.size();
    ArrayList localArrayList = new ArrayList();
    if (j != 0)
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        cmd0x68c$Comment localComment = (cmd0x68c$Comment)localIterator.next();
        CommentInfo localCommentInfo = toCommentInfo(localComment);
        localCommentInfo.articleId = paramLong;
        localCommentInfo.isFriendComment = paramBoolean;
        localArrayList.add(localCommentInfo);
      }
    }
    return localArrayList;
  }

  public static CommentInfo toCommentInfo(cmd0x68c$Comment paramComment)
  {
    // Fields absent from the message keep CommentInfo's own defaults.
    CommentInfo localCommentInfo = new CommentInfo();
    if (paramComment.bytes_comment_id.has())
      localCommentInfo.commentId = paramComment.bytes_comment_id.get().toStringUtf8();
    if (paramComment.bytes_comment_content.has())
      localCommentInfo.content = paramComment.bytes_comment_content.get().toStringUtf8();
    if (paramComment.bytes_comment_nickName.has())
      localCommentInfo.reviewerNickname = paramComment.bytes_comment_nickName.get().toStringUtf8();
    if (paramComment.bytes_comment_headpic_url.has())
      localCommentInfo.reviewerHeadpicUrl = paramComment.bytes_comment_headpic_url.get().toStringUtf8();
    if (paramComment.bytes_comment_parent_id.has())
      localCommentInfo.parentCommentId = paramComment.bytes_comment_parent_id.get().toStringUtf8();
    if (paramComment.uint64_comment_time.has())
      localCommentInfo.commentTime = (1000L * paramComment.uint64_comment_time.get());
    if (paramComment.uint64_comment_uin.has())
      localCommentInfo.reviewerUin = paramComment.uint64_comment_uin.get();
    return localCommentInfo;
  }

  public static TopicList toTopicList(List paramList, int paramInt1, int paramInt2)
  {
    TopicList localTopicList = new TopicList();
    localTopicList.mPosition = paramInt1;
    localTopicList.mFixPosition = paramInt2;
    // For null or empty input mTopicInfoList is not assigned here. Otherwise it is sized to the
    // input and filled in order.
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      int i = paramList.size();
      localTopicList.mTopicInfoList = new ArrayList(i);
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        oidb_cmd0x68b.TopicInfo localTopicInfo = (oidb_cmd0x68b.TopicInfo)localIterator.next();
        TopicInfo localTopicInfo1 = new TopicInfo();
        // These fields are read without has(), so an unset field yields whatever the message's
        // get() returns for it.
        localTopicInfo1.mTopicID = localTopicInfo.uint64_topic_id.get();
        localTopicInfo1.mTitle = localTopicInfo.bytes_title.get().toStringUtf8();
        localTopicInfo1.mUrl = localTopicInfo.bytes_url.get().toStringUtf8();
        localTopicInfo1.mSumPicUrl = localTopicInfo.bytes_sum_pic_url.get().toStringUtf8();
        localTopicInfo1.mSummary = localTopicInfo.bytes_summary.get().toStringUtf8();
        localTopicInfo1.mPV = localTopicInfo.uint32_pv.get();
        localTopicList.mTopicInfoList.add(localTopicInfo1);
      }
    }
    return localTopicList;
  }

  public static Subscribe toSubscribe(List paramList, cmd0x454$TitleWordingInfo paramTitleWordingInfo, int paramInt1, int paramInt2)
  {
    Subscribe localSubscribe = new Subscribe();
    localSubscribe.mLastReqTime = paramInt1;
    localSubscribe.mShowPostion = paramInt2;
    // Title, more wording and more URL are copied only when the wording info is non-null and the
    // field is set.
    if (paramTitleWordingInfo != null)
    {
      if (paramTitleWordingInfo.bytes_title_wording.has())
        localSubscribe.mTitleWording = paramTitleWordingInfo.bytes_title_wording.get().toStringUtf8();
      if (paramTitleWordingInfo.bytes_more_wording.has())
        localSubscribe.mMoreWording = paramTitleWordingInfo.bytes_more_wording.get().toStringUtf8();
      if (paramTitleWordingInfo.bytes_more_url.has())
        localSubscribe.mMoreURL = paramTitleWordingInfo.bytes_more_url.get().toStringUtf8();
    }
    // Null or empty input leaves mSubscribeList unassigned but still returns the object with its
    // header fields set.
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      int i = paramList.size();
      localSubscribe.mSubscribeList = new ArrayList(i);
      // j indexes DEFAULT_BG_COLORS, advancing once per entry and wrapping to 0 past the last
      // slot; with the single entry it stays 0.
      int j = 0;
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        cmd0x454$SubscribeInfo localSubscribeInfo = (cmd0x454$SubscribeInfo)localIterator.next();
        // Cycle through the default background colors
        if (j > DEFAULT_BG_COLORS.length - 1)
          j = 0;
        SubscribeInfo localSubscribeInfo1 = new SubscribeInfo();
        if (localSubscribeInfo.bytes_subscribe_id.has())
          localSubscribeInfo1.mSubscribeUin = localSubscribeInfo.bytes_subscribe_id.get().toStringUtf8();
        if (localSubscribeInfo.uint32_friend_subscribe_count.has())
          localSubscribeInfo1.mFriendSubscribeCount = localSubscribeInfo.uint32_friend_subscribe_count.get();
        if (localSubscribeInfo.bytes_likely_subscribe_id.has())
          localSubscribeInfo1.mLikelySubscribeId = localSubscribeInfo.bytes_likely_subscribe_id.get().toStringUtf8();
        if (localSubscribeInfo.bytes_likely_subscribe_name.has())
          localSubscribeInfo1.mLikelySubscribeName = localSubscribeInfo.bytes_likely_subscribe_name.get().toStringUtf8();
        if (localSubscribeInfo.bytes_classify_name.has())
          localSubscribeInfo1.mClassifyName = localSubscribeInfo.bytes_classify_name.get().toStringUtf8();
        if (localSubscribeInfo.bytes_subscribe_name.has())
          localSubscribeInfo1.mSubscribeName = localSubscribeInfo.bytes_subscribe_name.get().toStringUtf8();
        // A present, non-empty colour string is used as is. A missing or empty one falls back to
        // DEFAULT_BG_COLORS[j], stored as the decimal text of the int.
        if (localSubscribeInfo.bytes_config_bg_color.has())
        {
          String str = localSubscribeInfo.bytes_config_bg_color.get().toStringUtf8();
          if (!TextUtils.isEmpty(str))
            localSubscribeInfo1.mConfigBgColor = str;
          else
            localSubscribeInfo1.mConfigBgColor = String.valueOf(DEFAULT_BG_COLORS[j]);
        }
        else
        {
          localSubscribeInfo1.mConfigBgColor = String.valueOf(DEFAULT_BG_COLORS[j]);
        }
        if (localSubscribeInfo.bytes_config_bg_img.has())
          localSubscribeInfo1.mConfigBgImg = localSubscribeInfo.bytes_config_bg_img.get().toStringUtf8();
        // Entries are appended in input order, so the list indexes match the input.
        localSubscribe.mSubscribeList.add(localSubscribeInfo1);
        j++;
      }
    }
    return localSubscribe;
  }

  public static void handleArticleInfos(List paramList)
  {
    // Null or empty input does nothing; otherwise ReadInJoyUtils.hasVideo runs on each article in
    // order and its result is not kept.
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        ArticleInfo localArticleInfo = (ArticleInfo)localIterator.next();
        ReadInJoyUtils.hasVideo(localArticleInfo);
      }
    }
  }
}
