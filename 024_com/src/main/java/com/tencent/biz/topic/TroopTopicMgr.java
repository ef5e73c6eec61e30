/*
 * Manages group topics for each troop. It builds protobuf requests that post, delete or change the
 * state of topic feeds, or that query topic lists and comments, wraps them in an OIDB SSO package
 * and hands them to ProtoServlet through app.startServlet. Topic records from server responses or
 * push notifications pass through saveTopicRecord or onThemeStateNotify into topicCache and the
 * database, and the troop's current topic id is kept on its TroopInfo by updateTopicId. Write
 * requests share lastRequestTime, so a second write within one second is rejected at once through
 * its observer. The constructor walks each TroopInfo in the troop list and, through
 * onTroopFlagsUpdated, either queries its theme list or clears its stored topic id.
 */
package com.tencent.biz.topic;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.biz.ProtoServlet;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.trunk.group_feeds.group_feeds$GroupFeedsMessage;
import com.trunk.group_feeds.group_feeds$GroupFeedsMessage$MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.NewIntent;
import mqq.manager.Manager;
import mqq.observer.BusinessObserver;

import org.json.JSONArray;

import tencent.im.oidb.cmd0x857.TroopTips0x857$ThemeStateNotify;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$ReqBody;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$SourceID;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$SubCmd01AddFeedsReq;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$SubCmd05DelFeedsReq;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$SubCmd06DelCmmntReq;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$SubCmd18SetThemeStateReq;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GetCommentsByTopReq;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GetFeedsByTopReq;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GroupFeedsCommentRecord;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GroupFeedsRecord;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$ReqBody;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$RspBody;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$SourceID;
import tencent.im.oidb.oidb_sso;

public class TroopTopicMgr implements Manager{

	public static final String TAG = "TroopTopicMgr";
	public static final String CMD_TOPIC_FEEDS_SERVLET = "OidbSvc.0x8f8";
	public static final String CMD_TOPIC_QUERY_SERVLET = "OidbSvc.0x8f9";
	/**
	 * Topic state values. saveTopicRecord treats only STATE_NORMAL as open, while
	 * onThemeStateNotify treats STATE_OPEN and STATE_CLOSED as setting the troop's topic and
	 * STATE_NORMAL as clearing it.
	 */
	public static final int    STATE_NORMAL   = 1;
	public static final int    STATE_OPEN     = 2;
	public static final int    STATE_CLOSED   = 3;
	/**
	 * Aliases of the states above; onThemeStateNotify compares against STATE_ALT (equal to
	 * STATE_OPEN) to take the opener from the notification's action uin.
	 */
	public static final int    STATE_DEFAULT = STATE_NORMAL;
	public static final int    STATE_ALT     = STATE_OPEN;
	
	/* 服务号 */
	public static final int ADD_FEEDS_SERVICE_TYPE = 1;
	/**
	 * Written into the SSO package's service type field: 1, 5, 6 and 18 travel with the 0x8f8
	 * command through sendOidbRequest, and 7, 8 and 9 with the 0x8f9 command through
	 * sendOidbQuery.
	 */
	public static final int DEL_FEEDS_SERVICE_TYPE = 5;
	public static final int SET_THEME_SERVICE_TYPE = 18;
	public static final int DEL_COMMENT_SERVICE_TYPE = 6;		// 删除主题下的评论
	public static final int GET_FEEDS_BY_TOP_SERVICE_TYPE = 7;
	public static final int GET_COMMENTS_BY_TOP_SERVICE_TYPE = 8;
	public static final int GET_THEME_LIST_SERVICE_TYPE = 9;
		
	public static final String SP_NAME = "qb_troop_topic_sp";
	public static final String SP_KEY_HOT_TIPS_TIME = "hot_troop_tips_time";
	
	public QQAppInterface app;
	//上次发送0x8f8请求的时间, 一秒内只允许发送一次
	public long lastRequestTime;
	/**
	 * Every TroopInfo lookup and save in this class goes through this field, so it must be set
	 * before anything calls onTroopFlagsUpdated.
	 */
	TroopManager troopManager = null;
	
