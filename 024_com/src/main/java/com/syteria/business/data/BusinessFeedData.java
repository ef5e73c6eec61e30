/*
 * Holds one feed item split into areas (common, title, content, forward, gift, operation, a praise
 * list and comments) and converts it between three forms: a map of decoded cells through
 * createFrom, an Android Parcel through writeToParcel, and a database row through
 * fillContentValues. createFrom wraps the map in JceCellData and copies each cell that is present
 * into its area. For a forwarded original, it first decodes nested byte arrays with
 * JceEncoder.decodeWup. Every area object is non-null after construction, and writeToParcel and
 * fillContentValues rely on that. The parcel layout is positional, so its field order is a
 * contract with whatever reads it back.
 */
package com.syteria.business.data;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_gift;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_music;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.cell_remark;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_likeman;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.s_reply;
import NS_MOBILE_FEEDS.s_user;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.JceCellData;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.tencent.component.cache.database.DbCacheData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.FeedDataCreator;
import unnamed.FeedDbCreator;

/**
 * Serialized both as a Parcelable and as a DbCacheData row; the row embeds the full parcel bytes,
 * so changing writeToParcel changes what ends up in the cache table.
 */
public class BusinessFeedData extends DbCacheData implements Parcelable {
	public static final int FAKE = 0;
	public static final int HALF_REAL = 1;
	public static final int REAL = 2;

	/**
	 * Android looks up a Parcelable's static creator by the name CREATOR; it has to read fields
	 * back in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new FeedDataCreator();
	/**
	 * Database-side creator required by DbCacheData; whatever it reads must match the columns and
	 * parcel bytes that fillContentValues writes.
	 */
	public static final DbCacheData.DbCreator DB_CREATOR = new FeedDbCreator();
	private static final int VERSION = 2;
	/**
	 * Same text that writeToParcel writes literally as its first field; the two must be changed
	 * together to stay equal.
	 */
	private static final String DATA_VER = "xx059";
	/**
	 * Each area takes this instance as owner and is built either here or in the constructor, so
	 * every area is non-null before any fill or write method runs.
	 */
	public CommonAreaData commonArea = new CommonAreaData(this);
	public TitleAreaData titleArea = new TitleAreaData(this);
	public ContentAreaData contentArea = new ContentAreaData(this);
	public ForwardAreaData forwardArea = new ForwardAreaData(this);
	/**
	 * Raw list that must hold only PraiseData entries; writeToParcel casts each element, so
	 * anything else fails at write time with ClassCastException.
	 */
	public List praiseList;
	public OperationAreaData operationArea;
	public GiftAreaData giftArea;
	/**
	 * Encoded cell_operation bytes taken from map key 18; they are kept undecoded, and
	 * getBusiParam decodes them when called.
	 */
	public byte[] operationData;
	/**
	 * Package-private, unlike the other areas, and not part of the layout writeToParcel writes, so
	 * its contents are not carried through a parcel or the database cache.
	 */
	AllCommentData allComment = new AllCommentData(this);

	/**
	 * Builds the areas not initialized at declaration. praiseList starts empty rather than null,
	 * so fillPraiseArea can append to it and writeToParcel can take its size.
	 */
	public BusinessFeedData() {
		praiseList = new ArrayList();
		operationArea = new OperationAreaData(this);
		giftArea = new GiftAreaData(this);
	}

	public final GiftAreaData getGiftArea() {
		return giftArea;
	}

	public final CommonAreaData getCommonArea() {
		return commonArea;
	}

	public final TitleAreaData getTitleArea() {
		return titleArea;
	}

	public final ContentAreaData getContentArea() {
		return contentArea;
	}

	public final AllCommentData getAllComment() {
		return allComment;
	}

	public final ForwardAreaData getForwardArea() {
		return forwardArea;
	}

	/**
	 * writeToParcel reads the fields of forwardArea directly, so the replacement must not be null.
	 */
	public final void setForwardArea(ForwardAreaData forwardAreaData) {
		forwardArea = forwardAreaData;
	}

	public final List getPraiseList() {
		return praiseList;
	}

	public final OperationAreaData getOperationArea() {
		return operationArea;
	}

	public final byte[] getOperationData() {
		return operationData;
	}

	/**
	 * Decodes operationData afresh on every call, so the returned map belongs to a new
	 * cell_operation and edits to it are not kept. Returns null when there are no bytes or the
	 * decoder yields null.
	 */
	public final Map getBusiParam() {
		if (operationData != null) {
			cell_operation operation = (cell_operation) JceEncoder.decodeWup(
					cell_operation.class, operationData);
			if (operation != null)
				return operation.getBusi_param();
		}
		return null;
	}

