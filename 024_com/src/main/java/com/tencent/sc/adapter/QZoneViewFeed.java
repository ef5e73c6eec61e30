/*
 * Holds one feed entry for display: a numeric type, sender, timestamp, text and flag, plus one
 * public field for each payload kind (blog, message, mood, photo upload, photo comment, comment,
 * gift, share, cert-like, birth) and an extra string. The fields are public and every setter is
 * private, so outside code fills an entry by writing the fields directly and can read it through
 * the getters. The static createFeedGift turns an entry that carries a gift payload into a Gift
 * object, copying sender and gift details and filling in the receiver.
 */
package com.tencent.sc.adapter;

import cannon.BlogFeed;
import cannon.CertLikeFeed;
import cannon.CommentFeed;
import cannon.Gift;
import cannon.GiftFeed;
import cannon.MessageFeed;
import cannon.Mood;
import cannon.MoodFeed;
import cannon.PhotoCommentFeed;
import cannon.PhotoUploadFeed;
import cannon.ShareFeed;

import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.BirthData;

public class QZoneViewFeed{

	/**
	 * 默认值
	 */
	public static final int TYPE_DEFAULT = 0;

	/**
	 * 好友发表日志
	 */
	public static final int TYPE_BLOG_FEED = 1;

	/**
	 * 留言
	 */
	public static final int TYPE_MESSAGE_FEED = 2;

	/**
	 * 说说
	 */
	public static final int TYPE_MOOD_FEED = 3;
	
	/**
	 * 图片上传
	 */
	public static final int TYPE_PHOTO_UPLOAD_FEED = 4;
	

	/**
	 * 图片留言
	 */
	public static final int TYPE_PHOTO_COMMENT_FEED = 5;

	/**
	 * 评论
	 */
	public static final int TYPE_COMMENT_FEED = 6;

	/**
	 * 礼物
	 */
	public static final int TYPE_GIFT_FEED = 7;

	/**
	 * 生日
	 */
	public static final int TYPE_BIRTH_FEED = 8;
	
	/**
	 * 分享
	 */
	public static final int TYPE_SHARE_FEED = 9;
	
	/**
	 * 证书
	 */
	public static final int TYPE_CERT_LICK_FEED = 10;
	
	/**
	 * 更多
	 */
	public static final int TYPE_MORE = 11;
	
	/**
	 * Starts at 0 for each new entry; nothing in this class changes it.
	 */
	public int count = 0;

	/**
	 * Compared with the TYPE_ constants above; setType is private, so callers set this field
	 * directly.
	 */
	public int type;
	
	public long senderUin;

	public String senderName;

	public int timestamp;

	public String text;
	
	public int flag;
	
	public BlogFeed blogFeed;

	public MessageFeed messageFeed;

	public MoodFeed moodFeed;
	
	public PhotoUploadFeed photoUploadFeed;
	
	public PhotoCommentFeed photoCommentFeed;
	
	public CommentFeed commentFeed;

	/**
	 * Package-private with private accessors, unlike the other payload fields, so code outside
	 * this package cannot reach the mood.
	 */
	Mood mood;
	
	public GiftFeed giftFeed;
	
	public ShareFeed shareFeed;
	
	public CertLikeFeed certLikeFeed;
	
	public BirthData birthData;
	
	public String extra;
	
	public final int getType() {
		return type;
	}

	private void setType(int _type) {
		this.type = _type;
	}

	public final long getSenderUin() {
		return senderUin;
	}

	private void setSenderUin(int senderUin) {
		this.senderUin = senderUin;
	}

	public final String getSenderName() {
		return senderName;
	}

	private void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final int getTimestamp() {
		return timestamp;
	}

	private void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public final String getText() {
		return text;
	}

	private void setText(String text) {
		this.text = text;
	}

	public final BlogFeed getBlogFeed() {
		return blogFeed;
	}

	private void setBlogFeed(BlogFeed blogFeed) {
		this.blogFeed = blogFeed;
	}

	public final MessageFeed getMessageFeed() {
		return messageFeed;
	}