	/**
	 * troopManager is assigned first because onTroopFlagsUpdated, called for each troop below,
	 * reads it; the cast expects getTroopList to return an ArrayList, otherwise a
	 * ClassCastException is thrown.
	 */
	public TroopTopicMgr(QQAppInterface app){
		troopManager = (TroopManager) app.getManager(51);
		this.app = app;
		lastRequestTime = 0;

		ArrayList<Entity> troopInfos = (ArrayList<Entity>) troopManager.getTroopList();
		
		// Entries that are not TroopInfo are skipped; for the rest, dwAppPrivilegeFlag decides
		// between a theme list query and clearing the stored topic id.
		for (Entity entity : troopInfos) {
			if (entity instanceof TroopInfo) {
				TroopInfo trooptemp = (TroopInfo) entity;
	            onTroopFlagsUpdated(trooptemp.troopuin, trooptemp.dwAppPrivilegeFlag);
			}
		}
	}
	
	@Override
	public void onDestroy() {
	}
	
	// 发表话题消息
	public void addFeeds(String troopuin, String msg, BusinessObserver observer){
		
		// Wraps msg as one UTF-8 text content item inside a feeds message and sends it as the add
		// sub-request; the feeds type 38 and the content and feeds enum values 0 are the same for
		// every post.
		oidb_0x8f8$ReqBody req = new oidb_0x8f8$ReqBody();
		oidb_0x8f8$SubCmd01AddFeedsReq addFeedsReq = new oidb_0x8f8$SubCmd01AddFeedsReq();
		addFeedsReq.uint32_feeds_type.set(38);
		
		group_feeds$GroupFeedsMessage _message = new group_feeds$GroupFeedsMessage();
		_message.enum_feeds_type.set(0);
		
		List<group_feeds$GroupFeedsMessage$MessageContent> _content = new ArrayList<group_feeds$GroupFeedsMessage$MessageContent>();
		group_feeds$GroupFeedsMessage$MessageContent _str_content = new group_feeds$GroupFeedsMessage$MessageContent();
		_str_content.enum_content_type.set(0);
		_str_content.bytes_content_value.set(ByteStringMicro.copyFromUtf8(msg));
		_content.add(_str_content);
		_message.rpt_feeds_content.set(_content);
		addFeedsReq.msg_feeds.set(_message);
		
		req.msg_add_feeds.set(addFeedsReq);
		// Subject to the one-second throttle in sendOidbRequest, so a rapid second post reports
		// failure to observer without any network call.
		sendOidbRequest(req, troopuin, observer, ADD_FEEDS_SERVICE_TYPE);
	}
	
	// 删除话题消息
	public void deleteFeeds(String troopuin, String feedsId, BusinessObserver observer) {
		oidb_0x8f8$ReqBody req = new oidb_0x8f8$ReqBody();
		oidb_0x8f8$SubCmd05DelFeedsReq delFeedsReq = new oidb_0x8f8$SubCmd05DelFeedsReq();
		delFeedsReq.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		req.msg_del_feeds.set(delFeedsReq);
		
		sendOidbRequest(req, troopuin, observer, DEL_FEEDS_SERVICE_TYPE);
	}
	
	public void deleteComment(String troopuin, String feedsId, int commentid, BusinessObserver observer){
		// The comment is identified by the pair of feeds id and comment id, both placed in the
		// same delete sub-request.
		oidb_0x8f8$ReqBody req = new oidb_0x8f8$ReqBody();
		oidb_0x8f8$SubCmd06DelCmmntReq delCmmentReq = new oidb_0x8f8$SubCmd06DelCmmntReq();
		
		delCmmentReq.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		delCmmentReq.uint32_cmmnt_id.set(commentid);
		req.msg_del_cmmnt.set(delCmmentReq);
		
		sendOidbRequest(req, troopuin, observer, DEL_COMMENT_SERVICE_TYPE);
	}
	
	// 设置话题状态
	public void setThemeState(String troopuin, String feedsId, int opType, BusinessObserver observer) {
		// opType is written unchanged as the theme state, so the caller decides which state value
		// is sent.
		oidb_0x8f8$ReqBody req = new oidb_0x8f8$ReqBody();
		oidb_0x8f8$SubCmd18SetThemeStateReq setThemeStateReq = new oidb_0x8f8$SubCmd18SetThemeStateReq();
		setThemeStateReq.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		setThemeStateReq.uint32_theme_state.set(opType);
		req.msg_set_theme.set(setThemeStateReq);
		
		sendOidbRequest(req, troopuin, observer, SET_THEME_SERVICE_TYPE);
	}
	