	/**
	 * Returns 0, declaring no special objects such as file descriptors in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a positional layout: the marker string, then common, title, content, forward, gift,
	 * praise and operation fields in a fixed order. Each nullable object is preceded by an int
	 * flag, 1 when present and 0 when null, so a reader knows whether its fields follow. Any
	 * change in order or count must be mirrored in the reader, or every later field is misread.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Written first, ahead of every area field; its value equals DATA_VER.
		parcel.writeString("xx059");
		CommonAreaData commonareadata = commonArea;
		parcel.writeInt(commonareadata.appId);
		parcel.writeInt(commonareadata.subId);
		parcel.writeString(commonareadata.refer);
		parcel.writeInt(commonareadata.time);
		parcel.writeInt(commonareadata.actionType);
		parcel.writeString(commonareadata.actionUrl);
		parcel.writeInt(commonareadata.originalType);
		parcel.writeInt(commonareadata.operateMask);
		parcel.writeString(commonareadata.feedsKey);
		parcel.writeString(commonareadata.orgLikeKey);
		parcel.writeString(commonareadata.curLikeKey);
		parcel.writeString(commonareadata.cellId);
		parcel.writeString(commonareadata.cellSubId);
		parcel.writeInt(commonareadata.fakeType);
		parcel.writeInt(commonareadata.feedsType);
		parcel.writeString(commonareadata.clientKey);
		parcel.writeString(commonareadata.ugcKey);
		TitleAreaData titleareadata = titleArea;
		// Presence-flag pattern: a lone 0 for a missing user, or 1 followed by the user's own
		// fields.
		if (titleareadata.user == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			titleareadata.user.writeFields(parcel);
		}
		parcel.writeLong(titleareadata.publishDate);
		parcel.writeString(titleareadata.location);
		ContentAreaData contentareadata = contentArea;
		parcel.writeString(contentareadata.title);
		parcel.writeString(contentareadata.summary);
		parcel.writeString(contentareadata.remark);
		if (contentareadata.picInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			contentareadata.picInfo.writeFields(parcel);
		}
		if (contentareadata.videoInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			contentareadata.videoInfo.writeFields(parcel);
		}
		if (contentareadata.musicInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			contentareadata.musicInfo.writeFields(parcel);
		}
		// commentArea is written without a presence flag, so it must be non-null here.
		contentareadata.commentArea.writeFields(parcel);
		ForwardAreaData forwardareadata = forwardArea;
		parcel.writeInt(forwardareadata.appId);
		if (forwardareadata.user == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			forwardareadata.user.writeFields(parcel);
		}
		parcel.writeString(forwardareadata.title);
		parcel.writeString(forwardareadata.summary);
		if (forwardareadata.picInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			forwardareadata.picInfo.writeFields(parcel);
		}
		if (forwardareadata.videoInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			forwardareadata.videoInfo.writeFields(parcel);
		}
		if (forwardareadata.musicInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			forwardareadata.musicInfo.writeFields(parcel);
		}
		// The forward gift area is nullable and flagged, unlike the top-level giftArea written
		// unflagged below; fillForwardArea sets it only when the original carries key 19.
		if (forwardareadata.giftArea == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			forwardareadata.giftArea.writeFields(parcel);
		}
		parcel.writeString(forwardareadata.cellId);
		parcel.writeString(forwardareadata.cellSubId);
		forwardareadata.comments.writeFields(parcel);
		parcel.writeString(forwardareadata.remark);
		giftArea.writeFields(parcel);
		// Writes the count first, then uin and nickname for each entry.
		parcel.writeInt(praiseList.size());
		for (int j = 0; j < praiseList.size(); j++) {
			PraiseData praisedata = (PraiseData) praiseList.get(j);
			parcel.writeLong(praisedata.uin);
			parcel.writeString(praisedata.nickname);
		}

		// Writes the two counts, then isLiked and the nine flag booleans as 1 or 0 ints in this
		// exact order, which is not their bit order.
		parcel.writeInt(operationArea.praiseCount);
		parcel.writeInt(operationArea.commentCount);
		if (operationArea.isLiked)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag8)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag2)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag1)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag32)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag4)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag256)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag64)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag128)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		if (operationArea.flag16)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
		// Null and empty arrays both produce a single 0, so a reader cannot tell them apart;
		// otherwise the length is written before the array.
		if (operationData == null || operationData.length == 0) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(operationData.length);
			parcel.writeByteArray(operationData);
		}
	}

	private static void writeBoolean(Parcel parcel, boolean flag) {
		if (flag)
			parcel.writeInt(1);
		else
			parcel.writeInt(0);
	}

	/**
	 * Only 1 reads as true; 0 and any other value read as false, matching the 1/0 ints
	 * writeToParcel emits.
	 */
	public static boolean readBoolean(Parcel parcel) {
		return parcel.readInt() == 1;
	}