	private void setMessageFeed(MessageFeed messageFeed) {
		this.messageFeed = messageFeed;
	}
	
	public final MoodFeed getMoodFeed() {
		return moodFeed;
	}

	private void setMoodFeed(MoodFeed moodFeed) {
		this.moodFeed = moodFeed;
	}

	
	public final PhotoUploadFeed getPhotoUploadFeed() {
		return photoUploadFeed;
	}

	private void setPhotoUploadFeed(PhotoUploadFeed photoUploadFeed) {
		this.photoUploadFeed = photoUploadFeed;
	}
	
	public final PhotoCommentFeed getPhotoCommentFeed() {
		return photoCommentFeed;
	}

	private void setPhotoCommentFeed(PhotoCommentFeed photoCommentFeed) {
		this.photoCommentFeed = photoCommentFeed;
	}
	
	public final CommentFeed getCommentFeed() {
		return commentFeed;
	}

	private void setCommentFeed(CommentFeed commentFeed) {
		this.commentFeed = commentFeed;
	}
	
	private Mood getMood() {
		return mood;
	}

	private void setMood(Mood mood) {
		this.mood = mood;
	}
	
	public final GiftFeed getGiftFeed() {
		return giftFeed;
	}

	private void setGiftFeed(GiftFeed giftFeed) {
		this.giftFeed = giftFeed;
	}
	
	public final ShareFeed getShareFeed() {
		return shareFeed;
	}

	private void setShareFeed(ShareFeed shareFeed) {
		this.shareFeed = shareFeed;
	}
	
	public final CertLikeFeed getCertLikeFeed() {
		return certLikeFeed;
	}

	private void setCertLikeFeed(CertLikeFeed certLikeFeed) {
		this.certLikeFeed = certLikeFeed;
	}
	
	public final BirthData getBirthData() {
		return birthData;
	}

	private void setBirthData(BirthData birthData) {
		this.birthData = birthData;
	}
	
	/**
	 * 根据礼物动态创建Gift,没有礼物时返回null
	 * @param recv_uin 接收者uin
	 * @param feed 礼物动态
	 */
	public static Gift createFeedGift(long recv_uin,QZoneViewFeed feed){
		// The result stays null when the entry has no gift payload; feed itself must not be null,
		// because feed.giftFeed is read before any check.
		Gift sqqMsg = null;
		if (feed.giftFeed == null) {
			return sqqMsg;
		}
		else {
			// Each call builds a new Gift, so changing it does not touch the feed's GiftFeed
			// object.
			sqqMsg = new Gift();
			// 返回基本信息
			sqqMsg.send_uin = feed.senderUin;
			sqqMsg.send_name = feed.senderName;
			sqqMsg.name = feed.giftFeed.itemName;
			sqqMsg.url_audio = feed.giftFeed.url;
			sqqMsg.picUrl = feed.giftFeed.picUrl;
			sqqMsg.item_id = feed.giftFeed.itemId;
			sqqMsg.name = feed.giftFeed.itemName;
			sqqMsg.arch = feed.giftFeed.arch;
			sqqMsg.s_back_id = feed.giftFeed.s_back_id;

			sqqMsg.content = feed.giftFeed.content;
			// Gifts built from feed entries are marked with isSqqGift false.
			sqqMsg.isSqqGift = false;
			sqqMsg.from = feed.giftFeed.from;

			// The receiver comes from the argument, not from the feed; recv_name is first set to
			// the number as text and later replaced below.
			sqqMsg.recv_uin = recv_uin;
			sqqMsg.recv_name = String.valueOf(recv_uin);
			sqqMsg.time = feed.timestamp;
			// The id is the negated timestamp, so an entry at timestamp 1700 gets gift_id -1700
			// and a timestamp of 0 gives 0.
			sqqMsg.gift_id = -feed.timestamp;
			
			// The name finally kept on the gift is the nickname AccountInfo returns for recv_uin.
			sqqMsg.recv_name = AccountInfo.getNickname(recv_uin);
		}
		
		return sqqMsg;
	}

}