	public void getThemeList(String troopuin, Observer0x8f9 callback){
		// The body carries only the source id, which sendOidbQuery adds; the service type alone
		// selects the theme list query.
		oidb_0x8f9$ReqBody req = new oidb_0x8f9$ReqBody();
		sendOidbQuery(req, troopuin, callback, GET_THEME_LIST_SERVICE_TYPE);
	}
	
	public void getFeedsByTop(String troopuin, int startIndex, int getNum, Observer0x8f9 callback) {
		oidb_0x8f9$ReqBody req = new oidb_0x8f9$ReqBody();
		oidb_0x8f9$GetFeedsByTopReq getFeedsByTopReq = new oidb_0x8f9$GetFeedsByTopReq();
		// startIndex goes into a signed field and getNum into an unsigned one.
		getFeedsByTopReq.int32_req_start.set(startIndex);
		getFeedsByTopReq.uint32_req_num.set(getNum);
		req.msg_req_get_theme_list.set(getFeedsByTopReq);
		sendOidbQuery(req, troopuin, callback, GET_FEEDS_BY_TOP_SERVICE_TYPE);
	}
	
	public void getCommentsByTop(String troopuin, String feedsid, int startIndex, int getNum, Observer0x8f9 callback) {
		oidb_0x8f9$ReqBody req = new oidb_0x8f9$ReqBody();
		oidb_0x8f9$GetCommentsByTopReq getCommentsByTopReq = new oidb_0x8f9$GetCommentsByTopReq();
		getCommentsByTopReq.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsid));
		getCommentsByTopReq.int32_req_start.set(startIndex);
		getCommentsByTopReq.uint32_req_num.set(getNum);
		req.msg_req_themecont_by_top.set(getCommentsByTopReq);
		sendOidbQuery(req, troopuin, callback, GET_COMMENTS_BY_TOP_SERVICE_TYPE);
	}
	
	/**
	 * True only when the troop is known and its topicId is non-null; an empty string still counts
	 * as having a topic.
	 */
	public boolean hasTopic(String troopUin){
		TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
		if(troopInfo != null && troopInfo.topicId != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * On open, the id is replaced only when it differs; topicId must be non-null here or equals
	 * throws. On close, the id is cleared when it matches topicId or when topicId is null.
	 * Example: a stored "a" closed with "b" stays "a", but closed with null becomes null. The
	 * TroopInfo is saved only when it changed.
	 */
	public void updateTopicId(String troopUin, String topicId, boolean isOpen) {
		boolean needUpdate = false;
		TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
		if (troopInfo != null) {
			if(isOpen) {
				if(!topicId.equals(troopInfo.topicId)) {
					needUpdate = true;
					troopInfo.topicId = topicId;
				}
			} else {
				if(troopInfo.topicId != null && (troopInfo.topicId.equals(topicId) || topicId == null)) {
					needUpdate = true;
					troopInfo.topicId = null;
				}
			}
			if(needUpdate) {
				troopManager.saveTroopInfo(troopInfo);
			}
		}
	}
	
	public String getTopicId(String troopUin) {
		String topicId = null;
		TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
		if (troopInfo != null) {
			topicId = troopInfo.topicId;
		}
		return topicId;
	}
	
	/**
	 * Reads the creator through getTopicInfo, so it works from either the cache or the database;
	 * null when neither has the topic.
	 */
	public String getTopicCreaterUin(String topicId) {
		TopicInfo topicInfo = getTopicInfo(topicId);
		String createrUin = null;
		if (topicInfo != null) {
			createrUin = topicInfo.mTopicCreaterUin;
		}
		return createrUin;
	}
	
	/**
	 * Any null argument gives false. The creator may delete without a troop lookup; anyone else
	 * must be the admin or owner of a known troop.
	 */
	public boolean canDeleteTopic(String userUin, String troopUin, String topicCreaterUin) {
		boolean canDelete = false;
		if (userUin == null || troopUin == null || topicCreaterUin == null) {
			return canDelete;
		}
		if (userUin.equals(topicCreaterUin)) {//只要是创建者对应删除话题的权限
			canDelete = true;
		} 
		else {
			TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
			if (troopInfo != null) {
				if (troopInfo.isTroopAdmin(userUin) || troopInfo.isTroopOwner(userUin)) {
					canDelete = true;
				}
			}
		}
		return canDelete;
	}
	
	/**
	 * The topic record must be in the cache or the database, otherwise the result is false even
	 * for troop admins. The opener or the creator may edit; otherwise the user must be the owner
	 * or an admin of the troop.
	 */
	public boolean canEditTopic(String userUin, String troopUin, String topicId) {
		boolean canEdit = false;
		if (userUin == null || troopUin == null || topicId == null) {
			return canEdit;
		}
		TopicInfo topicInfo = getTopicInfo(topicId);
		if (topicInfo != null) {
			if (userUin.equals(topicInfo.mTopicOpenUin) || userUin.equals(topicInfo.mTopicCreaterUin)) {
				canEdit = true;
			} else {
				TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
				if (topicInfo != null && troopInfo != null) {
					if (troopInfo != null) {
						if (troopInfo.isTroopAdmin(userUin) || troopInfo.isTroopOwner(userUin)) {
							canEdit = true;
						}
					}
				}
			}
		}
		return canEdit;
	}
	
	public boolean isTroopManager(String userUin, String troopUin) {
		// 这里只判断是否为群主或群管理员
		TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
		if (troopInfo != null && (troopInfo.isTroopAdmin(userUin) || troopInfo.isTroopOwner(userUin))) {
			return true;
		}
		return false;
	}
	
	/**
	 * A null id returns before the map lookup, since ConcurrentHashMap rejects null keys. A
	 * database hit is not added to topicCache here, so repeated lookups of an uncached topic each
	 * read the database.
	 */
	public TopicInfo getTopicInfo(String feedsId) {
		TopicInfo info = null;
		if (feedsId == null) {
			return null;
		}
		info = (TopicInfo) topicCache.get(feedsId);
		if (info != null) {
			return info;
		}
		EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
		info = (TopicInfo) entityManager.find(TopicInfo.class,feedsId);
		entityManager.close();
		return info;
	}
	
    /**  
     * 把服务器返回的话题记录保存到缓存和数据库中
     */
	public TopicInfo saveTopicRecord(oidb_0x8f9$GroupFeedsRecord record) {
		TopicInfo topicInfo = null;
		if (record == null || record.bytes_feeds_id.has() == false) {
			return null;
		}
		// Opened before getTopicInfo, which opens and closes its own entity manager on a cache
		// miss.
		EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
		// An existing record is updated in place, so fields this method leaves unset, such as
		// mIcons when no uins arrive, keep their earlier values.
		topicInfo = getTopicInfo(record.bytes_feeds_id.get().toStringUtf8());
		if (topicInfo == null) {
			topicInfo = new TopicInfo();
		}
		// Uins are stored as decimal strings; if the source id is null the troop uin becomes an
		// empty string.
		topicInfo.mTopicCreaterUin = "" + record.uint64_from_uin.get();
		topicInfo.mTroopUin        = record.msg_source_id.get() != null ? "" + record.msg_source_id.get().uint64_source_code.get()  : "" ;
		topicInfo.mTopicId         = record.bytes_feeds_id.get().toStringUtf8();
		group_feeds$GroupFeedsMessage themeInfos = record.msg_feeds_content.get();
		
		String content = null;
		// Content, open state and icons are read only when the feeds message has at least one
		// content item; the topic text is the first item's value.
		if (themeInfos != null && themeInfos.rpt_feeds_content.get().size() > 0) {
			if (themeInfos.rpt_feeds_content.get().get(0) != null && themeInfos.rpt_feeds_content.get().get(0).bytes_content_value.get() != null) {
				content = themeInfos.rpt_feeds_content.get().get(0).bytes_content_value.get().toStringUtf8();
			}
			if (themeInfos.msg_theme_brief.has()) {
				// Only STATE_NORMAL counts as open here. Example: state 1 for feeds "x" makes "x"
				// the troop's topic id, while state 3 clears the troop's id only if it was "x".
				boolean isOpen = themeInfos.msg_theme_brief.uint32_state.get() == STATE_NORMAL ? true : false;
				updateTopicId(topicInfo.mTroopUin, topicInfo.mTopicId, isOpen);
				// The uins go both into mIconArray and, as a JSON array string, into mIcons, in
				// the same order; an empty list leaves both untouched.
				if(themeInfos.msg_theme_brief.rpt_uint64_msguin.has()) {
					JSONArray jsonArray = new JSONArray();
					if (themeInfos.msg_theme_brief.rpt_uint64_msguin.get().size() != 0) {
						topicInfo.mIconArray = new String[themeInfos.msg_theme_brief.rpt_uint64_msguin.get().size()];
						int i = 0;
						for (long env : themeInfos.msg_theme_brief.rpt_uint64_msguin.get()) {
							jsonArray.put(env);
							topicInfo.mIconArray[i++] = "" + env;
						}
						topicInfo.mIcons = jsonArray.toString();
					}
				}
				// A zero open uin is ignored; if no opener was ever set, the creator is used
				// below.
				if (themeInfos.msg_theme_brief.uint64_open_uin.get() != 0) {
					topicInfo.mTopicOpenUin = "" + themeInfos.msg_theme_brief.uint64_open_uin.get();
				}
			} else {
				// A record whose content carries no theme brief is treated as closed for the
				// troop.
				updateTopicId(topicInfo.mTroopUin, topicInfo.mTopicId, false);				
			}
		}
		if (topicInfo.mTopicOpenUin == null) {
			topicInfo.mTopicOpenUin = topicInfo.mTopicCreaterUin;
		}
		// content stays null when the record had no content items, so any earlier text is
		// overwritten with null.
		topicInfo.mTopicContent    = content;
		
		if (record.bytes_reserve.has() && record.bytes_reserve.get() != null) {
			topicInfo.mTopicReserve    = record.bytes_reserve.get().toStringUtf8();
		}
		topicInfo.mTopicCommentNum = record.uint32_comment_num.get();
		topicInfo.mTopicCreateTime = record.uint32_create_time.get();
		topicInfo.mTopicModifyTime = record.uint32_modify_time.get();
		topicInfo.mTopicVisitCount = record.uint32_visit_count.get();
		// 保存最后一条评论
		if (record.rpt_msg_comments.has()) {
			List<oidb_0x8f9$GroupFeedsCommentRecord> rsp_cmt_rec = record.rpt_msg_comments.get();
			if (rsp_cmt_rec != null && rsp_cmt_rec.size() != 0) {
				topicInfo.lastMessage = TroopTopicUtils.getCommentSummary(app, rsp_cmt_rec.get(rsp_cmt_rec.size() - 1));
			}
		}
		// Persisted, then cached under mTopicId, so later getTopicInfo calls return this same
		// object without a database read.
		entityManager.persistOrReplace(topicInfo);
		entityManager.close();
		if (topicInfo != null && topicInfo.mTopicId != null) {
			topicCache.put(topicInfo.mTopicId, topicInfo);
		}
		return topicInfo;
	}
		
	/**
	 * Raw-typed map from feeds id to TopicInfo, shared by getTopicInfo, saveTopicRecord,
	 * cacheTopic and removeTopic; as a ConcurrentHashMap it throws on null keys or values.
	 */
	protected ConcurrentHashMap topicCache = new ConcurrentHashMap<String, TopicInfo>();

	/**
	 * Notifications lacking a troop uin, a feeds id or a theme name are ignored, and states other
	 * than the three constants do nothing.
	 */
	public void onThemeStateNotify(TroopTips0x857$ThemeStateNotify notify, String troopUin, int optType) {
		if(notify == null || TextUtils.isEmpty(troopUin)) {
			return;
		}
		if (!notify.bytes_feeds_id.has()) {
			return;
		}
		if (!notify.bytes_theme_name.has()) {
			return;
		}
		String themeName = notify.bytes_theme_name.get().toStringUtf8();
		final int state = notify.uint32_state.get();
		final String feedsId = notify.bytes_feeds_id.get().toStringUtf8();
		// The troop's topicId is cleared here without comparing it to feedsId, unlike
		// updateTopicId with isOpen false.
		if (state == STATE_NORMAL) {
			TopicInfo topicInfo = getTopicInfo(feedsId);
			if (topicInfo == null) {
				topicInfo = new TopicInfo();
			}
			topicInfo.mTopicId = feedsId;
			cacheTopic(topicInfo);
			TroopInfo troopInfo = troopManager.findTroopInfo(troopUin);
			if (troopInfo != null) {
				troopInfo.topicId = null;
				troopManager.saveTroopInfo(troopInfo);
			}
		} else if (state == STATE_CLOSED || state == STATE_OPEN){
			TroopTopicUtils.setTopicShown(BaseApplicationImpl.sApplication, troopUin, false);
			TopicInfo topicInfo = getTopicInfo(feedsId);
			if (topicInfo == null) {
				topicInfo = new TopicInfo();
			}
			topicInfo.mTopicId = feedsId;
			topicInfo.mTopicContent = themeName;
			topicInfo.mTroopUin = troopUin;
			topicInfo.mTopicCreaterUin = "" + notify.uint64_create_uin.get();
			// The server time is cast to int to fit the stored modify time.
			topicInfo.mTopicModifyTime = (int) NetConnInfoCenter.getServerTime();
			// For STATE_OPEN the opener is the acting uin; for STATE_CLOSED the opener falls back
			// to the creator.
			if(state == STATE_ALT) {
				topicInfo.mTopicOpenUin = "" + notify.uint64_action_uin.get();
			} else {
				topicInfo.mTopicOpenUin = topicInfo.mTopicCreaterUin;
			}
			cacheTopic(topicInfo);
			updateTopicId(troopUin, feedsId, true);
		}
	}
	
	/**
	 * The cache is updated at once, while the database write runs on a posted task; the task
	 * writes whatever state info is in when it runs.
	 */
	public void cacheTopic(final TopicInfo info){
		if(info != null) {
    		topicCache.put(info.mTopicId, info);
    		ThreadManager.post(new Runnable() {
				
				@Override
				public void run() {
					EntityManager em = app.getEntityManagerFactory().createEntityManager();
					em.persistOrReplace(info);
					em.close();
				}
			}, 5, null, true);
		}
	}
	
	/**
	 * Only topics found in the cache or the database are removed; the cache entry goes at once and
	 * the database row on a posted task.
	 */
	public void removeTopic(final String feedId){
		if(feedId != null) {
    		final TopicInfo topicInfo = getTopicInfo(feedId);
    		if(topicInfo != null) {
    			topicCache.remove(feedId);
        		ThreadManager.post(new Runnable() {
    				
    				@Override
    				public void run() {
    					EntityManager em = app.getEntityManagerFactory().createEntityManager();
    					em.remove(topicInfo);
    					em.close();
    				}
    			}, 5, null, true);
    		}
		}
	}
	
	/**
	 * 发送GroupFeeds协议
	 */
	private void sendOidbRequest(oidb_0x8f8$ReqBody req, String troopUin, BusinessObserver observer, int serviceType){
		
		// A call within 1000 ms of the last accepted one reports failure to observer with type 0
		// and no data, so observer must be non-null. The time is updated before the uin is parsed,
		// so a call with a bad uin still starts a new window.
		if(System.currentTimeMillis() - lastRequestTime < 1000){
			observer.onReceive(0, false, null);
			return;
		}
		else lastRequestTime  = System.currentTimeMillis();
		
		oidb_sso.OIDBSSOPkg oidbReqSso = new oidb_sso.OIDBSSOPkg();
		oidb_0x8f8$SourceID _source = new oidb_0x8f8$SourceID();
		
		try{
			// A troop uin that does not parse as a long ends the call silently, and the observer
			// is never notified.
			long longTroopUin = Long.parseLong(troopUin);
			_source.uint64_source_code.set(longTroopUin);
			_source.uint32_source_type.set(1);//1代表群
			req.msg_source_id.set(_source);
		}
		catch(Exception e) {
			return;
		}
		// 2296 is 0x8f8 in decimal, the same number as in CMD_TOPIC_FEEDS_SERVLET.
		oidbReqSso.uint32_command.set(2296);
		oidbReqSso.uint32_service_type.set(serviceType);
		// The sub-request is serialized into the SSO body, and the SSO package is serialized again
		// as the "data" extra that ProtoServlet sends; observer receives the servlet's result
		// directly.
		oidbReqSso.bytes_bodybuffer.set(ByteStringMicro.copyFrom(req.toByteArray()));
		
		NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
		intent.putExtra("cmd", CMD_TOPIC_FEEDS_SERVLET);
		intent.putExtra("data", oidbReqSso.toByteArray());
		intent.setObserver(observer);
		app.startServlet(intent);
	}
	
	/**
	 * Same packing as sendOidbRequest, with command 2297 (0x8f9) and no throttle; callback is
	 * wrapped so that it receives a parsed body, and a non-numeric troop uin returns without
	 * calling it.
	 */
	private void sendOidbQuery(oidb_0x8f9$ReqBody req, String troopUin, Observer0x8f9 callback, int serviceType) {
		oidb_0x8f9$SourceID _source = new oidb_0x8f9$SourceID();
		
		try{
			long longTroopUin = Long.parseLong(troopUin);
			_source.uint64_source_code.set(longTroopUin);
			_source.uint32_source_type.set(1);//1代表群
			req.msg_source_id.set(_source);
		}
		catch(Exception e) {
			return;
		}
		oidb_sso.OIDBSSOPkg oidbReqSso = new oidb_sso.OIDBSSOPkg();
		oidbReqSso.uint32_command.set(2297);
		oidbReqSso.uint32_service_type.set(serviceType);
		oidbReqSso.bytes_bodybuffer.set(ByteStringMicro.copyFrom(req.toByteArray()));
		NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
		intent.putExtra("cmd", CMD_TOPIC_QUERY_SERVLET);
		intent.putExtra("data", oidbReqSso.toByteArray());
		intent.setObserver(new Container0x8f9Observer(callback));
		app.startServlet(intent);
	}
	
	/**
	 * Receives parsed 0x8f9 responses; rspBody is non-null whenever isSuccess is true.
	 */
	static public interface Observer0x8f9 {
		void onResult(boolean isSuccess, oidb_0x8f9$RspBody rspBody);
	}
	
	/**
	 * Success requires isSuccess, a non-null Bundle and a "data" byte array that TroopTopicUtils
	 * parses to a non-null body; otherwise the result is false with a null body. A null callback
	 * simply drops the result.
	 */
	public class Container0x8f9Observer implements BusinessObserver{
		
		protected Observer0x8f9 callback = null;
		
		public Container0x8f9Observer(Observer0x8f9 callback) {
			this.callback = callback;
		}
		
		@Override
		public void onReceive(int type, boolean isSuccess, Bundle data) {
			if(isSuccess && data != null) {
            	oidb_0x8f9$RspBody rsp = TroopTopicUtils.parseOidb0x8f9Response(data.getByteArray("data"));
            	if(rsp == null){
            		if(callback != null)
            			callback.onResult(false, rsp);
            	} else {
            		if(callback != null)
                		callback.onResult(true, rsp);
            	}
            } else {
            	if(callback != null)
             		callback.onResult(false, null);
            }
		}
	}

    /**
     * Example: flags 5 (binary 101) has the 4 bit set and sends a theme list query, while flags 3
     * does not and clears the topic. On a query only the first returned record is saved, and its
     * troop uin and topic id are passed to the business handler.
     */
    public final void onTroopFlagsUpdated(final String troopUin, long troopFlags) {
        if ((4 & troopFlags) > 0) {
            this.getThemeList(troopUin, new Observer0x8f9() {
				
				@Override
				public void onResult(boolean isSuccess, oidb_0x8f9$RspBody rspBody) {
					if(isSuccess) {
						// rspBody is non-null here because Container0x8f9Observer reports success
						// only with a parsed body.
						List<oidb_0x8f9$GroupFeedsRecord> feedsInfosList = rspBody.msg_rsp_get_theme_list.rpt_msg_feeds_infos.get();
		        		if(feedsInfosList != null && feedsInfosList.size() > 0) {
		        			oidb_0x8f9$GroupFeedsRecord feedsIfo = feedsInfosList.get(0);
		        			TopicInfo topicInfo = saveTopicRecord(feedsIfo);
		        			if(topicInfo != null) {
		        				((BizTroopHandler) app.getBusinessHandler(22)).setTroopTopicId(topicInfo.mTroopUin, topicInfo.mTopicId);
		        			}
		        		}
					}
				}
			});
		} else {
			// Checked before updateTopicId nulls the id; in the opposite order, hasTopic would be
			// false and the handler would never be told to clear the topic.
			if(hasTopic(troopUin)) {
				((BizTroopHandler) app.getBusinessHandler(22)).setTroopTopicId(troopUin, "");
			}
			updateTopicId(troopUin, null, false);
		}
    }
}