	/**
	 * Returns null for a null map; otherwise returns a new instance filled from whichever cells
	 * JceCellData finds, and absent cells leave fields at their defaults. The steps match
	 * fillBasicInfo, fillContentArea, the forward, comment and praise helpers, fillOperationArea,
	 * fillGiftInfo and readOperationData, in that order.
	 */
	public static BusinessFeedData createFrom(Map map) {
		BusinessFeedData businessfeeddata;
		if (map == null) {
			businessfeeddata = null;
		} else {
			businessfeeddata = new BusinessFeedData();
			JceCellData jcecelldata = new JceCellData(map);
			// Nested checks because either the user-info cell or its user may be missing, and
			// copyUserData needs a non-null user.
			if (jcecelldata.cellUserInfo != null) {
				s_user jceUser = jcecelldata.cellUserInfo.getUser();
				if (jceUser != null)
					businessfeeddata.titleArea.user = copyUserData(jceUser);
			}
			if (jcecelldata.cellLbs != null)
				businessfeeddata.titleArea.location = jcecelldata.cellLbs.location;
			if (jcecelldata.cellComm != null) {
				// getTime is in seconds. The 1000L literal forces long arithmetic, so 3,000,000 s
				// becomes 3,000,000,000 ms instead of overflowing int. The Date round trip returns
				// the same millisecond value.
				Date date = new Date(1000L * jcecelldata.cellComm.getTime());
				businessfeeddata.titleArea.publishDate = date.getTime();
			}
			if (jcecelldata.cellTitle != null)
				businessfeeddata.contentArea.title = jcecelldata.cellTitle.getTitle();
			if (jcecelldata.cellSummary != null)
				businessfeeddata.contentArea.summary = jcecelldata.cellSummary.getSummary();
			if (jcecelldata.cellPic != null)
				businessfeeddata.contentArea.picInfo = getPicInfo(jcecelldata.cellPic);
			if (jcecelldata.cellVideo != null)
				businessfeeddata.contentArea.videoInfo = businessfeeddata.buildVideoInfo(jcecelldata.cellVideo);
			if (jcecelldata.cellMusic != null)
				businessfeeddata.contentArea.musicInfo = businessfeeddata.buildMusicInfo(jcecelldata.cellMusic);
			if (jcecelldata.cellRemark != null)
				businessfeeddata.contentArea.remark = jcecelldata.cellRemark.getRemark();
			// Comment filling runs here and sets operationArea.commentCount; the cellComm block
			// below leaves that count untouched.
			businessfeeddata.fillForwardArea(jcecelldata);
			businessfeeddata.fillCommentArea(jcecelldata);
			businessfeeddata.fillPraiseArea(jcecelldata);
			// Cell id and sub-id come only from the id cell; the forward area gets its own pair
			// from original key 2.
			if (jcecelldata.cellId != null) {
				businessfeeddata.commonArea.cellId = jcecelldata.cellId.getCellid();
				businessfeeddata.commonArea.cellSubId = jcecelldata.cellId.getSubid();
			}
			if (jcecelldata.cellComm != null) {
				// Each bit of the mask becomes one boolean; for example, mask 10 (8 + 2) sets
				// flag8 and flag2 and clears the other seven.
				int i = jcecelldata.cellComm.operatemask;
				businessfeeddata.operationArea.flag8 = (i & 8) != 0;
				businessfeeddata.operationArea.flag2 = (i & 2) != 0;
				businessfeeddata.operationArea.flag1 = (i & 1) != 0;
				businessfeeddata.operationArea.flag32 = (i & 32) != 0;
				businessfeeddata.operationArea.flag4 = (i & 4) != 0;
				businessfeeddata.operationArea.flag256 = (i & 256) != 0;
				businessfeeddata.operationArea.flag64 = (i & 64) != 0;
				businessfeeddata.operationArea.flag128 = (i & 128) != 0;
				businessfeeddata.operationArea.flag16 = (i & 16) != 0;
				businessfeeddata.commonArea.appId = jcecelldata.cellComm.appid;
				businessfeeddata.commonArea.subId = jcecelldata.cellComm.subid;
				businessfeeddata.commonArea.refer = jcecelldata.cellComm.refer;
				businessfeeddata.commonArea.time = jcecelldata.cellComm.time;
				businessfeeddata.commonArea.actionType = jcecelldata.cellComm.actiontype;
				businessfeeddata.commonArea.actionUrl = jcecelldata.cellComm.actionurl;
				businessfeeddata.commonArea.originalType = jcecelldata.cellComm.originaltype;
				businessfeeddata.commonArea.operateMask = jcecelldata.cellComm.operatemask;
				businessfeeddata.commonArea.feedsKey = jcecelldata.cellComm.feedskey;
				businessfeeddata.commonArea.orgLikeKey = jcecelldata.cellComm.orglikekey;
				businessfeeddata.commonArea.curLikeKey = jcecelldata.cellComm.curlikekey;
				businessfeeddata.commonArea.feedsType = jcecelldata.cellComm.feedstype;
				businessfeeddata.commonArea.clientKey = jcecelldata.cellComm.clientkey;
				// A null or empty client key falls back to feedsKey, so the client_key column is
				// non-empty whenever feedsKey is.
				if (TextUtils.isEmpty(businessfeeddata.commonArea.clientKey))
					businessfeeddata.commonArea.clientKey = businessfeeddata.commonArea.feedsKey;
				businessfeeddata.commonArea.ugcKey = jcecelldata.cellComm.ugckey;
			}
			// Gift data goes into the existing giftArea, not a new object.
			businessfeeddata.fillGiftInfo(jcecelldata);
			// A missing key leaves operationData null, which getBusiParam and writeToParcel both
			// accept; a value that is not a byte array throws ClassCastException.
			businessfeeddata.operationData = (byte[]) map.get(Integer.valueOf(18));
		}
		return businessfeeddata;
	}

