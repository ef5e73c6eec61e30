/*
 * Builds ToServiceMsg requests for "qcenter.service" (posting moods, fetching feeds, portraits,
 * unread counts, mood details, location) and hands them to the MSF service helper, and also
 * patches feeds cached through FriendFeedDAO after the user acts on them. Each request method
 * fills the message's extraData bundle with request keys, then returns whether sending threw. The
 * local-update methods look up a QZoneViewFeed, change its comment, photo or mood fields, turn it
 * back into a QzoneFeed with createFeed and save it. Most of them then send message 315 to
 * TabQzoneActivity's handler. selfUin is copied from AccountInfo.uin when the singleton is built
 * and again on init or refreshUin, so init must run after an account change before anything is
 * sent.
 */
package com.tencent.sc.qzone;

import LBSAddrProtocol.RspGetPositionApi;

import android.os.Bundle;
import android.os.Handler;

import cannon.BlogComment;
import cannon.CommentReply;
import cannon.GPSPoint;
import cannon.GSMCell;
import cannon.Mood;
import cannon.QzoneFeed;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.sc.activity.TabQzoneActivity;
import com.tencent.sc.adapter.QZoneViewFeed;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppInterface;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.qqservice.sub.qzone.report.ReportClass;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.FriendFeedDAO;
import com.tencent.sc.lbs.updateAddress;

import java.util.ArrayList;
import java.util.List;


/**
 * Job:Qzone实现类
 */
public class QZoneServiceImpl {

    /**
     * Created when the class is initialised, so the constructor reads MsfManager and
     * AccountInfo.uin at that moment, and that uin stays in selfUin until refreshUin runs.
     */
    private static final QZoneServiceImpl instance = new QZoneServiceImpl();

    private static final String FSGetQzoneAppStatus = "QzoneService.FSgetqzoneappstatus";

    private final int pageFeedCount;

    /**
     * Written only by getFriendFeed, as "aftertime,2147483647"; public so other code can read the
     * last requested range.
     */
    public String cachedTimeRange;

    private BaseServiceHelper serviceHelper;

    /**
     * String form of AccountInfo.uin, used as the sender of most messages and parsed back with
     * Long.valueOf, so it must stay numeric.
     */
    private String selfUin;

    private QZoneServiceImpl() {
        pageFeedCount = 30;
        cachedTimeRange = "";
        serviceHelper = MsfManager.get().getServiceHelper();
        selfUin = AccountInfo.uin + "";
    }

    /**
     * Job:
     * 刷新SelfUin
     */
    public final void refreshUin() {
        selfUin = AccountInfo.uin + "";
    }

    /** Sets the service up for the account that just signed in (its uin, as refreshUin). */
    public final void init() {
        refreshUin();
    }

    public static QZoneServiceImpl get() {
        return instance;
    }

