/*
 * Holds one feed item as a set of cell objects decoded from a map of integer cell keys to byte
 * arrays, which JceCellData parses. createFrom(Map) builds a fresh item from every cell, the
 * single_feed variants also apply feed_info, and updateBusinessFeedData overwrites only the fields
 * whose cell key is present, recursing into the original feed. Most getters create an empty cell
 * on first access, so callers and writeTo get non-null objects. writeTo stores a few key columns
 * plus the whole item marshalled through writeToParcel into one database row.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.single_feed;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.business.datamodel.tools.JceCellData;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import java.util.ArrayList;
import java.util.Map;

import unnamed.BusinessFeedDataCreator;
import unnamed.BusinessFeedDbCreator;

public class BusinessFeedData extends DbCacheData implements Parcelable, Cloneable {
	public static String STORE_KEY = "BusinessFeedData";
	
	public static final Parcelable.Creator<BusinessFeedData> CREATOR = new BusinessFeedDataCreator();

	private static final int VERSION = 6;
  
	public CellFeedCommInfo feedCommInfo;
	public User user;
	public CellIdInfo idInfo;
	public CellTitleInfo titleInfo;
	/** The cell's own title line, shown in a photo feed's detail content; not parcelled. */
	public String cellTitle;
	private CellFeedFlags feedFlags;
	public String summary;
	/**
	 * Copied from the summary cell's hasmore together with summary; not parcelled and not cloned.
	 */
	public int hasMore;
	/** The owner of a local placeholder feed (QzoneAppListService) and the copied feeds attribute flag. */
	public String ownerId;
	public int flag;
	public CellPictureInfo pictureInfo;
	public MusicInfo musicInfo;
	public CellGiftInfo giftInfo;
	public VideoInfo videoInfo;
	public CellLbsInfo lbsInfo;
	public CellRemarkInfo remarkInfo;
	public CellCommentInfo commentInfo;
	public CellLikeInfo likeInfo;
	public CellPermissionInfo permissionInfo;
	/**
	 * Filled from the share cell's num (key 12 when updating), not from the permission cell.
	 */
	public int permissionNum;
	/**
	 * Filled from the forward cell's num (key 13 when updating), not from the picture cell.
	 */
	public int pictureNum;
	public CellOperationInfo operationInfo;
	public CellVisitorInfo visitorInfo;
	public ArrayList<AudioInfo> audioList;
	public CellReferInfo referInfo;
	/**
	 * Built recursively from the original cell's original_data, so it is a full feed item of its
	 * own and is parcelled nested inside this one.
	 */
	public BusinessFeedData originalFeed;
	public ArrayList<Object> detailContent;
	public CellLocalInfo localInfo;
	public CellLeftThumb leftThumb;
	
	public String extraString;
	
	public String actionDesc;		//相关人动态描述

	public int updateTime;
	
	/** 评论相关信息 */
	private AllCommentData allCommentData;
	
	
	/**
	 * The map is decoded first and feed_info is applied afterwards, so feed_info replaces whatever
	 * feedCommInfo the map's cells produced.
	 */
	public static BusinessFeedData createFrom(single_feed feed) {
		BusinessFeedData data = BusinessFeedData.createFrom(feed.singlefeed);
		data.setFeedCommInfo(feed.feed_info);
		return data;
	}
	
	/**
	 * Cell factories are called for every cell whether or not it was sent; user, summary, music,
	 * share, forward, audio and the original feed are only set when the parsed cell is non-null,
	 * so missing ones keep their defaults (null or 0).
	 */
	public static BusinessFeedData createFrom(Map<Integer, byte[]> map) {
		BusinessFeedData feedData = new BusinessFeedData();
		JceCellData data = new JceCellData(map);

		feedData.feedCommInfo = CellFeedCommInfo.create(data);
		// actionDesc comes from the same user cell, so both stay null when that cell is absent.
		if(data.userInfo != null){
			feedData.user = FeedDataConvertHelper.getUser(data.userInfo.user);
			feedData.actionDesc = data.userInfo.action_desc;
		}
		feedData.idInfo = CellIdInfo.create(data);
		feedData.titleInfo = CellTitleInfo.create(data);
		if(data.summary != null){
			feedData.summary = data.summary.summary;
			feedData.hasMore = data.summary.hasmore;
		}
		feedData.pictureInfo = CellPictureInfo.create(data);
		
		if(data.music != null)
			feedData.musicInfo = FeedDataConvertHelper.getMusic(data.music);
		
		feedData.giftInfo = CellGiftInfo.create(data);
		feedData.videoInfo = FeedDataConvertHelper.getVideo(data.video);
		
		feedData.lbsInfo = CellLbsInfo.create(data);
		feedData.remarkInfo = CellRemarkInfo.create(data);
		feedData.commentInfo = CellCommentInfo.create(data);
		feedData.likeInfo = CellLikeInfo.create(data);
		feedData.permissionInfo = CellPermissionInfo.create(data);
		
		if(data.share != null){
			feedData.permissionNum = data.share.num;
		}
		
		if(data.forward != null){
			feedData.pictureNum = data.forward.num;
		}
		
		feedData.operationInfo = CellOperationInfo.create(data);
		feedData.visitorInfo = CellVisitorInfo.create(data);
	
		// audioList stays null unless both the audio cell and its inner list exist; each entry is
		// converted in order, keeping list positions.
		if(data.audio != null && data.audio.audio != null){
			feedData.audioList = new ArrayList<AudioInfo>();
			for(int i = 0; i < data.audio.audio.size(); i++){
				AudioInfo audio = FeedDataConvertHelper.getAudio(data.audio.audio.get(i));
				feedData.audioList.add(audio);
			}
		}
		
		feedData.referInfo = CellReferInfo.create(data);
		
		feedData.detailContent = FeedDataConvertHelper.getDetailContent(data.detailContent);
		
		feedData.localInfo = CellLocalInfo.create(data);
		
		feedData.leftThumb = CellLeftThumb.create(data);
		
		// Recursion depth follows the nesting of original cells; each level gets its own
		// JceCellData.
		if(data.original != null){
			feedData.originalFeed = BusinessFeedData.createFrom(data.original.original_data);
		}
		
		return feedData;
	}
	
	/**
	 * A null map counts as containing no keys, so every update branch is skipped and the feed is
	 * returned unchanged; the int literal callers pass is boxed to Integer for the lookup.
	 */
	private static boolean isContainsCellKey (Map<Integer, byte[]> map ,  Integer cellKey){
		if (map != null && map.containsKey(cellKey)){
			return true;
		} 
		else {
			return false;
		}
	}
	
	/**
	 * Mutates and returns the passed instance. feed_info is applied before the merge, so if the
	 * map also holds key 0 the feedCommInfo decoded from the map overwrites it.
	 */
	public static BusinessFeedData createFrom(single_feed feed,BusinessFeedData feedData) {
		feedData.setFeedCommInfo(feed.feed_info);
		return updateBusinessFeedData(feedData,feed.singlefeed);
	}
	
	/**
	 * Merges a partial update: a field changes only when its key is in the map, every other field
	 * keeps its previous value. Unlike createFrom, the branches dereference the parsed cell
	 * directly, so a present key expects JceCellData to have produced a non-null cell for it.
	 */
	private static BusinessFeedData updateBusinessFeedData(BusinessFeedData feedData,Map<Integer, byte[]> map){
		
		JceCellData data = new JceCellData(map);
		
		// 0 feedinfo
		if (isContainsCellKey(map, 0)) {
			// Key 0 refreshes two fields, so local info such as priority and fake type is replaced
			// whenever common info is.
			feedData.feedCommInfo = CellFeedCommInfo.create(data);

			feedData.localInfo = CellLocalInfo.create(data);
		}
		// 1 userInfo
		if (isContainsCellKey(map, 1)) {
			// actionDesc is not touched here and keeps its previous value.
			feedData.user = FeedDataConvertHelper.getUser(data.userInfo.user);
		}
		// 2 idInfo
		if (isContainsCellKey(map, 2)) {
			feedData.idInfo = CellIdInfo.create(data);
		}
		// 3 title
		if (isContainsCellKey(map, 3)) {
			feedData.titleInfo = CellTitleInfo.create(data);
		}
		// 4 summary
		if (isContainsCellKey(map, 4)) {
			feedData.summary = data.summary.summary;
			feedData.hasMore = data.summary.hasmore;
		}
		// 5 photoList
		if (isContainsCellKey(map, 5)) {
			feedData.pictureInfo = CellPictureInfo.create(data);
		}
		// 6 musciInfo
		if (isContainsCellKey(map, 6)) {
			feedData.musicInfo = FeedDataConvertHelper.getMusic(data.music);
		}
		// 19 giftInfo
		if (isContainsCellKey(map, 19)) {
			
			feedData.giftInfo = CellGiftInfo.create(data);
		}
		// 7 视频信息
		if (isContainsCellKey(map, 7)) {
			feedData.videoInfo = FeedDataConvertHelper.getVideo(data.video);
		}
		// 8 lbsInfo
		if (isContainsCellKey(map, 8)) {
			feedData.lbsInfo = CellLbsInfo.create(data);
		}
		// 9 remarkInfo
		if (isContainsCellKey(map, 9)) {
			feedData.remarkInfo = CellRemarkInfo.create(data);
		}
		// 10 commentInfo
		if (isContainsCellKey(map, 10)) {
			feedData.commentInfo = CellCommentInfo.create(data);
		}
		// 11 likeInfo
		if (isContainsCellKey(map, 11)) {
			feedData.likeInfo = CellLikeInfo.create(data);
		}
		// 24 permissionInfo
		if (isContainsCellKey(map, 24)) {
			feedData.permissionInfo = CellPermissionInfo.create(data);
		}
		// 12 分享的数量
		if (isContainsCellKey(map, 12)) {
			feedData.permissionNum = data.share.num;
		}
		// 13 转发的数量
		if (isContainsCellKey(map, 13)) {
			feedData.pictureNum = data.forward.num;
		}
		// 18 operationInfo
		if (isContainsCellKey(map, 18)) {
			feedData.operationInfo = CellOperationInfo.create(data);
		}
		// 20 访客信息
		if (isContainsCellKey(map, 20)) {
			feedData.visitorInfo = CellVisitorInfo.create(data);
		}
		// 21 audio
		if (isContainsCellKey(map, 21)) {
			// A present key 21 always replaces the list, so a cell with a null inner list clears
			// any earlier audio to an empty list.
			feedData.audioList = new ArrayList<AudioInfo>();
			if(data.audio.audio != null){
				for(int i = 0; i < data.audio.audio.size(); i++){
					AudioInfo audio = FeedDataConvertHelper.getAudio(data.audio.audio.get(i));
					feedData.audioList.add(audio);
				}
			}
		}
		// 22 referInfo
		if (isContainsCellKey(map, 22)) {
			feedData.referInfo = CellReferInfo.create(data);
		}
		// 15 detailContent
		if (isContainsCellKey(map, 15)) {			
			feedData.detailContent = FeedDataConvertHelper.getDetailContent(data.detailContent);
		}
		// 23 左上角图标
		if (isContainsCellKey(map, 23)) {
			feedData.leftThumb = CellLeftThumb.create(data);
		}
		// 14 originalFeed
		if (isContainsCellKey(map, 14)) {
			// Updates the existing originalFeed in place through the field, not getOriginalFeed,
			// so this feed must already hold an original when key 14 arrives.
			feedData.originalFeed = BusinessFeedData.updateBusinessFeedData(feedData.originalFeed,data.original.original_data);
		}
		
		return feedData;
	
	}
	@Override
	public BusinessFeedData clone(){
		BusinessFeedData feedData = new BusinessFeedData();
		feedData.feedCommInfo = this.feedCommInfo;
		feedData.user = this.user;
		feedData.idInfo = this.idInfo;
		feedData.titleInfo = this.titleInfo;
		feedData.summary = this.summary;
		feedData.pictureInfo = this.pictureInfo;
		feedData.musicInfo = this.musicInfo;
		feedData.giftInfo = this.giftInfo;
		feedData.videoInfo = this.videoInfo;
		feedData.lbsInfo = this.lbsInfo;
		feedData.remarkInfo = this.remarkInfo;
		feedData.commentInfo = this.commentInfo;
		feedData.likeInfo = this.likeInfo;
		feedData.permissionInfo = this.permissionInfo;
		feedData.permissionNum = this.permissionNum;
		feedData.pictureNum = this.pictureNum;
		feedData.operationInfo = this.operationInfo;
		feedData.visitorInfo = this.visitorInfo;
		feedData.audioList = this.audioList;
		feedData.referInfo = this.referInfo;
		feedData.originalFeed = this.originalFeed;
		feedData.detailContent = this.detailContent;
		feedData.localInfo = this.localInfo;
		feedData.allCommentData = this.allCommentData;
		feedData.leftThumb = this.leftThumb;
		feedData.extraString = this.extraString;
		feedData.actionDesc = this.actionDesc;
		return feedData;
		
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(feedCommInfo, flags);
		dest.writeParcelable(user, flags);
		dest.writeParcelable(idInfo, flags);
		dest.writeParcelable(titleInfo, flags);
		dest.writeString(summary);
		dest.writeParcelable(pictureInfo, flags);
		dest.writeParcelable(musicInfo, flags);
		dest.writeParcelable(giftInfo, flags);
		dest.writeParcelable(videoInfo, flags);
		dest.writeParcelable(lbsInfo, flags);
		dest.writeParcelable(remarkInfo, flags);
		dest.writeParcelable(commentInfo, flags);
		dest.writeParcelable(likeInfo, flags);
		dest.writeParcelable(permissionInfo, flags);
		dest.writeInt(permissionNum);
		dest.writeInt(pictureNum);
		dest.writeParcelable(operationInfo, flags);
		dest.writeParcelable(visitorInfo, flags);
		dest.writeList(audioList);
		dest.writeParcelable(referInfo, flags);
		dest.writeParcelable(originalFeed, flags);
		dest.writeList(detailContent);
		dest.writeParcelable(localInfo, flags);
		dest.writeParcelable(leftThumb, flags);
		dest.writeString(extraString);
		dest.writeString(actionDesc);
	}
	
	public static final DbCacheData$DbCreator<BusinessFeedData> DB_CREATOR = new BusinessFeedDbCreator();

	/**
	 * Most getters in this group create and keep an empty cell when the field is null; a call
	 * therefore changes the object and can make an otherwise absent cell appear in later parcels.
	 */
	public CellFeedCommInfo getFeedCommInfo() {
		if(feedCommInfo == null){
			feedCommInfo = new CellFeedCommInfo();
		}
		return feedCommInfo;
	}
	public User getUser() {
		if(user == null){
			user = new User();
		}
		return user;
	}
	public CellIdInfo getIdInfo() {
		if(idInfo == null){
			idInfo = new CellIdInfo();
		}
		return idInfo;
	}
	/** How the feed takes comments; not parcelled. */
	public CellFeedFlags getFeedFlags() {
		if(feedFlags == null){
			feedFlags = new CellFeedFlags();
		}
		return feedFlags;
	}

	public CellTitleInfo getTitleInfo() {
		if(titleInfo == null){
			titleInfo = new CellTitleInfo();
		}
		return titleInfo;
	}
	
	/**
	 * Picture, music, video, audio and extra-string getters return the raw field, which may be
	 * null.
	 */
	public CellPictureInfo getPictureInfo() {
		return pictureInfo;
	}
	public MusicInfo getMusicInfo() {
		return musicInfo;
	}
	public CellGiftInfo getGiftInfo() {
		if(giftInfo == null){
			giftInfo = new CellGiftInfo();
        }
		return giftInfo;
	}
	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
	public CellLbsInfo getLbsInfo() {
		if(lbsInfo == null){
			lbsInfo = new CellLbsInfo();
		}
		return lbsInfo;
	}
	public CellRemarkInfo getRemarkInfo() {
		if(remarkInfo == null){
			remarkInfo = new CellRemarkInfo();
		}
		return remarkInfo;
	}
	public CellCommentInfo getCommentInfo() {
		if (commentInfo == null) {
			commentInfo = new CellCommentInfo();
		}
		return commentInfo;
	}
	public CellLikeInfo getLikeInfo() {
		if(likeInfo == null){
			likeInfo = new CellLikeInfo();
		}
		return likeInfo;
	}
	
	public CellPermissionInfo getPermissionInfo() {
		if(permissionInfo == null){
			permissionInfo = new CellPermissionInfo();
		}
		return permissionInfo;
	}
	
	public CellOperationInfo getOperationInfo() {
		if(operationInfo == null){
			operationInfo = new CellOperationInfo();
		}
		return operationInfo;
	}
	public CellVisitorInfo getVisitorInfo() {
		if(visitorInfo == null){
			visitorInfo = new CellVisitorInfo();
		}		
		return visitorInfo;
	}
	public void setAudioList(ArrayList<AudioInfo> audioList) {
		this.audioList = audioList;
	}
	public ArrayList<AudioInfo> getAudioList() {
		return audioList;
	}
	public CellReferInfo getReferInfo() {
		if(referInfo == null){
			referInfo = new CellReferInfo();
		}
		return referInfo;
	}
	/**
	 * Returns a new empty feed when there is no original; after this call originalFeed is non-null
	 * and will be parcelled and cloned as a real nested feed.
	 */
	public BusinessFeedData getOriginalFeed() {
		if(originalFeed == null){
			originalFeed = new BusinessFeedData();
		}
		return originalFeed;
	}
	public ArrayList<Object> getDetailContent() {
		if(detailContent == null){
			detailContent = new ArrayList<Object>();
		}
		return detailContent;
	}
	public CellLocalInfo getLocalInfo(){
		if(localInfo == null){
			localInfo = new CellLocalInfo();
		}
		return localInfo;
	}
	/**
	 * Comment data is only reached through this getter and clone; it is never parcelled, so
	 * writeTo does not persist it.
	 */
	public AllCommentData getAllCommentData() {
		if(allCommentData == null){
			allCommentData = new AllCommentData();
		}
		return allCommentData;
	}
	public CellLeftThumb getLeftThumb() {
		if (leftThumb == null) {
			leftThumb = new CellLeftThumb();
		}

		return leftThumb;
	}
	public String getExtraString() {
		return extraString;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setPictureInfo(CellPictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}
	
	public void setOriginalFeed(BusinessFeedData originalFeed) {
		this.originalFeed = originalFeed;
	}

	public void setFeedCommInfo(CellFeedCommInfo feedCommInfo) {
		this.feedCommInfo = feedCommInfo;
	}

	public void setIdInfo(CellIdInfo idInfo) {
		this.idInfo = idInfo;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	/** Seconds since the epoch when the detail service last stored this feed; not parcelled. */
	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}
	public void setExtraString(String extraString) {
		this.extraString = extraString;
	}

	@Override
	public void writeTo(ContentValues contentValues) {
		contentValues.put(BusinessFeedData$Columns.FEED_KEY , getFeedCommInfo().encryptedFeedsKey);
		contentValues.put(BusinessFeedData$Columns.CLIENT_KEY, getFeedCommInfo().clientKey);
		contentValues.put(BusinessFeedData$Columns.UGC_KEY , getFeedCommInfo().encryptedUgcKey);
		
		contentValues.put(BusinessFeedData$Columns.FEED_PRIORITY, getLocalInfo().priority);
		contentValues.put(BusinessFeedData$Columns.PUBLISH_DATE, getFeedCommInfo().time);
		contentValues.put(BusinessFeedData$Columns.FEED_FAKE_TYPE, getLocalInfo().fakeType);
		
		// The parcel comes from Android's pool: data is written from position 0, marshall copies
		// the bytes into a new array, and only then is the parcel recycled, since it must not be
		// used after recycle.
		final Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		writeToParcel(parcel, 0);
		final byte[] bytes = parcel.marshall();
		parcel.recycle();
		// The blob holds the full writeToParcel output, nested original feed included, so reading
		// a row back depends on the same field order.
		contentValues.put(BusinessFeedData$Columns.FEED_DATA, bytes);
	}
	
	/**
	 * Goes through getLocalInfo, so a missing local info cell is created first; the value is what
	 * writeTo stores in the priority column.
	 */
	public void setFeedPriority(int field){
		getLocalInfo().priority = field;
	}
}