	/**
	 * Same title-area assignments that createFrom makes inline: user, location and the
	 * seconds-to-milliseconds publish date.
	 */
	private void fillBasicInfo(JceCellData jcecelldata) {
		if (jcecelldata.cellUserInfo != null) {
			s_user jceUser = jcecelldata.cellUserInfo.getUser();
			if (jceUser != null)
				titleArea.user = copyUserData(jceUser);
		}
		if (jcecelldata.cellLbs != null)
			titleArea.location = jcecelldata.cellLbs.location;
		if (jcecelldata.cellComm != null) {
			Date date = new Date(1000L * jcecelldata.cellComm.getTime());
			titleArea.publishDate = date.getTime();
		}
	}

	/**
	 * Plain field copy into a new MusicInfo owned by this feed; no field is checked or converted.
	 */
	private MusicInfo buildMusicInfo(cell_music music) {
		MusicInfo musicinfo = new MusicInfo(this);
		musicinfo.coverUrl = music.coverurl;
		musicinfo.height = music.height;
		musicinfo.musicId = music.musicid;
		musicinfo.musicTime = music.musictime;
		musicinfo.musicUrl = music.musicurl;
		musicinfo.title = music.title;
		musicinfo.width = music.width;
		return musicinfo;
	}

	/**
	 * Always copies the video id. Copies the action URL only for action types 2, 3, 4 and 13, so
	 * any other type leaves it at its default. Covers come from coverurl key 1 (small) and key 4
	 * (big); other keys and entries with a null or empty URL are skipped.
	 */
	private VideoInfo buildVideoInfo(cell_video video) {
		VideoInfo videoinfo = new VideoInfo(this);
		videoinfo.videoId = video.videoid;
		switch (video.getActiontype()) {
		case 2:
		case 3:
		case 4:
		case 13:
			videoinfo.actionUrl = video.getActionurl();
			break;
		}

		if (video.coverurl != null) {
			Iterator iterator = video.coverurl.keySet().iterator();
			// Iterator loop that stops when hasNext is false, doing the same work as a for-each
			// over the key set.
			do {
				if (!iterator.hasNext())
					break;
				int i = ((Integer) iterator.next()).intValue();
				s_picurl urlData = (s_picurl) video.coverurl.get(Integer.valueOf(i));
				if (urlData.url != null && urlData.url.length() != 0)
					switch (i) {
					case 1:
						videoinfo.smallCover.url = urlData.url;
						videoinfo.smallCover.width = urlData.width;
						videoinfo.smallCover.height = urlData.height;
						break;

					case 4:
						videoinfo.bigCover.url = urlData.url;
						videoinfo.bigCover.width = urlData.width;
						videoinfo.bigCover.height = urlData.height;
						break;
					}
			} while (true);
		}
		return videoinfo;
	}

