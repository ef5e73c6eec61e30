/*
 * Sends ReadInJoy feed requests over the mobile service channel and turns the replies into
 * callbacks on ReadInJoyLogicEngine. Each request method fills a protobuf body for one OidbSvc
 * command, wraps it in an OIDB SSO package through buildOidbRequest, and hands it to sendMsg.
 * Values the reply does not carry, such as the notify type, sequence bounds, article id or the
 * comment being posted, are stored as attributes on the outgoing ToServiceMsg. The matching
 * handler reads them back from that same message. dispatchResponse picks the handler by the
 * reply's service command. Every handler first calls parseOidbResponse, and most treat a return of
 * 0 as success.
 */
package com.tencent.qqreadinjoy.protocol;

import android.os.Bundle;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.channel.DislikeParam;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.detailspage.model.ArticleDetailsInfo;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x454;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x46f;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x68b;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x68c;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x698;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x69b;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x69c;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x69e;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x69f;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x82d;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.CommentInfo;
import com.tencent.qqreadinjoy.struct.FriendInfo;
import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.struct.TopicList;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.oidb_sso;

/**
 * Reached through getInstance. Per-request data travels in each outgoing message's attributes and
 * is read back when the reply arrives.
 */
public class ReadInJoyMSFHandler {
    /**
     * Notify-type tags written under the NotifyType attribute by the build methods. The
     * channel-article, channel-list and article-details handlers switch on them to pick a
     * callback, and a tag with no matching case produces no callback.
     */
    public static final int REQ_ARTICLE_COMMENT_LIST_TYPE = 11;
    public static final int REQ_ARTICLE_DETAILS_TYPE = 9;
    public static final int REQ_ARTICLE_PRAISE_TYPE = 10;
    public static final int REQ_CHANNEL_AND_SUBSCRIBE_LIST_TYPE = 4;
    public static final int REQ_CHANNEL_ORDER_TYPE = 13;
    public static final int REQ_CHANNEL_SUBSCRIBE_ARTICLES_TYPE = 1;
    public static final int REQ_CHANNEL_TYPE = 2;
    public static final int REQ_COMMENT_TYPE = 6;
    public static final int REQ_LIKE_TYPE = 7;
    public static final int REQ_REMAIN_COMMENTS_TYPE = 8;
    public static final int REQ_SUBSCRIBE_ARTICLES_TYPE = 5;
    public static final int REQ_SUBSCRIBE_EXPLAIN_TYPE = 12;
    public static final int REQ_SUBSCRIBE_TYPE = 3;
    public static final int REQ_USER_OPERATION_TYPE = 14;
    public static final String TAG = "ReadInJoyMSFHandler";
    /**
     * Attribute keys shared by the build methods and the handlers. A key written on a request is
     * read back from the same ToServiceMsg when its reply arrives, so renaming only one side
     * breaks the lookup.
     */
    private static String NOTIFY_TYPE_KEY = "NotifyType";
    private static String BEGIN_SEQ_KEY = "BeginSeq";
    private static String END_SEQ_KEY = "EndSeq";
    private static String SUBSCRIPTION_ARTICLES_KEY = "SubscriptionArticles";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ReadInJoyMSFHandler instance = null;
    private ArrayList pendingRequests = new ArrayList();
    /**
     * Taken from the app runtime when the singleton is constructed; setAppInterface can replace it
     * later.
     */
    private ReadInJoyAppInterface appInterface = (ReadInJoyAppInterface) ReadInJoyUtils.getAppRuntime();

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static ReadInJoyMSFHandler getInstance() {
        if (instance == null) {
            synchronized (ReadInJoyMSFHandler.class) {
                if (instance == null) {
                    instance = new ReadInJoyMSFHandler();
                }
            }
        }
        return instance;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setAppInterface(ReadInJoyAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    /**
     * Every request is addressed to the same service name and to the current account from
     * ReadInJoyUtils.getAccount2. The command string passed in here is what dispatchResponse later
     * matches on the reply.
     */
    public ToServiceMsg createServiceMsg(String servicecmd) {
        return new ToServiceMsg("mobileqq.service", ReadInJoyUtils.getAccount2(), servicecmd);
    }

    /**
     * A null message is ignored, so a build method that returns null sends nothing;
     * buildChannelArticleRequest does this for subscribe id -1. Otherwise the message is marked as
     * protobuf and stamped with the current time in milliseconds in extraData before it goes to
     * ReadInJoyMSFService.
     */
    public final void sendMsg(ToServiceMsg toSvrMsg) {
        if (toSvrMsg != null) {
            toSvrMsg.extraData.putBoolean("req_pb_protocol_flag", true);
            long timeStamp = System.currentTimeMillis();
            toSvrMsg.extraData.putLong("time_stamp", timeStamp);
            ReadInJoyMSFService.getInstance().sendMsg(toSvrMsg);
        }
    }

    /**
     * Routes a reply by its service command to the handler for that OidbSvc command. Each string
     * matches the one its request was built with, and a reply whose command matches none of them
     * is dropped without any callback.
     */
    public void dispatchResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x68b")) {
            handleChannelArticleResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x69f")) {
            handleChannelAndSubscribeListResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x69c")) {
            handleCommentResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x69b")) {
            handleLikeResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x698")) {
            handleRemainCommentsResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x68c")) {
            handleArticleDetailsResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x69e")) {
            handleChannelIdListResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x82d")) {
            handleUserOperationReport(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x454")) {
            handleTitleWordingResponse(toServiceMsg, fromServiceMsg, object);
        } else if (fromServiceMsg.getServiceCmd().equals("OidbSvc.0x46f")) {
            handleDislikeResponse(toServiceMsg, fromServiceMsg, object);
        }
    }

    /**
     * Asks for the full channel list and the user's own channel ids. The request is tagged with
     * notify type 4, so the reply reaches onChannelAndSubscribeListResult.
     */
    public void requestChannelAndSubscribeList() {
        ToServiceMsg toServiceMsg = buildChannelListRequest(4, true, true, false, true, false, false, false, false);
        sendMsg(toServiceMsg);
    }

    /**
     * The type argument becomes the request's source field; buildUserOperationRequest decides
     * which optional fields a value of -1 leaves out.
     */
    public void requestUserOperationReport(int type, long articleID, long subscribeID, long strategyID, int operation, int readTimeLength) {
        ToServiceMsg toServiceMsg = buildUserOperationRequest(type, articleID, subscribeID, strategyID, operation, readTimeLength);
        sendMsg(toServiceMsg);
    }

    /**
     * No callback is made here: the parsed result is only logged at color level.
     */
    public void handleUserOperationReport(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x82d.RspBody rspBody = new cmd0x82d.RspBody();
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleUserOperationReport, result=" + result);
        }
    }