    /**
     * Returns false only when serviceHelper.sendMsg throws, so true means the message was handed
     * off, not that the server answered.
     */
    private boolean sendMsg(ToServiceMsg toServiceMsg) {
        try {
            serviceHelper.sendMsg(toServiceMsg);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Job:
     * 发表说说
     */
    public final boolean addMood(String text) {
        // "con" gets a "qm" prefix when QQ sync is on and "tweet" is 1 when the other sync setting
        // is on, while "content" is always the raw text; for "hi" with QQ sync, con = "qmhi" and
        // content = "hi".
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSaddMoodNew");
        Bundle extraData = toServiceMsg.extraData;

        extraData.putInt("emotion", 0);
        if (ScSettingUtil.isSyncQQ()) {
            extraData.putString("con", "qm" + text);
        } else {
            extraData.putString("con", text);
        }
        if (ScSettingUtil.isSycnMB()) {
            extraData.putInt("tweet", 1);
        } else {
            extraData.putInt("tweet", 0);
        }
        extraData.putString("content", text);
        return sendMsg(toServiceMsg);
    }

    /**
     * Same request as addMood, plus "addr", "gps" and "gsm" only when location is non-empty; a
     * null or "" location sends a plain mood, and the GPS and cell values are then ignored.
     */
    public final boolean addMoodWithLocation(String text, String location, GPSPoint gpsPoint, GSMCell gsmCell){
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSaddMoodNew");
        Bundle extraData = toServiceMsg.extraData;

        if (location != null && location.length() > 0) {
            extraData.putString("addr", location);

            extraData.putSerializable("gps", gpsPoint);
            extraData.putSerializable("gsm", gsmCell);
        }

        extraData.putInt("emotion", 0);
        if (ScSettingUtil.isSyncQQ()) {
            extraData.putString("con", "qm" + text);
        } else {
            extraData.putString("con", text);
        }
        if (ScSettingUtil.isSycnMB()) {
            extraData.putInt("tweet", 1);
        } else {
            extraData.putInt("tweet", 0);
        }
        extraData.putString("content", text);

        if (location != null && location.length() > 0) {
            extraData.putString("addr", location);

            extraData.putSerializable("gps", extraData.getSerializable("gps"));
            extraData.putSerializable("gsm", extraData.getSerializable("gsm"));
        }
        return sendMsg(toServiceMsg);
    }


    /**
     * Job:
     * 获取QQ空间的信息列表
     */
    public final boolean getFeedList() {
        // Any exception while building the message, not only while sending it, makes the method
        // return false.
        try {
            ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSgetFeedList");
            Bundle extraData = toServiceMsg.extraData;
            extraData.putLong("targetUin", Long.valueOf(AccountInfo.uin));
            extraData.putString("cat", "");
            extraData.putInt("flag", 0);
            extraData.putInt("ps", 30);
            extraData.putInt("pn", 1);


            extraData.putBoolean("$_cache_request", false);
            extraData.putInt("flag", 0);
            extraData.putInt("mask", 815554);

            // The timestamp is read from a preference keyed per account ("myFeedTimeStamp" plus
            // uin) and defaults to 0 when unset.
            extraData.putInt("lastfeedtime", ScAppInterface.getPravitePreferences().getInt("myFeedTimeStamp" + AccountInfo.uin, 0));

            return sendMsg(toServiceMsg);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * aftertime 0 sends an empty "cachedtimestamp"; any other value sends "aftertime,2147483647",
     * with Integer.MAX_VALUE as the open upper end, e.g. 500 gives "500,2147483647".
     */
    public final boolean getFriendFeed(int aftertime) {
        // cachedTimeRange is only updated for a positive aftertime below Integer.MAX_VALUE,
        // whereas the bundle below uses the range for any non-zero value, negatives included.
        if (aftertime > 0 && aftertime < 2147483647) {
            cachedTimeRange = String.valueOf(aftertime) + "," + 2147483647;
        }
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSgetFriendFeedV2");
        Bundle extraData = toServiceMsg.extraData;

        extraData.putLong("targetUin", Long.valueOf(AccountInfo.uin));

        extraData.putString("cat", "all");
        extraData.putInt("ps", 30);
        extraData.putInt("aftertimestamp", aftertime);
        if (aftertime != 0) {
            extraData.putString("cachedtimestamp", aftertime + "," + 2147483647);
        } else {
            extraData.putString("cachedtimestamp", "");
        }

        extraData.putInt("comrel", 1);
        extraData.putInt("mask", 464834);
        extraData.putBoolean("$_cache_request", false);
        return sendMsg(toServiceMsg);
    }

    /**
     * Job:
     * 获取用户头像
     */
    public final boolean getUserPortraits(List<QzoneFeed> feeds) {
        // Only uins missing from ScCacheMgr.UserIconUrlMap are sent, joined with a trailing comma:
        // if uins 11 and 22 are missing, uinlist is "11,22,". A uin on several feeds is listed
        // once per feed, because the map is not updated here.
        if (feeds != null && feeds.size() > 0) {
            boolean needGetPortrait = false;
            StringBuffer uinlist = new StringBuffer();// 构造uinlist字符串
            for (int i = 0; i < feeds.size(); i++) {
                QzoneFeed qzoneFeed = feeds.get(i);
                long opuin = qzoneFeed.getOpuin();
                if (!ScCacheMgr.UserIconUrlMap.containsKey(opuin)) {
                    needGetPortrait = true;
                    uinlist.append(opuin);
                    uinlist.append(',');
                }

            }
            // Both checks hold or fail together, since needGetPortrait is set exactly when
            // something is appended; a null list, an empty list or one where every uin is already
            // cached returns false without sending.
            if (needGetPortrait) {
                if (uinlist.length() > 0) {

                    ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSgetUserPortraitBatch");
                    Bundle extraData = toServiceMsg.extraData;
                    extraData.putString("uinlist", uinlist.toString());

                    return sendMsg(toServiceMsg);
                }
            }
        }
        return false;
    }

    /**
     * New feeds about the account have come: the heads of those who wrote them are asked for.
     */
    public final void onNewFeeds(ArrayList feeds) {
        // The raw ArrayList is passed on unchecked, so any element that is not a QzoneFeed throws
        // ClassCastException inside getUserPortraits.
        getUserPortraits(feeds);
    }

    public final boolean getUnreadFeedCount(int feedTime) {
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, "QzoneService.FSgetUnreadFeedCount");
        Bundle extraData = toServiceMsg.extraData;
        extraData.putInt("lft", feedTime);
        return sendMsg(toServiceMsg);
    }

    public final boolean getQzoneAppStatus(Bundle getAppStatusParam) {
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", selfUin, FSGetQzoneAppStatus);
        Bundle extraData = toServiceMsg.extraData;
        // The caller's bundle travels nested under "paraBundle"; UpdateAddressRequest in this
        // package reads its wupBuffer from a bundle under that same key.
        extraData.putBundle("paraBundle", getAppStatusParam);
        return sendMsg(toServiceMsg);
    }

    /**
     * 单个说说的赞和评论列表
     */
    public final boolean getMood(long uin, String tid) {
        // Sent with AccountInfo.uin as sender, not selfUin. The first page of 20 items is
        // requested twice over: as plain bundle keys and inside the WUP buffer built by
        // QZoneWupUtils from the same values.
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", AccountInfo.uin, "QzoneService.FSgetMoodNew");
        int ps = 20;//每页拿20个数据
        int pn = 1;//第一页
        Bundle extraData = toServiceMsg.extraData;
        extraData.putLong("uin", Long.valueOf(selfUin));
        extraData.putLong("targetUin", uin);
        extraData.putString("smoodId", tid);

        extraData.putInt("ps", ps);
        extraData.putInt("pn", pn);

        extraData.putByteArray("wupBuffer", QZoneWupUtils.getWupBuffer(selfUin, uin, tid, ps, pn));


        // The report entry is built before sending, so param1 is "success" whether or not the
        // request later succeeds.
        ReportClass report = new ReportClass();
        report.action = "actUpdateMood";
        report.reportFlag = false;
        report.params.put("param1", "success");
        report.params.put("param2", "uin = " + selfUin);
        report.params.put("param3", "ownerUin = " + uin);
        report.params.put("param4", "tid = " + tid);

        ArrayList<ReportClass> reportClasses = new ArrayList<ReportClass>();
        reportClasses.add(report);

        extraData.putSerializable("ReportClass", reportClasses);
        return sendMsg(toServiceMsg);
    }

    /**
     * Adds the current user's reply to the cached feed with this id, without contacting the
     * server. Flag 5 uses photoCommentFeed and flag 4 uses photoUploadFeed. Any other flag adds
     * nothing but still saves the feed and notifies the tab. A null id or a feed not in the DAO
     * does nothing.
     */
    public final void validateFeedAddReply(String id, String photoId, String replyContent) {
        if (id == null) {
            return;
        }
        FriendFeedDAO feedDAO = FriendFeedDAO.getInstance();
        String targetId = "" + photoId;
        QZoneViewFeed qzoneViewFeed = feedDAO.getFeedById(id);


        if (qzoneViewFeed != null) {
            // 增加到评论列表中去
            CommentReply addComment = new CommentReply();
            addComment.setUin(Long.valueOf(selfUin));
            addComment.setContent(replyContent);
            addComment.setPubdate(Integer.MAX_VALUE);
            // With no nickname, the reply shows the uin as text, e.g. uin 12345 gives nickname
            // "12345".
            String nickname = AccountInfo.nickname;
            if (nickname != null && nickname.length() > 0) {
                addComment.nickname = nickname;
            } else {
                addComment.nickname = "" + addComment.uin;
            }

            switch (qzoneViewFeed.flag) {
                case 5:
                    {

                        ArrayList<CommentReply> replys = qzoneViewFeed.photoCommentFeed.getReplylist();
                        // A list holding exactly one reply with uin 0 is treated as empty and
                        // replaced, so the new reply does not sit beside that entry; replistsize
                        // is still incremented from its previous value.
                        if (replys == null || (replys != null && replys.size() == 1 && replys.get(0).getUin() == 0)) {
                            qzoneViewFeed.photoCommentFeed.replylist = new ArrayList<CommentReply>();
                        }
                        qzoneViewFeed.photoCommentFeed.getReplylist().add(addComment);
                        qzoneViewFeed.photoCommentFeed.replistsize += 1;
                    }
                    break;
                case 4:
                    {
                        ArrayList<CommentReply> replys = qzoneViewFeed.photoUploadFeed.getReplylist();
                        if (replys == null || (replys != null && replys.size() == 1 && replys.get(0).getUin() == 0)) {
                            qzoneViewFeed.photoUploadFeed.replylist = new ArrayList<CommentReply>();
                        }
                        qzoneViewFeed.photoUploadFeed.getReplylist().add(addComment);
                        qzoneViewFeed.photoUploadFeed.replistsize += 1;
                    }
                    break;
            }

            // The changed view feed is turned back into a QzoneFeed for saving, and message 315
            // tells TabQzoneActivity's handler to react to the change.
            QzoneFeed updateNeedFeed = createFeed(qzoneViewFeed);
            FriendFeedDAO.getInstance().saveFeedInTransaction(updateNeedFeed);
            SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(315);
        }
    }

    /**
     * Clears the id and URL of the photo matching photoId in the cached feed. Flag 5 has one photo
     * slot; flag 4 checks three slots in order and clears only the first match. The feed is saved
     * and the tab notified only when something was cleared.
     */
    public static void validateFeedUpdateByPhotoId(String id, String photoId) {
        if (id == null) {
            return;
        }
        FriendFeedDAO feedDAO = FriendFeedDAO.getInstance();
        String targetId = "" + photoId;
        QZoneViewFeed qzoneViewFeed = feedDAO.getFeedById(id);


        boolean updated = false;
        if (qzoneViewFeed != null) {
            switch (qzoneViewFeed.flag) {
                case 5:
                    {
                        if (qzoneViewFeed.photoCommentFeed != null) {
                            if (qzoneViewFeed.photoCommentFeed.photoid.contentEquals(photoId)) {
                                qzoneViewFeed.photoCommentFeed.photourl = "";
                                qzoneViewFeed.photoCommentFeed.photoid = "";
                                updated = true;
                            }
                        }
                    }
                    break;
                case 4:
                    {
                        if (qzoneViewFeed.photoUploadFeed != null) {
                            if (photoId.contentEquals(qzoneViewFeed.photoUploadFeed.photoid)) {
                                qzoneViewFeed.photoUploadFeed.photoid = "";
                                qzoneViewFeed.photoUploadFeed.photourl = "";
                                updated = true;
                                // This break leaves the whole switch, so later slots are not
                                // checked once one matches.
                                break;
                            }
                            if (photoId.contentEquals(qzoneViewFeed.photoUploadFeed.photoid2)) {
                                qzoneViewFeed.photoUploadFeed.photoid2 = "";
                                qzoneViewFeed.photoUploadFeed.photourl2 = "";
                                updated = true;
                                break;
                            }
                            if (photoId.contentEquals(qzoneViewFeed.photoUploadFeed.photoid3)) {
                                qzoneViewFeed.photoUploadFeed.photoid3 = "";
                                qzoneViewFeed.photoUploadFeed.photourl3 = "";
                                updated = true;
                                break;
                            }
                        }
                    }
                    break;
            }
            if (updated) {
                QzoneFeed updateNeedFeed = createFeed(qzoneViewFeed);
                FriendFeedDAO.getInstance().saveFeedInTransaction(updateNeedFeed);
                SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(315);
            }
        }
    }

    /**
     * A probe QzoneFeed with feedname "BlogFeed", the owner's uin and pubdate Integer.MAX_VALUE is
     * passed with the blog id to findFeed to locate the cached feed. If it is found, a comment by
     * the current user is appended locally and saved.
     */
    public final void addBlogComment(long owner, int blogId, String content) {
        QzoneFeed qzoneFeed = new QzoneFeed();
        qzoneFeed.feedname = "BlogFeed";
        qzoneFeed.opuin = owner;
        qzoneFeed.pubdate = Integer.MAX_VALUE;
        FriendFeedDAO feedDao = FriendFeedDAO.getInstance();
        String selfUin = String.valueOf(this.selfUin);
        String lovedUin = String.valueOf(this.selfUin);
        QZoneViewFeed qzoneViewFeed = feedDao.findFeed(qzoneFeed, "" + blogId);

        if (qzoneViewFeed != null) {

            BlogComment blogComment = new BlogComment();
            blogComment.blogid = blogId;
            if (content != null && content.length() > 0) {
                blogComment.content = content;
            } else {
                blogComment.content = "";
            }

            // Current time in whole seconds, narrowed to int.
            blogComment.pubdate = (int) (System.currentTimeMillis() / 1000L);
            blogComment.userid = Long.valueOf(AccountInfo.uin);
            String nickname = AccountInfo.nickname;
            if (nickname != null && nickname.length() > 0) {
                blogComment.username = nickname;
            } else {
                blogComment.username = "" + blogComment.userid;
            }

            // The list is created on first use, and cmtnum is incremented with every append so the
            // count follows the list.
            if (qzoneViewFeed.blogFeed.commnetlist == null) {
                qzoneViewFeed.blogFeed.commnetlist = new ArrayList<BlogComment>();
            }
            qzoneViewFeed.blogFeed.commnetlist.add(blogComment);
            qzoneViewFeed.blogFeed.cmtnum++;
            QzoneFeed updateNeedFeed = createFeed(qzoneViewFeed);
            FriendFeedDAO.getInstance().saveFeedInTransaction(updateNeedFeed);
            SCApplication.getHandler(TabQzoneActivity.class).sendEmptyMessage(315);
        }
    }

    /**
     * 发送定位请求，10秒后由updateAddress发出超时错误
     */
    public final boolean startLocating(final Handler handler, long uin, Bundle extraData) {
        // Unlike the other requests, the sender is the uin argument, not selfUin, and the reply is
        // handled by a LocationActionListener that is given this service and the caller's
        // extraData.
        ToServiceMsg toServiceMsg = new ToServiceMsg("qcenter.service", uin + "", "LBS.AddressService");
        toServiceMsg.extraData.putString("account", uin + "");

        toServiceMsg.actionListener = new LocationActionListener(QZoneServiceImpl.this, extraData);

        // The handler is registered with updateAddress before sending, so it is in place when
        // either the reply or the timeout error arrives.
        updateAddress.setHandler(handler);

        try {
            serviceHelper.sendMsg(toServiceMsg);

            // The 10-second error is scheduled only after the send succeeded; if sendMsg throws,
            // no timeout is left pending and false is returned.
            updateAddress.sendErrDelay(10 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /*
    * 停止定位
     */
    public static void stopLocating() {
        updateAddress.stopLocating();
    }

    /*
      * 返回定位的地址
      */
    public static RspGetPositionApi getRSP() {
        return updateAddress.getRSP();
    }

    /**
     * Overwrites the cached mood feed (found by "MoodFeed", batchid as opuin and tid) with the
     * given counters and flags, then saves it. Unlike the other update methods, it does not notify
     * TabQzoneActivity.
     */
    public static void modifyMoodFeed(long uin, long loveduin, long batchid, String tid, int cmtnum, ArrayList replylist,
            int orisum, int lickcnt, boolean islike, boolean isforward) {
        QzoneFeed qzoneFeed = new QzoneFeed();
        qzoneFeed.feedname = "MoodFeed";
        qzoneFeed.opuin = batchid;
        qzoneFeed.pubdate = Integer.MAX_VALUE;
        FriendFeedDAO feedDao = FriendFeedDAO.getInstance();
        String selfUin = String.valueOf(uin);
        String lovedUin = String.valueOf(loveduin);
        QZoneViewFeed qzoneViewFeed = feedDao.findFeed(qzoneFeed, tid);

        if (qzoneViewFeed != null) {
            qzoneViewFeed.moodFeed.cmtnum = cmtnum;// 评论的总数

            // The reply list is replaced only when the view feed's count is 0; otherwise the
            // cached replies are kept and only the counters change.
            if (qzoneViewFeed.count == 0) {
                if (replylist != null && replylist.size() > 0) {
                    ArrayList<Mood> newrelylist = new ArrayList<Mood>();
                    // Only the two ends of the list are compared, and the one with the later
                    // pubdate is kept as the single reply; e.g. pubdates 30 first and 10 last keep
                    // the first.
                    if (((Mood) replylist.get(0)).pubdate > ((Mood) replylist.get(replylist.size() - 1)).pubdate) {
                        newrelylist.add((Mood) replylist.get(0));
                    } else {
                        newrelylist.add((Mood) replylist.get(replylist.size() - 1));
                    }
                    // Both counters are raised to the larger of the two, e.g. replycount 5 and
                    // replistsize 3 both become 5.
                    if (newrelylist.get(0).replycount > newrelylist.get(0).replistsize) {
                        newrelylist.get(0).replistsize = newrelylist.get(0).replycount;
                    } else {
                        newrelylist.get(0).replycount = newrelylist.get(0).replistsize;
                    }
                    qzoneViewFeed.moodFeed.replylist = newrelylist;
                } else {
                    // A null or empty list is stored exactly as passed.
                    qzoneViewFeed.moodFeed.replylist = replylist;
                }
            }

            qzoneViewFeed.moodFeed.orisum = orisum;
            qzoneViewFeed.moodFeed.likecnt = lickcnt;// 赞的数量
            qzoneViewFeed.moodFeed.islike = islike;// 点赞
            qzoneViewFeed.moodFeed.isforward = isforward;// 转发

            QzoneFeed updateNeedFeed = createFeed(qzoneViewFeed);
            FriendFeedDAO.getInstance().saveFeedInTransaction(updateNeedFeed);
        }
    }

    /**
     * Copies the header fields, narrowing type to a byte. Every non-null sub-feed is put into the
     * same UniAttribute, and feeddata is re-encoded after each put, so the final bytes hold all of
     * them together. With no sub-feed, feeddata keeps its default. An encoding exception keeps the
     * last successful encoding, and the feed is still returned.
     */
    public static QzoneFeed createFeed(QZoneViewFeed qzoneViewFeed) {
        QzoneFeed qzoneFeed = new QzoneFeed();
        qzoneFeed.state = (byte) qzoneViewFeed.type;
        qzoneFeed.opname = qzoneViewFeed.senderName;
        qzoneFeed.opuin = qzoneViewFeed.senderUin;
        qzoneFeed.pubdate = qzoneViewFeed.timestamp;
        qzoneFeed.feedname = qzoneViewFeed.text;
        qzoneFeed.cert = qzoneViewFeed.count;
        try {
            UniAttribute uniAttribute = new UniAttribute();
            uniAttribute.setEncodeName("utf8");
            if (qzoneViewFeed.blogFeed != null) {
                uniAttribute.put("BlogFeed", qzoneViewFeed.blogFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.messageFeed != null) {
                uniAttribute.put("MessageFeed", qzoneViewFeed.messageFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.moodFeed != null) {
                uniAttribute.put("MoodFeed", qzoneViewFeed.moodFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.photoUploadFeed != null) {
                uniAttribute.put("PhotoUploadFeed", qzoneViewFeed.photoUploadFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.photoCommentFeed != null) {
                uniAttribute.put("PhotoCommentFeed", qzoneViewFeed.photoCommentFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.commentFeed != null) {
                uniAttribute.put("CommentFeed", qzoneViewFeed.commentFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.giftFeed != null) {
                uniAttribute.put("GiftFeed", qzoneViewFeed.giftFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.shareFeed != null) {
                uniAttribute.put("ShareFeed", qzoneViewFeed.shareFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
            if (qzoneViewFeed.certLikeFeed != null) {
                uniAttribute.put("CertLikeFeed", qzoneViewFeed.certLikeFeed);
                qzoneFeed.feeddata = uniAttribute.encode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qzoneFeed;
    }

    /**
     * Parses a key of the form "pubdate#feedname#opuin", e.g. "100#MoodFeed#12345" gives pubdate
     * 100, feedname "MoodFeed" and opuin 12345. A null key or one without exactly three parts
     * returns null, and a non-numeric part throws NumberFormatException.
     */
    public static QzoneFeed getFeedFromKey(String key) {

        if (key != null) {
            QzoneFeed qzoneFeed = new QzoneFeed();
            String[] k = key.split("#");
            if (k.length == 3) {
                qzoneFeed.pubdate = Integer.valueOf(k[0]);
                qzoneFeed.feedname = k[1];
                qzoneFeed.opuin = Long.valueOf(k[2]);
                return qzoneFeed;
            }
        }
        return null;
    }

}