	/**
	 * Returns null for null input. Fields are copied across by the assignments below, and the
	 * source and target names differ, so go by these lines rather than by the names.
	 */
	private static PictureInfo getPicInfo(cell_pic pic) {
		PictureInfo pictureinfo;
		if (pic == null) {
			pictureinfo = null;
		} else {
			pictureinfo = new PictureInfo();
			pictureinfo.picId = pic.albumname;
			pictureinfo.picUrl = pic.albumid;
			pictureinfo.width = pic.albumnum;
			pictureinfo.height = pic.uploadnum;
			pictureinfo.isOriginal = pic.balbum;
			pictureinfo.fileSize = pic.uin;
			pictureinfo.uploadTime = pic.lastupdatetime;
			ArrayList arraylist = pic.getPicdata();
			// Items are built only when picdata is non-empty, one PictureItem per s_picdata at the
			// same index; otherwise items keeps its default.
			if (arraylist != null && arraylist.size() > 0) {
				pictureinfo.items = new PictureItem[arraylist.size()];
				int i = 0;
				while (i < arraylist.size()) {
					s_picdata picData = (s_picdata) arraylist.get(i);
					pictureinfo.items[i] = new PictureItem();
					pictureinfo.items[i].id = picData.picname;
					pictureinfo.items[i].name = picData.sloc;
					pictureinfo.items[i].caption = picData.lloc;
					pictureinfo.items[i].isSelected = picData.ismylike;
					pictureinfo.items[i].index = picData.likecount;
					pictureinfo.items[i].type = picData.commentcount;
					pictureinfo.items[i].description = picData.clientkey;
					if (picData.photourl != null) {
						Iterator iterator = picData.photourl.keySet().iterator();
						while (iterator.hasNext()) {
							int j = ((Integer) iterator.next()).intValue();
							s_picurl urlData = (s_picurl) picData.photourl.get(Integer.valueOf(j));
							// Empty URLs are skipped. Keys 0 to 4 fill the thumb, middle, big, hd
							// and origin slots, each tagged with the item's type, and other keys
							// are ignored; for example, photourl keys {0, 4} fill only thumbUrl
							// and originUrl.
							if (urlData.url != null && urlData.url.length() != 0)
								switch (j) {
								case 0:
									pictureinfo.items[i].thumbUrl.width = urlData.width;
									pictureinfo.items[i].thumbUrl.height = urlData.height;
									pictureinfo.items[i].thumbUrl.url = urlData.url;
									pictureinfo.items[i].thumbUrl.type = picData.getType();
									break;

								case 1:
									pictureinfo.items[i].middleUrl.width = urlData.width;
									pictureinfo.items[i].middleUrl.height = urlData.height;
									pictureinfo.items[i].middleUrl.url = urlData.url;
									pictureinfo.items[i].middleUrl.type = picData.getType();
									break;

								case 2:
									pictureinfo.items[i].bigUrl.width = urlData.width;
									pictureinfo.items[i].bigUrl.height = urlData.height;
									pictureinfo.items[i].bigUrl.url = urlData.url;
									pictureinfo.items[i].bigUrl.type = picData.getType();
									break;

								case 3:
									pictureinfo.items[i].hdUrl.width = urlData.width;
									pictureinfo.items[i].hdUrl.height = urlData.height;
									pictureinfo.items[i].hdUrl.url = urlData.url;
									pictureinfo.items[i].hdUrl.type = picData.getType();
									break;

								case 4:
									pictureinfo.items[i].originUrl.width = urlData.width;
									pictureinfo.items[i].originUrl.height = urlData.height;
									pictureinfo.items[i].originUrl.url = urlData.url;
									pictureinfo.items[i].originUrl.type = picData.getType();
									break;
								}
						}
					}
					i++;
				}
			}
		}
		return pictureinfo;
	}