    /**
     * On result 0, the channel list is converted through ReadInJoyMSFHandlerUtils and the user's
     * channel ids are copied into a new list. A field the reply lacks leaves its list null. On
     * failure both lists stay null and success is false.
     */
    public void handleChannelAndSubscribeListResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x69f.RspBody rspBody = new cmd0x69f.RspBody();
        boolean success = true;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        List channelList = null;
        List myChannelIDList = null;
        if (result == 0) {
            long cuin;
            if (rspBody.uint64_uin.has()) {
                cuin = rspBody.uint64_uin.get();
            }
            if (rspBody.rpt_channel_list.has()) {
                channelList = ReadInJoyMSFHandlerUtils.toChannelList(rspBody.rpt_channel_list.get());
            }
            if (rspBody.rpt_uint32_my_channel_id_list.has()) {
                List<Integer> rptMyChannelIdList = rspBody.rpt_uint32_my_channel_id_list.get();
                if (rptMyChannelIdList != null) {
                    // Sized to the repeated field so the copy needs no growth. The engine then
                    // gets a list separate from the protobuf field.
                    myChannelIDList = new ArrayList(rspBody.rpt_uint32_my_channel_id_list.size());
                    myChannelIDList.addAll(rspBody.rpt_uint32_my_channel_id_list.get());
                }
            }
        } else {
            success = false;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetChannelAndSubscribeList, result=" + result);
        }
        // The notify type was set by buildChannelListRequest; only tag 4 leads to a callback.
        Integer notifyType = (Integer) toServiceMsg.getAttributes().get(NOTIFY_TYPE_KEY);
        switch (notifyType) {
            case 4:
                ReadInJoyLogicEngine.getInstance().onChannelAndSubscribeListResult(success, channelList, myChannelIDList);
                return;
            default:
                return;
        }
    }

    /**
     * Notify type 5 routes the reply to onSubscribeArticlesResult. The channel-article list is
     * always requested here, while deleted articles and topics follow the flags. A subscribeID of
     * -1 makes the builder return null, so nothing is sent.
     */
    public void requestSubscribeArticles(int subscribeID, long beginRecommendSeq, long endRecommendSeq, boolean isReqDeletedArticleList, List articleInfoList, boolean isReqTopicList, List<Long> subscriptionArticles) {
        ToServiceMsg toServiceMsg = buildChannelArticleRequest(5, subscribeID, beginRecommendSeq, endRecommendSeq, true, isReqDeletedArticleList, articleInfoList, isReqTopicList, subscriptionArticles);
        sendMsg(toServiceMsg);
    }

    /**
     * Fills the channel id, the no-more-data flag, the article lists and the topic list from the
     * reply, then picks a callback by the request's notify type. Anything the reply omits keeps
     * its default of -1, false or null.
     */
    public void handleChannelArticleResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        int channelID;
        boolean isNoMoreData;
        cmd0x68b.RspBody rspBody = new cmd0x68b.RspBody();
        channelID = -1;
        isNoMoreData = false;
        List channelArticleList2 = null;
        List deletedChannelArticleList2 = null;
        int position = -1;
        int fixedPosition = -1;
        boolean success = true;
        TopicList topicList2 = null;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            if (rspBody.uint64_uin.has()) {
                long rspUin = rspBody.uint64_uin.get();
            }
            // The channel block and the topic block are read independently, so either can be
            // filled without the other.
            if (rspBody.rspChannelArticle.has() && rspBody.rspChannelArticle.get() != null) {
                cmd0x68b.RspChannelArticle rspChannelArticle = (cmd0x68b.RspChannelArticle) rspBody.rspChannelArticle.get();
                if (rspChannelArticle.uint64_channel_id.has()) {
                    // The 64-bit channel id is narrowed to int. The same id is passed to
                    // toArticleInfoList for both the current and the deleted article list.
                    channelID = (int)rspChannelArticle.uint64_channel_id.get();
                }
                if (rspChannelArticle.uint32_is_no_more_data.has()) {
                    // Only the value 1 counts as no more data; 0 or any other value gives false.
                    if (rspChannelArticle.uint32_is_no_more_data.get() == 1) {
                        isNoMoreData = true;
                    } else {
                        isNoMoreData = false;
                    }
                }
                if (rspChannelArticle.rpt_article_list.has() && rspChannelArticle.rpt_article_list.get() != null) {
                    channelArticleList2 = ReadInJoyMSFHandlerUtils.toArticleInfoList(rspChannelArticle.rpt_article_list.get(), channelID);
                }
                if (rspChannelArticle.rpt_deleted_article_list.has() && rspChannelArticle.rpt_deleted_article_list.get() != null) {
                    deletedChannelArticleList2 = ReadInJoyMSFHandlerUtils.toArticleInfoList(rspChannelArticle.rpt_deleted_article_list.get(), channelID);
                }
            }
            if (rspBody.rspTopicList.has() && rspBody.rspTopicList.get() != null) {
                cmd0x68b.RspTopicList topicList3 = (cmd0x68b.RspTopicList) rspBody.rspTopicList.get();
                // Position and fixed position stay -1 when absent and are passed as they are into
                // toTopicList.
                if (topicList3.uint32_position.has()) {
                    position = topicList3.uint32_position.get();
                }
                if (topicList3.uint32_fix_position.has()) {
                    fixedPosition = topicList3.uint32_fix_position.get();
                }
                if (topicList3.rpt_topic_list.has() && topicList3.rpt_topic_list.get() != null) {
                    topicList2 = ReadInJoyMSFHandlerUtils.toTopicList(topicList3.rpt_topic_list.get(), position, fixedPosition);
                }
            }
        } else {
            success = false;
        }
        Integer notifyType = (Integer) toServiceMsg.getAttribute(NOTIFY_TYPE_KEY);
        // The notify type comes from the attributes set in buildChannelArticleRequest. Only tags 5
        // and 12 lead to a callback.
        switch (notifyType) {
            // Tag 12 reports only the deleted articles, so the current article list and the topic
            // list parsed above are not used on this path.
            case 12:
                ReadInJoyLogicEngine.getInstance().onDeletedArticlesResult(success, channelID, deletedChannelArticleList2);
                return;
            case 5:
                // These are the sequence bounds the request was built with, not values from the
                // reply. buildChannelArticleRequest stores them as boxed Long. A value of -1 means
                // the bound was left out of the request body.
                long beginRecommendSeq = (Long) toServiceMsg.getAttribute(BEGIN_SEQ_KEY);
                long endRecommendSeq = (Long) toServiceMsg.getAttribute(END_SEQ_KEY);
                // This attribute is stored only when the request had a non-null list, so it is
                // null otherwise.
                List<Long> subscriptionArticleList = (List) toServiceMsg.getAttribute(SUBSCRIPTION_ARTICLES_KEY);
                if (QLog.isColorLevel()) {
                    // The count is 0 when the reply had no article list, for example after a
                    // failed parse.
                    long leftArticlecount = channelArticleList2 == null ? 0L : channelArticleList2.size();
                    QLog.d(TAG, 2, "handle0x68bGetSubscribeArticalList result=" + result + "channelID=" + channelID + "beginSeq=" + beginRecommendSeq + "endSeq=" + endRecommendSeq + "articlecount=" + leftArticlecount);
                }
                ReadInJoyLogicEngine.getInstance().onSubscribeArticlesResult(success, channelID, isNoMoreData, channelArticleList2, beginRecommendSeq, endRecommendSeq, deletedChannelArticleList2, topicList2, subscriptionArticleList);
                return;
            default:
                return;
        }
    }

    /**
     * Sends the caller's last request time with the title-wording flag set to 1. The reply goes to
     * handleTitleWordingResponse, which needs no attributes from this message.
     */
    public void requestTitleWording(int lastReqTime) {
        cmd0x454.ReqBody reqBody = new cmd0x454.ReqBody();
        reqBody.uint32_last_req_time.set(lastReqTime);
        reqBody.uint32_req_title_wording.set(1);
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x454", 1108, 0, reqBody.toByteArray());
        sendMsg(msg);
    }

    /**
     * Each DislikeParam is turned into its protobuf form by toDislikeParam and added in list
     * order. The reply reaches onDislikeResult through handleDislikeResponse.
     */
    public void sendDislike(long uin, List<DislikeParam> params) {
        cmd0x46f.ReqBody reqBody = new cmd0x46f.ReqBody();
        reqBody.uint64_uin.set(uin);
        for (DislikeParam dislikeParam : params) {
            com.tencent.qqreadinjoy.channel.DislikeParam mDislikeParam = toDislikeParam(dislikeParam);
            reqBody.rpt_param_list.add(mDislikeParam);
        }
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x46f", 1135, 0, reqBody.toByteArray());
        sendMsg(msg);
    }

    /**
     * Copies the article id and writes the channel id into the reason id field. Every entry of a
     * non-null, non-empty reasons list becomes one tag id; for example, reasons [7, 9] give two
     * tag entries in that order.
     */
    private com.tencent.qqreadinjoy.channel.DislikeParam toDislikeParam(DislikeParam dislikeParam) {
        com.tencent.qqreadinjoy.channel.DislikeParam mDislikeParam = new com.tencent.qqreadinjoy.channel.DislikeParam();
        mDislikeParam.uint64_articleid.set(dislikeParam.articleId);
        mDislikeParam.uint32_reasonid.set(dislikeParam.channelId);
        if (dislikeParam.reasons != null && dislikeParam.reasons.size() > 0) {
            for (Long reason : (List<Long>) dislikeParam.reasons) {
                mDislikeParam.rpt_uint64_tagid.add(reason);
            }
        }
        return mDislikeParam;
    }

    /**
     * A null comment sends nothing. The comment is kept as a Parcelable in a Bundle attribute, so
     * handleCommentResponse can hand the posted CommentInfo back to onCommentResult.
     */
    public void sendComment(CommentInfo commentInfo) {
        if (commentInfo != null) {
            cmd0x69c.ReqBody reqBody = new cmd0x69c.ReqBody();
            reqBody.uint64_article_id.set(commentInfo.articleId);
            reqBody.bytes_comment.set(ByteStringMicro.copyFromUtf8(commentInfo.content));
            reqBody.bytes_parent_id.set(ByteStringMicro.copyFromUtf8(commentInfo.parentCommentId));
            ToServiceMsg msg = buildOidbRequest("OidbSvc.0x69c", 1692, 0, reqBody.toByteArray());
            Bundle tmpBundle = new Bundle();
            tmpBundle.putParcelable("CommentInfo", commentInfo);
            msg.getAttributes().put("CommentInfoBundle", tmpBundle);
            sendMsg(msg);
        }
    }

    /**
     * The article id and the like flag are stored as attributes because handleLikeResponse reports
     * them from the request, not from the reply. true is sent as 1 and false as 0.
     */
    public void requestLikeArticle(long articleID, boolean isLike) {
        cmd0x69b.ReqBody reqBody = new cmd0x69b.ReqBody();
        reqBody.uint64_article_id.set(articleID);
        reqBody.uint32_is_like.set(isLike ? 1 : 0);
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x69b", 1691, 0, reqBody.toByteArray());
        msg.getAttributes().put("articleId", new Long(articleID));
        msg.getAttributes().put("isLike", isLike);
        sendMsg(msg);
    }

    /**
     * Asks for the comments remaining after one comment, sending only that comment's id. A null
     * comment sends nothing.
     */
    public void requestRemainComments(CommentInfo commentInfo) {
        if (commentInfo != null) {
            cmd0x698.ReqBody reqBody = new cmd0x698.ReqBody();
            reqBody.uint64_article_id.set(commentInfo.articleId);
            reqBody.rpt_bytes_comment_id.add(ByteStringMicro.copyFromUtf8(commentInfo.commentId));
            ToServiceMsg msg = buildOidbRequest("OidbSvc.0x698", 1688, 0, reqBody.toByteArray());
            sendMsg(msg);
        }
    }

    /**
     * The engine is called whatever the result. On failure it gets a fail count of 0 and a null
     * result list, the same as a successful reply that carries neither field.
     */
    public void handleDislikeResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x46f.RspBody rspBody = new cmd0x46f.RspBody();
        List results = null;
        int failCount = 0;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            if (rspBody.uint32_fail_count.has()) {
                failCount = rspBody.uint32_fail_count.get();
            }
            if (rspBody.rpt_result_list.has()) {
                results = ReadInJoyMSFHandlerUtils.toDislikeResultList(rspBody.rpt_result_list.get());
            }
        }
        ReadInJoyLogicEngine.getInstance().onDislikeResult(failCount, results);
    }

    /**
     * Builds a Subscribe only when the reply carries subscribe info, passing along the optional
     * title wording, the last request time and the show position. On failure the engine receives a
     * null subscribe and a last request time of 0.
     */
    public void handleTitleWordingResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x454.RspBody rspBody = new cmd0x454.RspBody();
        Subscribe subscribe = null;
        int lastReqTime = 0;
        int show_pos = -1;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            if (rspBody.uint32_last_req_time.has()) {
                lastReqTime = rspBody.uint32_last_req_time.get();
            }
            if (rspBody.uint32_show_pos.has()) {
                show_pos = rspBody.uint32_show_pos.get();
            }
            cmd0x454.TitleWordingInfo titleWordingInfo = null;
            if (rspBody.msg_title_wording_info.has()) {
                titleWordingInfo = (cmd0x454.TitleWordingInfo) rspBody.msg_title_wording_info.get();
            }
            if (rspBody.rpt_subscribe_info.has()) {
                subscribe = ReadInJoyMSFHandlerUtils.toSubscribe(rspBody.rpt_subscribe_info.get(), titleWordingInfo, lastReqTime, show_pos);
            }
        }
        ReadInJoyLogicEngine.getInstance().onSubscribeResult(subscribe, lastReqTime);
    }

    /**
     * Success depends on result 0 alone. The callback receives the CommentInfo that sendComment
     * saved on the request.
     */
    public void handleCommentResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x69c.RspBody rspBody = new cmd0x69c.RspBody();
        boolean success = false;
        String commentID = null;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            success = true;
            if (rspBody.bytes_comment_id.has()) {
                commentID = rspBody.bytes_comment_id.get().toStringUtf8();
            }
        }
        // Reads back the Bundle that sendComment attached under this same key.
        Bundle tmpBundle = (Bundle)toServiceMsg.getAttributes().get("CommentInfoBundle");
        CommentInfo commentInfo = (CommentInfo)tmpBundle.getParcelable("CommentInfo");
        ReadInJoyLogicEngine.getInstance().onCommentResult(success, commentInfo);
    }

    /**
     * Success depends on result 0 alone. The article id and the like flag come from the attributes
     * set by requestLikeArticle.
     */
    public void handleLikeResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x69b.RspBody rspBody = new cmd0x69b.RspBody();
        boolean success = false;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            success = true;
        }
        Long articleID = (Long) toServiceMsg.getAttribute("articleId");
        // Falls back to -1 if the article id attribute is missing.
        long realArticleID = -1;
        if (articleID != null) {
            realArticleID = articleID;
        }
        boolean isLike = (Boolean) toServiceMsg.getAttribute("isLike");
        ReadInJoyLogicEngine.getInstance().onLikeResult(success, realArticleID, isLike);
    }

    /**
     * Reports the article id and comment id taken from the reply. They stay -1 and null when those
     * fields are absent.
     */
    public void handleRemainCommentsResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x698.RspBody rspBody = new cmd0x698.RspBody();
        boolean success = false;
        long articleID = -1;
        String commentID = null;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            success = true;
            if (rspBody.uint64_article_id.has()) {
                articleID = rspBody.uint64_article_id.get();
            }
            if (rspBody.rpt_bytes_remain_comment_id.has()) {
                // Only the first remaining comment id is taken; requestRemainComments likewise
                // sends a single id.
                commentID = ((ByteStringMicro) rspBody.rpt_bytes_remain_comment_id.get().get(0)).toStringUtf8();
            }
        }
        ReadInJoyLogicEngine.getInstance().onRemainCommentsResult(success, articleID, commentID);
    }

    /**
     * Notify type 9 with paging index and page size 0. It asks for the praise state; the praise,
     * comment and read counts; the subscribe explanation; praised friends; and the friend comment
     * list, but not the all-comment list.
     */
    public void requestArticleDetails(long articleID) {
        ToServiceMsg toServiceMsg = buildArticleDetailsRequest(REQ_ARTICLE_DETAILS_TYPE, articleID, 0, 0, true, true, true, true, true, true, true, false);
        sendMsg(toServiceMsg);
    }

    /**
     * Each path requests one comment list. The praise path (tag 10) sets only the friend-comment
     * flag, and the other path (tag 11) sets only the all-comment flag.
     * handleArticleDetailsResponse then returns the matching list.
     */
    public void requestArticleComments(boolean isGetPraiseList, long articleID, int pagingIndex, int pageSize) {
        if (isGetPraiseList) {
            ToServiceMsg toServiceMsg = buildArticleDetailsRequest(REQ_ARTICLE_PRAISE_TYPE, articleID, pagingIndex, pageSize, false, false, false, false, false, false, true, false);
            sendMsg(toServiceMsg);
        } else {
            ToServiceMsg toServiceMsg = buildArticleDetailsRequest(REQ_ARTICLE_COMMENT_LIST_TYPE, articleID, pagingIndex, pageSize, false, false, false, false, false, false, false, true);
            sendMsg(toServiceMsg);
        }
    }

    /**
     * Reads each optional field of the reply into locals with defaults (counts -1, isEnd true,
     * hasLike false) and packs them into an ArticleDetailsInfo. The request's notify type then
     * decides which callback, if any, receives the data.
     */
    public void handleArticleDetailsResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x68c.RspBody rspBody = new cmd0x68c.RspBody();
        ArrayList<FriendInfo> praisedFriendNames = null;
        ArrayList<CommentInfo> myCircleCommentList = null;
        ArrayList<CommentInfo> newCommentList = null;
        boolean success = true;
        long articleID = -1;
        int fromIndex = -1;
        int fromServer = 0;
        boolean isEnd = true;
        boolean hasLike = false;
        int likeCount = -1;
        int commentCount = -1;
        int readCount = -1;
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, rspBody);
        if (result == 0) {
            if (rspBody.uint64_uin.has()) {
                long readInJoyUin = rspBody.uint64_uin.get();
            }
            if (rspBody.uint64_article_id.has()) {
                articleID = rspBody.uint64_article_id.get();
            }
            if (rspBody.uint32_paging_index.has()) {
                fromIndex = rspBody.uint32_paging_index.get();
            }
            if (rspBody.uint32_page_size.has()) {
                // fromServer carries the reply's page size into pageSize and into the comments
                // callback.
                fromServer = rspBody.uint32_page_size.get();
            }
            if (rspBody.uint32_is_last_page.has()) {
                // Only 1 means last page; an absent field keeps the default of true.
                isEnd = rspBody.uint32_is_last_page.get() == 1;
            }
            if (rspBody.uint32_has_praised.has()) {
                hasLike = rspBody.uint32_has_praised.get() == 1;
            }
            if (rspBody.uint32_praise_count.has()) {
                likeCount = rspBody.uint32_praise_count.get();
            }
            if (rspBody.uint32_comment_count.has()) {
                commentCount = rspBody.uint32_comment_count.get();
            }
            if (rspBody.uint32_read_count.has()) {
                readCount = rspBody.uint32_read_count.get();
            }
            if (rspBody.rpt_praised_friend_nicks.has() && rspBody.rpt_praised_friend_nicks.get() != null) {
                praisedFriendNames = new ArrayList();
                // Each friend nick becomes a FriendInfo whose nick and uin are set only when
                // present, so an entry can have neither.
                for (cmd0x68c.FriendNick nick : (List<cmd0x68c.FriendNick>) rspBody.rpt_praised_friend_nicks.get()) {
                    FriendInfo friend = new FriendInfo();
                    if (nick.bytes_nick.has()) {
                        friend.setNick(nick.bytes_nick.get().toStringUtf8());
                    }
                    if (nick.uint64_uin.has()) {
                        friend.setUin(nick.uint64_uin.get());
                    }
                    praisedFriendNames.add(friend);
                }
            }
            if (rspBody.rpt_friend_comment_list.has()) {
                myCircleCommentList = ReadInJoyMSFHandlerUtils.toCommentInfoList(rspBody.rpt_friend_comment_list.get(), articleID, true);
            }
            if (rspBody.rpt_all_comment_list.has()) {
                newCommentList = ReadInJoyMSFHandlerUtils.toCommentInfoList(rspBody.rpt_all_comment_list.get(), articleID, false);
            }
        } else {
            success = false;
            // This failure log is written without the color-level check used elsewhere in the
            // class.
            QLog.d(TAG, 2, String.format("handleGetArticleDetails failed errorCode is %d", result));
        }
        // An ArticleInfo carrying only the id seeds the details object. On failure the id and all
        // three counts stay -1.
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.mArticleID = articleID;
        ArticleDetailsInfo articleDetailsInfo = new ArticleDetailsInfo(articleInfo);
        articleDetailsInfo.setCommentCount(commentCount);
        articleDetailsInfo.setPraiseCount(likeCount);
        articleDetailsInfo.setReadCount(readCount);
        articleDetailsInfo.setHasPraised(hasLike);
        // A list the reply lacked is simply not set on the details object.
        if (newCommentList != null) {
            articleDetailsInfo.setAllCommentList(newCommentList);
        }
        if (myCircleCommentList != null) {
            articleDetailsInfo.setFriendCommentList(myCircleCommentList);
        }
        if (praisedFriendNames != null) {
            articleDetailsInfo.setPraisedFriendList(praisedFriendNames);
        }
        Integer notifyType = (Integer) toServiceMsg.getAttribute(NOTIFY_TYPE_KEY);
        switch (notifyType) {
            case 9:
                // Paging fields are set on the details object only for the full details request.
                // Tags 10 and 11 pass them as separate arguments instead.
                articleDetailsInfo.pagingIndex = fromIndex;
                articleDetailsInfo.pageSize = fromServer;
                articleDetailsInfo.isLastPage = isEnd;
                ReadInJoyLogicEngine.getInstance().onArticleDetailsResult(success, articleDetailsInfo);
                return;
            // Tags 1 to 8 and any unknown tag produce no callback.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                return;
            case 10:
                // Tag 10 returns the friend comment list, matching the flag requestArticleComments
                // sets on the praise path; tag 11 returns the all-comment list.
                ReadInJoyLogicEngine.getInstance().onArticleCommentsResult(success, articleID, true, fromIndex, fromServer, isEnd, myCircleCommentList);
                return;
            case 11:
                ReadInJoyLogicEngine.getInstance().onArticleCommentsResult(success, articleID, false, fromIndex, fromServer, isEnd, newCommentList);
                return;
        }
    }

    /**
     * The id list goes into both the request body and an attribute. handleChannelIdListResponse
     * reports the list that was sent, not data from the reply.
     */
    public void requestChannelIdList(List<Integer> channelIDList) {
        cmd0x69e.ReqBody reqBody = new cmd0x69e.ReqBody();
        reqBody.rpt_uint32_channel_ids.set(channelIDList);
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x69e", 1694, 0, reqBody.toByteArray());
        msg.getAttributes().put("channelIDList", channelIDList);
        sendMsg(msg);
    }

    /**
     * Success is result 0. The response body is parsed, but none of its fields is read.
     */
    public void handleChannelIdListResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
        cmd0x69e.RspBody resp = new cmd0x69e.RspBody();
        int result = -1;
        result = parseOidbResponse(fromServiceMsg, object, resp);
        List<Integer> channelIDList = (List) toServiceMsg.getAttributes().get("channelIDList");
        ReadInJoyLogicEngine.getInstance().onChannelIdListResult(result == 0, channelIDList);
    }

    /**
     * Wraps an already serialized command body in an OIDB SSO package together with the numeric
     * command, the service type and the client version. The package bytes become the ToServiceMsg
     * buffer, with a timeout of 30000. The cmd string must match the one dispatchResponse tests,
     * or the reply finds no handler.
     */
    public ToServiceMsg buildOidbRequest(String cmd, int command, int serviceType, byte[] reqBuffer) {
        oidb_sso.OIDBSSOPkg req = new oidb_sso.OIDBSSOPkg();
        req.uint32_command.set(command);
        req.uint32_service_type.set(serviceType);
        req.str_client_version.set(AppSetting.getClientVersion());
        req.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBuffer));
        ToServiceMsg msg = createServiceMsg(cmd);
        msg.putWupBuffer(req.toByteArray());
        msg.setTimeout(30000L);
        return msg;
    }

    /**
     * When the SSO result code is not 1000, that code is returned. With 1000, it unpacks the OIDB
     * package from the raw bytes, returns the package's own result and merges the package body
     * into protoBufferMessage. Example: SSO 1000 with package result 0 gives 0, which handlers
     * treat as success. SSO 1000 with null data keeps 1000, which handlers treat as failure.
     */
    public static int parseOidbResponse(FromServiceMsg fromServiceMsg, Object object, MessageMicro protoBufferMessage) {
        int result = -1;
        result = fromServiceMsg.getResultCode();
        StringBuilder errMsg = null;
        // Error text is collected only at develop level.
        if (QLog.isDevelopLevel()) {
            errMsg = new StringBuilder();
        }
        oidb_sso.OIDBSSOPkg pkg = null;
        if (result == 1000) {
            if (object != null) {
                byte[] oidbbuffer = (byte[]) object;
                try {
                    pkg = new oidb_sso.OIDBSSOPkg();
                    pkg = (oidb_sso.OIDBSSOPkg) pkg.mergeFrom(oidbbuffer);
                } catch (Exception e) {
                    if (errMsg != null) {
                        errMsg.append("parseOIDBPkg, oidb_sso, parseFrom byte ").append(e.toString());
                    }
                    e.printStackTrace();
                }
            } else {
                if (errMsg != null) {
                    errMsg.append("parseOIDBPkg, data is null");
                }
            }
            // Once a package object exists, its own result code replaces the SSO code.
            if (pkg != null) {
                result = pkg.uint32_result.get();
            }
            // The body is merged only when the package has one. A merge exception is caught here,
            // so the fields the handler checks with has() may stay unset while the returned code
            // is unchanged.
            if (pkg != null && pkg.bytes_bodybuffer.has() && pkg.bytes_bodybuffer.get() != null && protoBufferMessage != null) {
                try {
                    protoBufferMessage.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
                } catch (Exception e) {
                    if (errMsg != null) {
                        errMsg.append(e.toString());
                    }
                }
            }
        } else {
            if (errMsg != null) {
                errMsg.append("parseOIDBPkg, sso result: ").append(result);
            }
        }
        if (errMsg != null && errMsg.length() > 0 && QLog.isDevelopLevel()) {
        }
        return result;
    }

    /**
     * Returns null when subscribeID is -1, and sendMsg then sends nothing. Otherwise each call
     * asks for the channel list, recommendations and videos. The begin and end sequences are added
     * only when they are not -1. Example: begin 100 and end -1 set only the begin field in the
     * body.
     */
    public ToServiceMsg buildChannelArticleRequest(int notifyType, int subscribeID, long beginRecommendSeq, long endRecommendSeq, boolean isReqChannelArticleList, boolean isReqDeletedArticleList, List articleInfoList, boolean isReqTopicList, List<Long> subscriptionArticleList) {
        ToServiceMsg msg = null;
        if (subscribeID != -1) {
            cmd0x68b.ReqBody reqBody = new cmd0x68b.ReqBody();
            long readInJoyUin = ReadInJoyUtils.getAccountUin();
            reqBody.uint64_uin.set(readInJoyUin);
            cmd0x68b.ReqChannelPara reqChannelPara = new cmd0x68b.ReqChannelPara();
            reqChannelPara.uint64_channel_id.set(subscribeID);
            reqChannelPara.uint32_req_channel_list.set(1);
            if (beginRecommendSeq != -1) {
                reqChannelPara.uint64_begin_recommend_seq.set(beginRecommendSeq);
            }
            if (endRecommendSeq != -1) {
                reqChannelPara.uint64_end_recommend_seq.set(endRecommendSeq);
            }
            if (isReqChannelArticleList) {
                reqChannelPara.uint32_req_article_list.set(1);
            }
            if (isReqDeletedArticleList) {
                reqChannelPara.uint32_req_deleted_article_list.set(1);
            }
            if (articleInfoList != null) {
                reqChannelPara.rpt_curr_article_list.set(articleInfoList);
            }
            if (subscriptionArticleList != null) {
                reqChannelPara.rpt_subscription_article_list.set(subscriptionArticleList);
            }
            reqChannelPara.uint32_req_recommend_flag.set(1);
            reqChannelPara.uint32_req_video_list.set(1);
            reqBody.reqChannelPara.set(reqChannelPara);
            reqBody.reqChannelPara.setHasFlag(true);
            if (isReqTopicList) {
                reqBody.uint32_req_topic_list.set(1);
            }
            msg = buildOidbRequest("OidbSvc.0x68b", 1675, 0, reqBody.toByteArray());
            // handleChannelArticleResponse reads these attributes back. Both sequences are stored
            // even when -1, so for messages built here its Long casts find a value: in the example
            // above both 100 and -1 are kept.
            msg.getAttributes().put(NOTIFY_TYPE_KEY, notifyType);
            msg.getAttributes().put(BEGIN_SEQ_KEY, beginRecommendSeq);
            msg.getAttributes().put(END_SEQ_KEY, endRecommendSeq);
            if (subscriptionArticleList != null) {
                msg.getAttributes().put(SUBSCRIPTION_ARTICLES_KEY, subscriptionArticleList);
            }
        }
        return msg;
    }

    /**
     * Requests the all-channel list and my channel ids according to the first two flags, and
     * always asks for the video channel and the local channel id. The notify type is stored for
     * handleChannelAndSubscribeListResponse.
     */
    public ToServiceMsg buildChannelListRequest(int notifyType, boolean isReqAllChannel, boolean isReqMyChannelList, boolean isReqRecommendChannel, boolean isReqVideoChannel, boolean isReqRecommendLBSChannel, boolean isReqMayLikeChannel, boolean isReqProfessionalChannel, boolean isReqMyHotChannel) {
        cmd0x69f.ReqBody reqBody = new cmd0x69f.ReqBody();
        long readInJoyUin = ReadInJoyUtils.getAccountUin();
        reqBody.uint64_uin.set(readInJoyUin);
        if (isReqAllChannel) {
            reqBody.uint32_req_all_channel_list.set(1);
        }
        if (isReqMyChannelList) {
            reqBody.uint32_req_my_channel_id_list.set(1);
        }
        reqBody.uint32_req_video_channel.set(1);
        reqBody.uint32_req_local_channel_id.set(1);
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x69f", 1695, 0, reqBody.toByteArray());
        msg.getAttributes().put(NOTIFY_TYPE_KEY, notifyType);
        return msg;
    }

    /**
     * Sets one request flag for each true argument, along with the article id and the paging
     * values. It stores the notify type that handleArticleDetailsResponse switches on.
     */
    private ToServiceMsg buildArticleDetailsRequest(int notifyType, long articleID, int beginIndex, int pageSize, boolean isReqHasPraised, boolean isReqParaiseCount, boolean isReqCommentCount, boolean isReqReadCount, boolean isReqSubscribeExplain, boolean isReqPraisedFriend, boolean isReqFriendCommentList, boolean isReqAllCommentList) {
        cmd0x68c.ReqBody reqBody = new cmd0x68c.ReqBody();
        long readInJoyUin = ReadInJoyUtils.getAccountUin();
        reqBody.uint64_uin.set(readInJoyUin);
        reqBody.uint64_article_id.set(articleID);
        reqBody.uint32_paging_index.set(beginIndex);
        reqBody.uint32_page_size.set(pageSize);
        if (isReqHasPraised) {
            reqBody.uint32_req_has_praised.set(1);
        }
        if (isReqParaiseCount) {
            reqBody.uint32_req_praise_count.set(1);
        }
        if (isReqCommentCount) {
            reqBody.uint32_req_comment_count.set(1);
        }
        if (isReqReadCount) {
            reqBody.uint32_req_read_count.set(1);
        }
        if (isReqSubscribeExplain) {
            reqBody.uint32_req_subscribe_explain.set(1);
        }
        if (isReqPraisedFriend) {
            reqBody.uint32_req_praised_nickName.set(1);
        }
        if (isReqFriendCommentList) {
            reqBody.uint32_req_friend_comment_list.set(1);
        }
        if (isReqAllCommentList) {
            reqBody.uint32_req_all_comment_list.set(1);
        }
        ToServiceMsg msg = buildOidbRequest("OidbSvc.0x68c", 1676, 0, reqBody.toByteArray());
        msg.getAttributes().put(NOTIFY_TYPE_KEY, notifyType);
        return msg;
    }

    /**
     * Fields whose argument is -1 are left out, and the subscribe and strategy ids are narrowed to
     * int. The read time length is sent only for operation 9 and only when it is not -1: operation
     * 9 with 120 sets it, operation 3 with 120 does not. No attribute is stored, because the reply
     * handler only logs.
     */
    public ToServiceMsg buildUserOperationRequest(int source, long articleID, long subscribeID, long strategyID, int operation, int readTimeLength) {
        cmd0x82d.ReqBody reqBody = new cmd0x82d.ReqBody();
        long readInJoyUin = ReadInJoyUtils.getAccountUin();
        reqBody.uint64_uin.set(readInJoyUin);
        reqBody.uint32_source.set(source);
        if (articleID != -1) {
            reqBody.uint64_source_article_id.set(articleID);
        }
        if (subscribeID != -1) {
            reqBody.uint32_channel_id.set((int)subscribeID);
        }
        if (strategyID != -1) {
            reqBody.uint32_algorithm_id.set((int)strategyID);
        }
        reqBody.enum_operation.set(operation);
        if (operation == 9 && readTimeLength != -1) {
            reqBody.uint32_read_time_length.set(readTimeLength);
        }
        return buildOidbRequest("OidbSvc.0x82d", 2093, 0, reqBody.toByteArray());
    }
}