	/**
	 * Writes into the existing giftArea: URL keys 1 to 4 go to url1 to url4, and other keys are
	 * dropped. The scalar gift fields are copied even when the URL map is null. Nothing changes
	 * when cellGift is absent.
	 */
	private void fillGiftInfo(JceCellData jcecelldata) {
		if (jcecelldata.cellGift != null) {
			Map map = jcecelldata.cellGift.getGifturl();
			if (map != null) {
				Iterator iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry entry = (Entry) iterator.next();
					switch (((Integer) entry.getKey()).intValue()) {
					case 1:
						giftArea.url1 = (String) entry.getValue();
						break;

					case 2:
						giftArea.url2 = (String) entry.getValue();
						break;

					case 3:
						giftArea.url3 = (String) entry.getValue();
						break;

					case 4:
						giftArea.url4 = (String) entry.getValue();
						break;
					}
				}
			}
			giftArea.giftBackId = jcecelldata.cellGift.giftbackid;
			giftArea.giftDesc = jcecelldata.cellGift.giftdesc;
			giftArea.giftId = jcecelldata.cellGift.giftid;
			giftArea.giftName = jcecelldata.cellGift.giftname;
			giftArea.giftType = jcecelldata.cellGift.gifttype;
		}
	}

	/**
	 * Same mapping as fillGiftInfo, but into a new GiftAreaData; fillForwardArea uses it so the
	 * forwarded original's gift stays separate from this feed's own giftArea.
	 */
	private GiftAreaData buildGiftArea(cell_gift gift) {
		GiftAreaData giftareadata = new GiftAreaData(this);
		Map map = gift.getGifturl();
		if (map != null) {
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				switch (((Integer) entry.getKey()).intValue()) {
				case 1:
					giftareadata.url1 = (String) entry.getValue();
					break;

				case 2:
					giftareadata.url2 = (String) entry.getValue();
					break;

				case 3:
					giftareadata.url3 = (String) entry.getValue();
					break;

				case 4:
					giftareadata.url4 = (String) entry.getValue();
					break;
				}
			}
		}
		giftareadata.giftBackId = gift.giftbackid;
		giftareadata.giftDesc = gift.giftdesc;
		giftareadata.giftId = gift.giftid;
		giftareadata.giftName = gift.giftname;
		giftareadata.giftType = gift.gifttype;
		return giftareadata;
	}

	/**
	 * Matches the content assignments in createFrom; each absent cell leaves its field unchanged.
	 */
	private void fillContentArea(JceCellData jcecelldata) {
		if (jcecelldata.cellTitle != null)
			contentArea.title = jcecelldata.cellTitle.getTitle();
		if (jcecelldata.cellSummary != null)
			contentArea.summary = jcecelldata.cellSummary.getSummary();
		if (jcecelldata.cellPic != null)
			contentArea.picInfo = getPicInfo(jcecelldata.cellPic);
		if (jcecelldata.cellVideo != null)
			contentArea.videoInfo = buildVideoInfo(jcecelldata.cellVideo);
		if (jcecelldata.cellMusic != null)
			contentArea.musicInfo = buildMusicInfo(jcecelldata.cellMusic);
		if (jcecelldata.cellRemark != null)
			contentArea.remark = jcecelldata.cellRemark.getRemark();
	}

	// Decodes the cells of the forwarded original feed into the forward area.
	private void fillForwardArea(JceCellData jcecelldata) {
		// Nothing happens without an original cell. original_data maps keys to encoded cells: 0
		// comm, 1 user info, 2 id, 3 title, 4 summary, 5 pic, 6 music, 7 video, 9 remark, 10
		// comment and 19 gift. Each key is optional, and a missing key or a null decode leaves
		// that forward field unchanged.
		if (jcecelldata.cellOriginal == null)
			return;
		// Each value is cast to a byte array before decoding, so a value of any other type throws
		// ClassCastException.
		Object commData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(0));
		Object userData;
		Object titleData;
		Object summaryData;
		Object picData;
		Object videoData;
		ForwardAreaData forwardareadata;
		Object cellData;
		if (commData != null) {
			Object cell = (cell_comm) JceEncoder.decodeWup(cell_comm.class, ((byte[]) (commData)));
			if (cell != null)
				forwardArea.appId = ((cell_comm) (cell)).appid;
		}
		userData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(1));
		if (userData != null) {
			Object cell = (cell_userinfo) JceEncoder.decodeWup(cell_userinfo.class, ((byte[]) (userData)));
			if (cell != null) {
				s_user jceUser = ((cell_userinfo) (cell)).getUser();
				if (jceUser != null)
					forwardArea.user = copyUserData(jceUser);
			}
		}
		titleData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(3));
		if (titleData != null) {
			Object cell = (cell_title) JceEncoder.decodeWup(cell_title.class, ((byte[]) (titleData)));
			if (cell != null)
				forwardArea.title = ((cell_title) (cell)).title;
		}
		summaryData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(4));
		if (summaryData != null) {
			Object cell = (cell_summary) JceEncoder.decodeWup(cell_summary.class, ((byte[]) (summaryData)));
			if (cell != null)
				forwardArea.summary = ((cell_summary) (cell)).summary;
		}
		if (!TextUtils.isEmpty(forwardArea.summary))
			forwardArea.summary = forwardArea.summary;
		picData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(5));
		if (picData != null) {
			Object cell = (cell_pic) JceEncoder.decodeWup(cell_pic.class, ((byte[]) (picData)));
			if (cell != null)
				forwardArea.picInfo = getPicInfo(((cell_pic) (cell)));
		}
		videoData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(7));
		if (videoData != null) {
			Object cell = (cell_video) JceEncoder.decodeWup(cell_video.class, ((byte[]) (videoData)));
			if (cell != null)
				forwardArea.videoInfo = buildVideoInfo(((cell_video) (cell)));
		}
		cellData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(6));
		if (cellData != null) {
			Object cell = (cell_music) JceEncoder.decodeWup(cell_music.class, ((byte[]) (cellData)));
			if (cell != null)
				forwardArea.musicInfo = buildMusicInfo(((cell_music) (cell)));
		}
		cellData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(19));
		if (cellData != null) {
			Object cell = (cell_gift) JceEncoder.decodeWup(cell_gift.class, ((byte[]) (cellData)));
			if (cell != null)
				forwardArea.giftArea = buildGiftArea(((cell_gift) (cell)));
		}
		cellData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(2));
		if (cellData != null) {
			Object cell = (cell_id) JceEncoder.decodeWup(cell_id.class, ((byte[]) (cellData)));
			if (cell != null) {
				forwardArea.cellId = ((cell_id) (cell)).cellid;
				forwardArea.cellSubId = ((cell_id) (cell)).subid;
			}
		}
		cellData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(9));
		if (cellData != null) {
			Object cell = (cell_remark) JceEncoder.decodeWup(cell_remark.class, ((byte[]) (cellData)));
			if (cell != null)
				forwardArea.remark = ((cell_remark) (cell)).getRemark();
		}
		// The comment cell is decoded last; if it is absent, the method returns early and leaves
		// the forward comments as they were.
		forwardareadata = forwardArea;
		cellData = (byte[]) jcecelldata.cellOriginal.original_data.get(Integer.valueOf(10));
		if (cellData == null) {
			return;
		} else {
			Object cell = (cell_comment) JceEncoder.decodeWup(cell_comment.class, ((byte[]) (cellData)));
			if (cell != null) {
				// The count comes from num, not from the list, so it can exceed the number of
				// copied comments. The field mapping below is the same as in fillCommentArea.
				forwardareadata.comments.count = ((cell_comment) (cell)).num;
				if (((cell_comment) (cell)).main_comment != null) {
					s_commment mainComment = ((cell_comment) (cell)).main_comment;
					forwardareadata.comments.mainComment = new Comment();
					forwardareadata.comments.mainComment.user = copyUserData(mainComment.user);
					forwardareadata.comments.mainComment.time = mainComment.getContent();
					forwardareadata.comments.mainComment.index = mainComment.getDate();
					forwardareadata.comments.mainComment.type = mainComment.replynum;
					forwardareadata.comments.mainComment.replies = copyReplies(mainComment.replys);
					forwardareadata.comments.mainComment.content = mainComment.commentid;
				}
				if (((cell_comment) (cell)).commments != null) {
					// A fresh list replaces any previous comments on each call.
					forwardareadata.comments.comments = new ArrayList();
					s_commment item;
					Comment comment;
					for (int i = 0; i < ((cell_comment) (cell)).commments.size(); i++) {
						item = (s_commment) ((cell_comment) (cell)).commments.get(i);
						comment = new Comment();
						comment.user = copyUserData(item.user);
						comment.time = item.getContent();
						comment.index = item.getDate();
						comment.type = item.replynum;
						comment.replies = copyReplies(item.replys);
						comment.content = item.commentid;
						forwardareadata.comments.comments.add(comment);
					}

				}
			}
			return;
		}
	}

	/**
	 * Returns null, not an empty list, for a null or empty input. Otherwise returns one Reply per
	 * s_reply in the same order, each with its own copied reply user and target user.
	 */
	private static List copyReplies(List list) {
		ArrayList arraylist;
		if (list == null || list.size() == 0) {
			arraylist = null;
		} else {
			arraylist = new ArrayList(list.size());
			s_reply jceReply;
			Reply reply;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); arraylist.add(reply)) {
				jceReply = (s_reply) iterator.next();
				reply = new Reply();
				reply.createTime = jceReply.content;
				reply.type = jceReply.date;
				reply.replyId = jceReply.refer;
				reply.content = jceReply.replyid;
				reply.replyUser = copyUserData(jceReply.user);
				reply.targetUser = copyUserData(jceReply.target);
			}

		}
		return arraylist;
	}

	/**
	 * Builds a new User on each call, so comments and replies never share a User instance; jceUser
	 * is dereferenced directly and must not be null.
	 */
	private static User copyUserData(s_user jceUser) {
		User user = new User();
		user.setAvatarUrl(jceUser.getFrom());
		user.setUidAndNickname(jceUser.getUin(), jceUser.getNickname());
		user.setUid(jceUser.getTimestamp());
		user.setAvatarUrl(jceUser.getUinkey());
		user.setExtInfo(jceUser.getLogo());
		return user;
	}

	/**
	 * Copies the comment count into both operationArea.commentCount and commentArea.count. The
	 * main comment and the list are copied only when present, and the list is replaced rather than
	 * appended to.
	 */
	private void fillCommentArea(JceCellData jcecelldata) {
		if (jcecelldata.cellComment != null) {
			operationArea.commentCount = jcecelldata.cellComment.num;
			contentArea.commentArea.count = jcecelldata.cellComment.num;
			if (jcecelldata.cellComment.main_comment != null) {
				s_commment mainComment = jcecelldata.cellComment.main_comment;
				contentArea.commentArea.mainComment = new Comment();
				contentArea.commentArea.mainComment.user = copyUserData(mainComment.getUser());
				contentArea.commentArea.mainComment.time = mainComment.getContent();
				contentArea.commentArea.mainComment.index = mainComment.getDate();
				contentArea.commentArea.mainComment.type = mainComment.replynum;
				contentArea.commentArea.mainComment.replies = copyReplies(mainComment.replys);
				contentArea.commentArea.mainComment.content = mainComment.commentid;
			}
			if (jcecelldata.cellComment.commments != null) {
				contentArea.commentArea.comments = new ArrayList();
				for (int i = 0; i < jcecelldata.cellComment.commments.size(); i++) {
					s_commment item = (s_commment) jcecelldata.cellComment.commments.get(i);
					Comment comment = new Comment();
					comment.user = copyUserData(item.getUser());
					comment.time = item.getContent();
					comment.index = item.getDate();
					comment.type = item.replynum;
					comment.replies = copyReplies(item.replys);
					comment.content = item.commentid;
					contentArea.commentArea.comments.add(comment);
				}

			}
		}
	}

	/**
	 * Prefers cellLike: its num and isliked set the count and liked state, and like entries
	 * without a user are skipped. Without cellLike, the title cell's user list supplies the names
	 * but leaves the count and liked state alone. Entries are appended, so calling this twice on
	 * one instance duplicates them.
	 */
	private void fillPraiseArea(JceCellData jcecelldata) {
		if (jcecelldata.cellLike != null) {
			// praiseCount comes from num, not from praiseList, so the two may differ.
			operationArea.praiseCount = jcecelldata.cellLike.num;
			// Any nonzero value, for example 2, counts as liked.
			operationArea.isLiked = jcecelldata.cellLike.isliked != 0;
			if (jcecelldata.cellLike.likemans != null) {
				for (int i = 0; i < jcecelldata.cellLike.likemans.size(); i++) {
					s_likeman likeman = (s_likeman) jcecelldata.cellLike.likemans.get(i);
					if (likeman.getUser() != null) {
						PraiseData praisedata = new PraiseData(this);
						praisedata.uin = likeman.getUser().getUin();
						praisedata.nickname = likeman.getUser().getNickname();
						praiseList.add(praisedata);
					}
				}

			}
		} else if (jcecelldata.cellTitle != null) {
			ArrayList arraylist = jcecelldata.cellTitle.userlist;
			if (arraylist != null && !arraylist.isEmpty()) {
				for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
					s_user jceUser = (s_user) iterator.next();
					PraiseData praisedata = new PraiseData(this);
					praisedata.uin = jceUser.getUin();
					praisedata.nickname = jceUser.getNickname();
					praiseList.add(praisedata);
				}

			}
		}
	}

	/**
	 * Same common and operation assignments that createFrom makes inline, including the mask split
	 * and the clientKey fallback.
	 */
	private void fillOperationArea(JceCellData jcecelldata) {
		if (jcecelldata.cellId != null) {
			commonArea.cellId = jcecelldata.cellId.getCellid();
			commonArea.cellSubId = jcecelldata.cellId.getSubid();
		}
		if (jcecelldata.cellComm != null) {
			int i = jcecelldata.cellComm.operatemask;
			operationArea.flag8 = (i & 8) != 0;
			operationArea.flag2 = (i & 2) != 0;
			operationArea.flag1 = (i & 1) != 0;
			operationArea.flag32 = (i & 32) != 0;
			operationArea.flag4 = (i & 4) != 0;
			operationArea.flag256 = (i & 256) != 0;
			operationArea.flag64 = (i & 64) != 0;
			operationArea.flag128 = (i & 128) != 0;
			operationArea.flag16 = (i & 16) != 0;
			commonArea.appId = jcecelldata.cellComm.appid;
			commonArea.subId = jcecelldata.cellComm.subid;
			commonArea.refer = jcecelldata.cellComm.refer;
			commonArea.time = jcecelldata.cellComm.time;
			commonArea.actionType = jcecelldata.cellComm.actiontype;
			commonArea.actionUrl = jcecelldata.cellComm.actionurl;
			commonArea.originalType = jcecelldata.cellComm.originaltype;
			commonArea.operateMask = jcecelldata.cellComm.operatemask;
			commonArea.feedsKey = jcecelldata.cellComm.feedskey;
			commonArea.orgLikeKey = jcecelldata.cellComm.orglikekey;
			commonArea.curLikeKey = jcecelldata.cellComm.curlikekey;
			commonArea.feedsType = jcecelldata.cellComm.feedstype;
			commonArea.clientKey = jcecelldata.cellComm.clientkey;
			if (TextUtils.isEmpty(commonArea.clientKey))
				commonArea.clientKey = commonArea.feedsKey;
			commonArea.ugcKey = jcecelldata.cellComm.ugckey;
		}
	}

	/**
	 * Reads the raw operation bytes that getBusiParam decodes; the map must not be null.
	 */
	private void readOperationData(Map map) {
		operationData = (byte[]) map.get(Integer.valueOf(18));
	}

	/**
	 * Index columns come from the common and title areas. The whole object is then marshalled into
	 * feed_data, so the blob also carries the keys, date and fake type stored beside it. Author
	 * and priority go only to their columns, not into the blob.
	 */
	@Override
	public final void fillContentValues(ContentValues contentvalues) {
		contentvalues.put("feed_key", commonArea.feedsKey);
		contentvalues.put("client_key", commonArea.clientKey);
		contentvalues.put("ugc_key", commonArea.ugcKey);
		contentvalues.put("feed_author", Long.valueOf(commonArea.author));
		contentvalues.put("feed_priority", Integer.valueOf(commonArea.priority));
		contentvalues.put("feed_publish_date", Long.valueOf(titleArea.publishDate));
		contentvalues.put("feed_fake_type", Integer.valueOf(commonArea.fakeType));
		// A pooled Parcel, reset to the start, is filled and copied out by marshall before recycle
		// returns it to the pool; the byte array stays valid after recycling.
		Parcel parcel = Parcel.obtain();
		parcel.setDataPosition(0);
		writeToParcel(parcel, 0);
		byte bytes[] = parcel.marshall();
		parcel.recycle();
		contentvalues.put("feed_data", bytes);
	}

	/**
	 * Stored only in the feed_author column by fillContentValues; it is not part of the parcel.
	 */
	public final void setFeedAuthor(long author) {
		commonArea.author = author;
	}

	/**
	 * Supplies feed_priority in fillContentValues; like the author, it is not parceled.
	 */
	private void setFeedPriority(int i) {
		commonArea.priority = i;
	}
}
