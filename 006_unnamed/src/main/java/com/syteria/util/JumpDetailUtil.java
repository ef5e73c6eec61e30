/*
 * Turns feed entries, photo references, user ids and URLs into Android Intents that open detail,
 * home-page, gift, browser and app-detail screens. The central dispatcher,
 * JumpPhotoDetail(Activity, BusinessFeedData, String, int, long), reads an entry's action type and
 * app id, fills a Bundle, and hands off to jumpFriendFeedDetail, jumpPassiveDetail, toBrowser,
 * goToOtherApp or goToOpApp. A second route goes through jumpQzoneOrUrl, which launches an
 * activity in package PACKAGENAME_QZONE. A third, jump2Url, builds a web URL from a QzoneConfig or
 * built-in template and fills its brace placeholders from the Bundle. Every member is static; they
 * share the fallback template map, the lazily built skin map, the skinid field, and LoginData's
 * current uin and sid.
 */
package com.syteria.util;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.activities.QZoneGiftDetailActivity;
import com.syteria.activities.QzoneDetailActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellFeedCommInfo;
import com.syteria.business.datamodel.CellGiftInfo;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.MapParcelable;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.component.debug.KeyPointTrace;
import com.syteria.component.util.QZLog;
import com.syteria.statistics.AccManager;
import com.syteria.preference.QzoneConfig;
import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.ui.operation.seal.QzoneSealSelectActivity;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.open.applist.AppClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.tencent.utils.ToastUtil;

public class JumpDetailUtil {
	/**
	 * Package name used by checkQZoneInstalled and jumpQzoneOrUrl; jumpQzoneOrUrl starts a fixed
	 * activity class inside this package, so the two must stay in step.
	 */
	public final static String PACKAGENAME_QZONE = "com.syteria";
	public final static String PACKAGENAME_ZEBRA = "com.tencent.zebra";
	public final static String PACKAGENAME_FLASHPLAYER = "com.adobe.flashplayer";
	private final static String tag = "JumpDetailUtil";

	/**
	 * Fallback web templates. getJumpUrlForTouchQzone replaces each brace placeholder with a
	 * bundle value. String.replace swaps every occurrence, so both {subid} slots in the photo
	 * template get the same value. Placeholders that the app id's case does not handle stay in the
	 * text as they are.
	 */
	private final static String DEFAULT_DETAIL_URL_BLOG = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={authorid}#detail?appid=2&cellid={blogid}";
	private static final String DEFAULT_DETAIL_URL_SHARE ="http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=202&cellid={share_id}";
	private final static String DEFAULT_DETAIL_URL_PHOTO = "http://m.qzone.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=4&cellid={QZ_ALBUM_ID}&subid={subid}&1={sloc}&2={lloccode}&7={uploadnum}&18={org_appid}&19={org_uin}&20={org_cellid}&21={subid}";
	private final static String DEFAULT_DETAIL_URL_MOOD = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={buid}#detail?appid=311&cellid={moodid}";
	private final static String DEFAULT_DETAIL_URL_PROFILE = "http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}";
	private final static String DEFAULT_DETAIL_URL_MSGBOARD = "http://m.syteria.com/index.jsp?is_qq=1&no_topbar=1&g_f={g_f}&sid={sid}&hostuin={spaceUin}#guestbook";
	private final static String DEFAULT_DETAIL_URL_GIFT = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&hostuin={uin}&sid={sid}#gift/{gift_id}";
	private final static String DEFAULT_DETAIL_URL_OTHER ="http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&appid={appid}&hostuin={objuin}&feedid={feedid}#main";

	/**
	 * Value written into every {g_f} placeholder by getJumpUrlForTouchQzone.
	 */
	private final static int URL_g_f = 22174;
	/**
	 * Theme-name to skin-id table, created on the first getSkinid call and reused after that.
	 */
	private static HashMap<String, String> skinMap;
	/**
	 * Written by setSkinid from JumpMainpage and the dispatcher; getSkinid derives its own value
	 * from the current theme rather than from this field.
	 */
	private static String skinid = "";

	/**
	 * Maps an app id to its fallback template. getJumpUrlFromConfig consults it only after
	 * QzoneConfig returns null. Ids absent here, such as 6100, fall through to
	 * DEFAULT_DETAIL_URL_OTHER.
	 */
	private static final Map<Integer, String> defaultTouchQzoneUrls = new HashMap<Integer, String>();
	/**
	 * Fills the fallback map once at class load with seven app ids; the "other" template is not in
	 * the map and serves as the final fallback instead.
	 */
	static
	{
		defaultTouchQzoneUrls.put(2,   DEFAULT_DETAIL_URL_BLOG);
		defaultTouchQzoneUrls.put(334, DEFAULT_DETAIL_URL_MSGBOARD);
		defaultTouchQzoneUrls.put(311, DEFAULT_DETAIL_URL_MOOD);
		defaultTouchQzoneUrls.put(333, DEFAULT_DETAIL_URL_GIFT);
		defaultTouchQzoneUrls.put(4,   DEFAULT_DETAIL_URL_PHOTO);
		defaultTouchQzoneUrls.put(202, DEFAULT_DETAIL_URL_SHARE);
		defaultTouchQzoneUrls.put(1,   DEFAULT_DETAIL_URL_PROFILE);
	}

	/** One photo of an owner's album, opened from a feed: an album entry (appid 4) as the signed-in user. */
	static public void JumpPhotoDetail(Activity context, String feedId, String albumName, long uin, String albumId,
			String lloc, String photoUrl) {
		// Forwards to the full overload with the signed-in sid and uin, an empty upload count and
		// subid, source 0 and appid 4. feedId becomes the cellid, and the owner uin is also passed
		// as the cover uin.
		JumpPhotoDetail(context, LoginData.getInstance().getSid(), albumName, uin, albumId, lloc, "", String.valueOf(uin),
				lloc, feedId, "", 0, 4, LoginData.getInstance().getUin(), uin, null);
	}

	/**
	 * One photo opened from the picture viewer: the upload count and the sharer's uin go with it,
	 * and the signed-in uin and sid that the viewer was given.
	 */
	static public void JumpPhotoDetail(Activity context, String feedId, String albumName, long uin, String albumId,
			String lloc, String photoUrl, String strsid, String cellid, String strsubid, int uploadNum, int appid,
			long shareUin, long loginUin) {
		// uploadNum and shareUin are turned into strings for the uploadnum and coveruin slots, and
		// lloc fills both the lloc and cover-lloc slots. No business map is passed, so the full
		// overload creates a fresh one.
		JumpPhotoDetail(context, strsid, albumName, uin, albumId, lloc, String.valueOf(uploadNum),
				String.valueOf(shareUin), lloc, cellid, strsubid, 0, appid, loginUin, uin, null);
	}

	/**
	 * Builds the detail bundle and starts QzoneDetailActivity for a result. There are two shapes.
	 * For appid 202 it sends the share's cellid and subid with the signed-in uin. For any other
	 * appid it sends an album entry: the album id as cellid, the owner uin, lloc and a business
	 * map. Any exception, such as a failed start, is printed and nothing is launched.
	 */
	static public void JumpPhotoDetail(Activity context, String strsid,
			String albumName, long uin, String albumid, String lloc,
			String uploadnum, String coveruin, String coverlloc, String cellid,
			String strsubid, int source, int appid, long loginUin,
			long owneruin, HashMap<Integer, String> businessParam) {
		try {
			Bundle bundle = new Bundle();
			// Share entries identify the item by cellid and subid and the viewer by loginUin; no
			// business map is attached.
			if (appid == 202) {
				bundle.putString("cellid", cellid);
				bundle.putString("subid", strsubid);
				bundle.putLong("uin", loginUin);
			} else {
				// A map supplied by the caller is written into directly, so keys 1, 2 and 7 in the
				// caller's own HashMap are overwritten by this call.
				if (businessParam == null)
					businessParam = new HashMap<Integer, String>();
				// Keys 2 and 1 both carry lloc, and key 7 is fixed at "1". For example, lloc "abc"
				// with a null map yields {1:"abc", 2:"abc", 7:"1"} wrapped in MapParcelable.
				businessParam.put(2, lloc);
				businessParam.put(1, lloc);
				businessParam.put(7, "1");
				bundle.putParcelable("businessparam", new MapParcelable(
						businessParam));

				bundle.putString("cellid", albumid);
				bundle.putLong("uin", uin);
				bundle.putString("lloc", lloc);
			}

			Intent intent = new Intent(context, QzoneDetailActivity.class);
			// Collapses every appid except 202 to 4, so a call with appid 311 still opens as a
			// photo entry with appid 4.
			bundle.putInt("appid", appid != 202 ? 4
					: appid);
			// Source is fixed at 2 here whatever the source argument holds.
			bundle.putInt("source", 2);
			// The sid argument travels under the feedid key.
			bundle.putString("feedid", strsid);
			intent.putExtra("refer", "getPhotoListEx");
			intent.putExtras(bundle);
			// The result returns to the calling Activity's onActivityResult with request code
			// 20130528. JumpQunPhotoDetail uses the same code, so a handler cannot tell the two
			// launches apart by code alone.
			context.startActivityForResult(intent,
					20130528);
		} catch (Exception e) {
			// Exceptions are only printed; the caller gets no signal that the jump did not happen.
			e.printStackTrace();
		}

	}

	/**
	 * Group-album variant. The qundetail flag set to 1 and the three group ids take the place of
	 * uin, appid and cellid. It uses the same source 2, refer value and request code as
	 * JumpPhotoDetail.
	 */
	static public void JumpQunPhotoDetail(Activity context, String qunid,
			String qunalbumid, String qunlloc) {
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("qundetail", 1);
			bundle.putString("qunid", qunid);
			bundle.putString("qunalbumid", qunalbumid);
			bundle.putString("qunlloc", qunlloc);
			bundle.putInt("source", 2);

			Intent intent = new Intent(context, QzoneDetailActivity.class);
			intent.putExtras(bundle);

			intent.putExtra("refer", "getPhotoListEx");
			context.startActivityForResult(intent,
					20130528);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to the dispatcher with source 0 and ownerUin 0. Because 0 is below 10001, later
	 * steps use the feed author's uin, and source 0 makes jumpFriendFeedDetail add the refer
	 * extra.
	 */
	static public void JumpPhotoDetail(Activity context, BusinessFeedData cell,
			String skinid) {
		JumpPhotoDetail(context, cell, skinid, 0, 0);
	}

	/**
	 * Passes the URL and identity values straight through as extras, with mqqflag 1 and refer
	 * "mqqChat". It uses startActivity, so no result comes back; ha3 is forwarded unchanged.
	 */
	static public void JumpDetailFromMQQ(Activity context, String cellqqUrl,
			String uin, String nickname, String strsid, byte[] ha3) {
		Intent intent = new Intent(context, QzoneDetailActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("nickname", nickname);
		intent.putExtra("sid", strsid);
		intent.putExtra("ha3", ha3);
		intent.putExtra("mqqflag", 1);
		intent.putExtra("cell_operation.qq_url", cellqqUrl);
		intent.putExtra("refer", "mqqChat");
		context.startActivity(intent);
	}

	// 跳转到独立空间的功能已关闭
	static private boolean jumpDuli(Context context) {
		// Constant false, so every caller's check takes its in-app branch: JumpMainpage goes on to
		// QZoneUserHomeActivity, and the dispatcher goes to jumpFriendFeedDetail or
		// jumpPassiveDetail.
		return false;
	}

	/**
	 * Returns false without launching when uin is 10000 or below or when jumpDuli is true. For
	 * example, uin 10000 returns false and uin 10001 launches the home page and returns true.
	 */
	static public boolean JumpMainpage(Activity context, long uin,
			int result_code) {
		if (uin <= 10000 || jumpDuli(context))
			return false;

		Intent intent = new Intent(context, QZoneUserHomeActivity.class);
		intent.putExtra("qqid", uin);
		// A negative result_code selects startActivity, so -1 means no result is wanted; zero or
		// more asks for a result under that code.
		if (result_code >= 0) {
			context.startActivityForResult(intent, result_code);
		} else {
			context.startActivity(intent);
		}
		return true;
	}

	/**
	 * Uses result code -1, which the four-argument overload does not pass on.
	 */
	static public void JumpMainpage(Activity context, long uin, String skinid) {
		JumpMainpage(context, uin, skinid, -1);
	}

	/**
	 * Tries the direct home-page launch first. Only if that returns false does it build an
	 * account-sync bundle and call jumpQzoneOrUrl with app id 1. Uins of 10000 or below do
	 * nothing.
	 */
	static public void JumpMainpage(Activity context, long uin, String skinid,
			int result_code) {
		try {
			if (uin > 10000) {
				// With jumpDuli false and uin above 10000, the overload starts the home page and
				// returns true, so the lines below run only when it returns false.
				if (JumpMainpage(context, uin, -1))
					return;

				// Stores skinid in the static field before the hand-off; jumpQzoneOrUrl later puts
				// getSkinid's theme-based value into the bundle.
				setSkinid(skinid);
				Bundle bundle = new Bundle();
				bundle.putLong("qqid", uin);
				bundle.putLong("uin", uin);
				bundle.putInt("tab", 1);
				bundle.putBoolean("isbackmenu", true);
				bundle.putString("selfUin",
						String.valueOf(LoginData.getInstance().getUin()));
				bundle.putString("AccountInfoSync", "mobileqq.service");
				bundle.putString("ClassNameSync",
						"com.syteria.QZonePersonHomeActivity");

				jumpQzoneOrUrl(context, 1, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 好友动态 / 接受礼物
	static public void jumpFriendFeedDetail(Activity context,
			BusinessFeedData cell, long ownerUin, boolean needCheckConfig) {
		// Gift entries (appId 333) open QZoneGiftDetailActivity and every other app id opens
		// QzoneDetailActivity; the bundle below is the same for both.
		Intent detailIntent;
		if (cell.getFeedCommInfo().appId == 333) {
			detailIntent = new Intent(context, QZoneGiftDetailActivity.class);
		} else {
			detailIntent = new Intent(context, QzoneDetailActivity.class);
		}

		Bundle data = new Bundle();

		// An ownerUin below 10001 counts as no owner. For example, ownerUin 0 sends the author's
		// uin from cell.getUser(), while 12345 is sent unchanged.
		if (ownerUin < 10001) {
			data.putLong("uin", cell.getUser().uin);
		} else {
			data.putLong("uin", ownerUin);
		}
		data.putInt("appid", cell.getFeedCommInfo().appId);
		data.putString("cellid", cell.getIdInfo().cellId);
		data.putString("subid", cell.getIdInfo().subId);
		// The whole feed object travels as a Parcelable under BusinessFeedData.STORE_KEY alongside
		// the separate id fields.
		data.putParcelable(BusinessFeedData.STORE_KEY, cell);

		// The business map is attached only when present; a null map leaves businessparam out of
		// the bundle.
		if (cell.getOperationInfo().busiParam != null)
			data.putParcelable("businessparam", new MapParcelable(
					cell.getOperationInfo().busiParam));

		// refer is set only on request; the dispatcher passes true when source is 0.
		if (needCheckConfig) {
			detailIntent.putExtra("refer", "getActiveFeeds");
		}

		detailIntent.putExtras(data);
		context.startActivity(detailIntent);
	}

	static public void jumpFriendFeedDetail(Activity context,
			BusinessFeedData cell, long ownerUin) {
		jumpFriendFeedDetail(context, cell, ownerUin, false);
	}

	//最近照片列表
	static public void jumpRecentPhotoListDetail(Activity context,
			RecentPhotoCacheData cell, long ownerUin) {
		// Same shape as jumpFriendFeedDetail but built from a cached recent-photo record. There is
		// no stored feed Parcelable and no gift branch, and refer is always getPhotoList. An
		// ownerUin below 10001 falls back to the record's own uin.
		Intent detailIntent = new Intent(context, QzoneDetailActivity.class);
		Bundle data = new Bundle();

		if (ownerUin < 10001) {
			data.putLong("uin", cell.uin);
		} else {
			data.putLong("uin", ownerUin);
		}
		data.putInt("appid", cell.appId);
		data.putString("cellid", cell.cellId);
		data.putString("subid", cell.subId);

		if (cell.busiParam != null)
			data.putParcelable("businessparam", new MapParcelable(cell.busiParam));

		detailIntent.putExtra("refer", "getPhotoList");
		detailIntent.putExtras(data);
		context.startActivity(detailIntent);
	}

	// 被动, 接受消息
	static public void jumpPassiveDetail(Activity context,
			BusinessFeedData cell, boolean needCheckConfig) {
		// The activity is chosen by the outer cell's appId. The uin, appid, ids and stored feed
		// come from its original feed, while ugckey and the business map come from the outer cell.
		Intent detailIntent;
		if (cell.getFeedCommInfo().appId == 333) {
			detailIntent = new Intent(context, QZoneGiftDetailActivity.class);
		} else
			detailIntent = new Intent(context, QzoneDetailActivity.class);
		Bundle data = new Bundle();
		// getOriginalFeed() must be non-null here; the dispatcher's passive branch checks it and
		// its user before calling.
		data.putLong("uin", cell.getOriginalFeed().getUser().uin);
		data.putInt("appid", cell.getOriginalFeed().getFeedCommInfo().appId);
		data.putString("cellid", cell.getOriginalFeed().getIdInfo().cellId);
		data.putString("subid", cell.getOriginalFeed().getIdInfo().subId);
		data.putString("ugckey", cell.getFeedCommInfo().encryptedUgcKey);
		data.putParcelable(BusinessFeedData.STORE_KEY, cell.getOriginalFeed());

		if (cell.getOperationInfo().busiParam != null)
			data.putParcelable("businessparam", new MapParcelable(
					cell.getOperationInfo().busiParam));

		// Source 1 from the dispatcher sets refer to getPassiveFeeds.
		if (needCheckConfig) {
			detailIntent.putExtra("refer", "getPassiveFeeds");
		}

		detailIntent.putExtras(data);
		context.startActivity(detailIntent);
	}

	/**
	 * Routes a feed entry by actionType. Types 0 (active) and 1 (passive) build a bundle per appId
	 * and then open an in-app detail screen. Type 2 opens actionUrl in the browser, and types 7
	 * and 11 open an app detail through AppClient; other action types do nothing. Any exception,
	 * including a NumberFormatException from a non-numeric gift id, is printed and the jump is
	 * dropped.
	 */
	static public void JumpPhotoDetail(Activity context, BusinessFeedData cell,
			String skinid, int source, long ownerUin) {
		try {
			setSkinid(skinid);
			// actionType chooses the route and appId chooses the bundle keys; both come from this
			// entry, not from its original feed.
			int action = cell.getFeedCommInfo().actionType;
			int appId = cell.getFeedCommInfo().appId;

			switch (action) {
			case 0:// 主动条目
			{
				Bundle bundle = new Bundle();
				bundle.putInt("appid", cell.getFeedCommInfo().appId);
				bundle.putString("cellid",
						String.valueOf(cell.getIdInfo().cellId));
				bundle.putString("subid",
						String.valueOf(cell.getIdInfo().subId));

				switch (appId) {
				case 2:// 日志
					bundle.putString("blogid", cell.getIdInfo().cellId);
					bundle.putString("authorid",
							String.valueOf(cell.getUser().uin));
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneBlogActivity");
					bundle.putString("feedkey", cell.getFeedCommInfo().encryptedFeedsKey);
					bundle.putString("summary", cell.summary);
					bundle.putString("title", cell.getTitleInfo().titleText);
					bundle.putLong("time", cell.getFeedCommInfo().time);
					if (cell.getUser() != null)
						bundle.putString("username", cell.getUser().nickname);
					break;
				case 4:// 照片
				{
					bundle.putString("ClassNameSync",
							"com.syteria.QZonePhotoCommentActivity");
					// The pictures fall back to the original feed's when this entry has none.
					CellPictureInfo picinfo = cell.getPictureInfo();
					if (picinfo == null)
						picinfo = cell.getOriginalFeed().getPictureInfo();
					bundle.putString("feedkey", cell.getFeedCommInfo().encryptedFeedsKey);

					if (cell.getUser() != null)
						bundle.putString("QZ_ALBUM_USERNAME",
								cell.getUser().nickname);

					bundle.putLong("uin", picinfo.uin);
					bundle.putString("QZ_ALBUM_ID", picinfo.albumId);
					bundle.putInt("uploadnum", picinfo.uploadNum);

					// The org_* keys point at the original feed only when it exists with a
					// positive appId, a user and a cellid. Otherwise they point at this entry,
					// with the picture owner's uin. For example, an original with appId 0 fails
					// the check, so org_appid becomes this entry's own appId.
					if (cell.getOriginalFeed() != null
							&& cell.getOriginalFeed().getFeedCommInfo().appId > 0
							&& cell.getOriginalFeed().getUser() != null
							&& cell.getOriginalFeed().getIdInfo().cellId != null) {
						bundle.putInt("org_appid", cell.getOriginalFeed().getFeedCommInfo().appId);
						bundle.putLong("org_uin", cell.getOriginalFeed().getUser().uin);
						bundle.putString("org_cellid", cell.getOriginalFeed().getIdInfo().cellId);
					} else {
						bundle.putInt("org_appid", cell.getFeedCommInfo().appId);
						bundle.putLong("org_uin", picinfo.uin);
						bundle.putString("org_cellid", cell.getIdInfo().cellId);
					}

					// Up to three pictures are copied into numbered keys, so a list of five sends
					// only the first three. An empty list sets sloc to an empty string and adds no
					// photo ids.
					ArrayList<PictureItem> albums = picinfo.pictures;
					if (albums.size() >= 1) {
						bundle.putString("QZ_PHOTO_ID",
								albums.get(0).caption);
						bundle.putString("sloc", albums.get(0).name);
						bundle.putString("QZ_PHOTO_URL",
								albums.get(0).bigUrl.url);
					} else {
						bundle.putString("sloc", "");
					}

					if (albums.size() >= 2) {
						bundle.putString("QZ_PHOTO_ID2",
								albums.get(1).caption);
						bundle.putString("QZ_PHOTO_URL2",
								albums.get(1).bigUrl.url);
					}

					if (albums.size() >= 3) {
						bundle.putString("QZ_PHOTO_ID3",
								albums.get(2).caption);
						bundle.putString("QZ_PHOTO_URL3",
								albums.get(2).bigUrl.url);
					}
				}
					break;
				// There is no break here: share entries set uin and share_id, then fall into
				// default, which adds objuin, appid, feedid and the generic ClassNameSync.
				case 202:// 分享
					if (cell.getUser() != null)
						bundle.putLong("uin", cell.getUser().uin);
					bundle.putString("share_id", cell.getIdInfo().cellId);
				// App ids not listed, and 202 through fall-through, end here; appid is put again
				// with the same value.
				default:
					if (cell.getUser() != null)
						bundle.putLong("objuin", cell.getUser().uin);
					bundle.putInt("appid", appId);
					bundle.putString("feedid", cell.getIdInfo().cellId);
					bundle.putString("ClassNameSync",
							"com.syteria.activities.QZoneDetailActivity");
					break;
				// 6100 is handled the same way as 311.
				case 311:// 说说
				case 6100:
					if (cell.getUser() != null)
						bundle.putString("buid",
								String.valueOf(cell.getUser().uin));
					bundle.putString("moodid", cell.getIdInfo().cellId);
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneMoodActivity");
					bundle.putString("MOOD_TEXT", cell.summary);
					bundle.putString("MOOD_USERNAME", cell.getUser().nickname);
					bundle.putLong("MOOD_TIME", cell.getFeedCommInfo().time);
					bundle.putString("feedkey", cell.getFeedCommInfo().encryptedFeedsKey);
					bundle.putString("moodusername", cell.getUser().nickname);
					bundle.putString("moodcurkey", cell.getFeedCommInfo().curLikeKey);
					bundle.putString("moodunikey", cell.getFeedCommInfo().orgLikeKey);
					break;
				case 333: {// 礼物
					CellGiftInfo gift = cell.getGiftInfo();
					// A null gift, or an empty giftType, adds no gift keys; the identity keys and
					// routing after the switch still run.
					if (gift == null)
						break;
					String giftType = gift.giftType;
					if (!TextUtils.isEmpty(giftType)) {
						// Types "100" and "101" take the audio variant, which keeps gift_id as a
						// string. Any other non-empty type parses giftId as a long. For example,
						// "123" gives 123L, while "abc" throws NumberFormatException and the outer
						// catch drops the jump.
						if ("100".equals(giftType) || "101".equals(giftType)) {
							bundle.putString("ClassNameSync",
									"com.syteria.activities.QZoneAudioGiftDetailActivity");
							bundle.putString("audio_url", gift.giftUrl3);
							bundle.putString("sender_nick",
									cell.getUser().nickname);
							bundle.putLong("sender_uin",
									cell.getUser().uin);
							bundle.putString("gift_id", gift.giftId);
							bundle.putString("getGiftBackId",
									gift.giftBackId);
						} else {
							bundle.putString("ClassNameSync",
									"com.syteria.activities.QZoneGiftDetailActivity");
							bundle.putLong("uin", cell.getUser().uin);
							bundle.putString("nick_name",
									cell.getUser().nickname);
							bundle.putLong("gift_id",
									Long.parseLong(gift.giftId));
							bundle.putString("getGiftBackId",
									gift.giftBackId);
							// gift_url prefers giftUrl1 and falls back to giftUrl2, which may
							// itself be null.
							bundle.putString("gift_url",
									gift.giftUrl1 != null ? gift.giftUrl1
											: gift.giftUrl2);
						}
						bundle.putBoolean("gift_is_recieved", true);
						bundle.putString("gift_name", gift.giftName);
						bundle.putString("gift_wish", gift.giftDesc);
						bundle.putBoolean("gift_internal", false);
						bundle.putString("gift_type", giftType);
						bundle.putString("gift_url_small",
								gift.giftUrl1 != null ? gift.giftUrl1 : "");
						bundle.putString("gift_url_big",
								gift.giftUrl2 != null ? gift.giftUrl2 : "");
						// audio_url is put again here, replacing the audio branch's value; a null
						// giftUrl3 ends up as an empty string.
						bundle.putString("audio_url",
								gift.giftUrl3 != null ? gift.giftUrl3 : "");
						bundle.putString("audio_background",
								gift.giftUrl4 != null ? gift.giftUrl4 : "");
					}
				}
					break;
				case 334:// 留言板
					// The board's host is ownerUin when it is 10001 or more, otherwise the
					// signed-in user; for example, ownerUin 0 gives LoginData's uin.
					if (ownerUin >= 10001)
						bundle.putString("spaceUin", String.valueOf(ownerUin));
					else
						bundle.putString("spaceUin",
								String.valueOf(LoginData.getInstance().getUin()));
					bundle.putString("msgid", cell.getIdInfo().cellId);
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneMessageActivity");
					if (cell.getUser() != null) {
						bundle.putString("messageUserName",
								cell.getUser().nickname);
						bundle.putString("messageuin",
								String.valueOf(cell.getUser().uin));
					}
					bundle.putString("message", cell.summary);
					bundle.putLong("pubdate", cell.getFeedCommInfo().time);
					break;
				}

				// Identity keys are added after the switch so every appId case carries them.
				bundle.putString("selfUin", String.valueOf(LoginData
						.getInstance().getUin()));
				bundle.putString("selfSid", String.valueOf(LoginData
						.getInstance().getSid()));

				bundle.putString("AccountInfoSync", "mobileqq.service");
				// jumpDuli returns false, so control goes to jumpFriendFeedDetail, which builds
				// its own bundle from cell. The bundle above reaches an activity only on the
				// jumpQzoneOrUrl branch.
				if (jumpDuli(context)) {
					jumpQzoneOrUrl(context, appId, bundle);
				} else {
					// Source 0 makes jumpFriendFeedDetail add refer getActiveFeeds.
					jumpFriendFeedDetail(context, cell, ownerUin,
							(source == 0));
				}
			}
				break;
			case 1:// 被动条目
			{
				// Passive entries describe their original feed; without it or its user nothing is
				// launched and the switch exits.
				BusinessFeedData feeddata = cell.getOriginalFeed();
				if (feeddata == null || feeddata.getUser() == null)
					break;

				Bundle bundle = new Bundle();
				// The base ids come from the original feed, while the inner switch below keys on
				// the outer entry's appId.
				bundle.putLong("uin", feeddata.getUser().uin);
				bundle.putInt("appid", feeddata.getFeedCommInfo().appId);
				bundle.putString("cellid",
						String.valueOf(feeddata.getIdInfo().cellId));
				bundle.putString("subid",
						String.valueOf(feeddata.getIdInfo().subId));
				// The outer entry's feed key is stored under feedId, with a capital I; the active
				// branch uses feedkey.
				bundle.putString("feedId", cell.getFeedCommInfo().encryptedFeedsKey);

				switch (appId) {
				case 2:// 日志
					bundle.putString("blogid", feeddata.getIdInfo().cellId);
					bundle.putString("authorid",
							String.valueOf(feeddata.getUser().uin));
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneBlogActivity");
					break;
				case 4:// 照片
				{
					bundle.putString("ClassNameSync",
							"com.syteria.QZonePhotoCommentActivity");
					// The fallback order is the reverse of the active branch: the original feed's
					// pictures first, then the outer entry's.
					CellPictureInfo picinfo = feeddata.getPictureInfo();
					if (picinfo == null)
						picinfo = cell.getPictureInfo();
					bundle.putString("feedkey", cell.getFeedCommInfo().encryptedFeedsKey);

					if (cell.getUser() != null)
						bundle.putString("QZ_ALBUM_USERNAME",
								feeddata.getUser().nickname);

					bundle.putString("QZ_ALBUM_ID", picinfo.albumId);
					bundle.putInt("uploadnum", picinfo.uploadNum);

					if (cell.getOriginalFeed() != null
							&& cell.getOriginalFeed().getFeedCommInfo().appId > 0
							&& cell.getOriginalFeed().getUser() != null
							&& cell.getOriginalFeed().getIdInfo().cellId != null) {
						bundle.putInt("org_appid", cell.getOriginalFeed().getFeedCommInfo().appId);
						bundle.putLong("org_uin", cell.getOriginalFeed().getUser().uin);
						bundle.putString("org_cellid", cell.getOriginalFeed().getIdInfo().cellId);
					} else {
						bundle.putInt("org_appid", cell.getFeedCommInfo().appId);
						bundle.putLong("org_uin", picinfo.uin);
						bundle.putString("org_cellid", cell.getIdInfo().cellId);
					}

					ArrayList<PictureItem> albums = picinfo.pictures;
					if (albums.size() >= 1) {
						bundle.putString("QZ_PHOTO_ID",
								albums.get(0).caption);
						bundle.putString("sloc", albums.get(0).name);
						bundle.putString("QZ_PHOTO_URL",
								albums.get(0).bigUrl.url);
					} else {
						bundle.putString("sloc", "");
					}

					if (albums.size() >= 2) {
						bundle.putString("QZ_PHOTO_ID2",
								albums.get(1).caption);
						bundle.putString("QZ_PHOTO_URL2",
								albums.get(1).bigUrl.url);
					}

					if (albums.size() >= 3) {
						bundle.putString("QZ_PHOTO_ID3",
								albums.get(2).caption);
						bundle.putString("QZ_PHOTO_URL3",
								albums.get(2).bigUrl.url);
					}
				}
					break;
				// Falls into default, as in the active branch, adding objuin and the generic
				// ClassNameSync.
				case 202:// 分享
					bundle.putLong("uin", feeddata.getUser().uin);
					bundle.putString("share_id", feeddata.getIdInfo().cellId);
				default:
					bundle.putLong("objuin", feeddata.getUser().uin);
					bundle.putString("ClassNameSync",
							"com.syteria.activities.QZoneDetailActivity");
					break;
				case 311:// 说说
				case 6100:
					bundle.putString("buid",
							String.valueOf(feeddata.getUser().uin));
					bundle.putString("moodid", feeddata.getIdInfo().cellId);
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneMoodActivity");
					break;
				case 333: {// 礼物
					CellGiftInfo gift = feeddata.getGiftInfo();
					if (gift == null)
						break;
					String giftType = gift.giftType;
					if (!TextUtils.isEmpty(giftType)) {
						if ("100".equals(giftType) || "101".equals(giftType)) {
							bundle.putString("ClassNameSync",
									"com.syteria.activities.QZoneAudioGiftDetailActivity");
							bundle.putString("audio_url", gift.giftUrl3);
							// Sender details come from the outer entry's user, while the gift
							// itself comes from the original feed.
							bundle.putString("sender_nick",
									cell.getUser().nickname);
							bundle.putLong("sender_uin",
									cell.getUser().uin);
							bundle.putString("gift_id", gift.giftId);
							bundle.putString("getGiftBackId",
									gift.giftBackId);
						} else {
							bundle.putString("ClassNameSync",
									"com.syteria.activities.QZoneGiftDetailActivity");
							bundle.putLong("uin", cell.getUser().uin);
							bundle.putString("nick_name",
									cell.getUser().nickname);
							bundle.putLong("gift_id",
									Long.parseLong(gift.giftId));
							bundle.putString("getGiftBackId",
									gift.giftBackId);
							bundle.putString("gift_url",
									gift.giftUrl1 != null ? gift.giftUrl1
											: gift.giftUrl2);
						}
						bundle.putBoolean("gift_is_recieved", true);
						bundle.putString("gift_name", gift.giftName);
						bundle.putString("gift_wish", gift.giftDesc);
						bundle.putBoolean("gift_internal", false);
						bundle.putString("gift_type", giftType);
						bundle.putString("gift_url_small",
								gift.giftUrl1 != null ? gift.giftUrl1 : "");
						bundle.putString("gift_url_big",
								gift.giftUrl2 != null ? gift.giftUrl2 : "");
						bundle.putString("audio_url",
								gift.giftUrl3 != null ? gift.giftUrl3 : "");
						bundle.putString("audio_background",
								gift.giftUrl4 != null ? gift.giftUrl4 : "");
					}
				}
					break;
				case 334:// 留言板
					if (ownerUin >= 10001)
						bundle.putString("spaceUin", String.valueOf(ownerUin));
					else
						bundle.putString("spaceUin",
								String.valueOf(LoginData.getInstance().getUin()));
					bundle.putString("msgid", feeddata.getIdInfo().cellId);
					bundle.putString("ClassNameSync",
							"com.syteria.QZoneMessageActivity");
					if (cell.getUser() != null) {
						bundle.putString("messageUserName",
								cell.getUser().nickname);
						bundle.putString("messageuin",
								String.valueOf(cell.getUser().uin));
					}
					break;
				}

				// Unlike the active branch, no selfSid is added, so getJumpUrlForTouchQzone has
				// only LoginData's sid to use.
				bundle.putString("selfUin", String.valueOf(LoginData
						.getInstance().getUin()));

				bundle.putString("AccountInfoSync", "mobileqq.service");
				if (jumpDuli(context)) {
					// 业务参数逐项以字符串形式带给空间
					if (cell.getOperationInfo().busiParam != null) {
						Map busiParam = cell.getOperationInfo().busiParam;
						// Each integer key becomes its decimal string; for example, a map {7: "1"}
						// puts "7" -> "1" in the bundle. Values are cast to String, so a value of
						// another type throws ClassCastException and the outer catch drops the
						// jump.
						for (Integer key : (Set<Integer>) busiParam.keySet()) {
							int intValue = key;
							bundle.putString("" + intValue, (String) busiParam.get(intValue));
						}
					}
					jumpQzoneOrUrl(context, appId, bundle);
				} else {
					// With jumpDuli false this is the path taken; source 1 adds refer
					// getPassiveFeeds.
					jumpPassiveDetail(context, cell, (source == 1));
				}
			}
				break;
			case 2:// 外链
			{
				// External links go straight to toBrowser; an empty actionUrl shows a toast
				// instead of navigating.
				toBrowser(cell.getFeedCommInfo().actionUrl, context,
						null);
			}
				break;
			// Type 7 opens the app detail with only the URL; type 11 also passes appId, subId and
			// source.
			case 7: {
				goToOtherApp(context, cell);
				break;
			}
			case 11: {
				goToOpApp(context, cell, source);
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static private void goToOpApp(Activity context, BusinessFeedData cell,
			int source) {
		CellFeedCommInfo cellinfo = cell.getFeedCommInfo();
		String url = cellinfo.actionUrl;

		// An empty or null actionUrl skips the call without any message.
		if (!TextUtils.isEmpty(url)) {
			AppClient.openAppDetail(context, url, cellinfo.appId,
					cell.getFeedCommInfo().subId, source);
		}
	}

	private static void setSkinid(String skinid) {
		// Overwrites the static field shared by every caller; the last write wins.
		JumpDetailUtil.skinid = skinid;
	}

	static private String getSkinid() {
		String currThemeName = null;

		if (skinMap == null) {
			skinMap = new HashMap<String, String>();
			skinMap.put("default_theme", "qq_skin_3_black");
			skinMap.put("Duck-theme", "qq_skin_5_christmas");
			skinMap.put("bluesea", "qq_skin_1_blue");
		}

		// A theme name other than the three keys, or null, gives a null skin id, which
		// jumpQzoneOrUrl still puts into the bundle.
		currThemeName = ThemeDownloadAndSetActivity.getReportCurrThemeName();
		String skinid = skinMap.get(currThemeName);

		return skinid;

	}

	static private void goToOtherApp(Activity context, BusinessFeedData cell) {
		String url = cell.getFeedCommInfo().actionUrl;
		// An empty or null actionUrl does nothing.
		if (!TextUtils.isEmpty(url))
			AppClient.openAppDetail(context, url);
	}

	static public boolean checkQZoneInstalled(Context context, int minVersion) {
		// True only when the package is found, its first declared activity has a name and
		// versionCode is at least minVersion. For example, minVersion 100 with versionCode 99
		// gives false. A package that is not installed is caught and yields false.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					PACKAGENAME_QZONE, PackageManager.GET_ACTIVITIES);
			if (pi.activities[0].name != null) {
				if (pi.versionCode >= minVersion)
					return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return false;
	}

	static private String getJumpUrlFromConfig(int appId) {
		// Maps the app id to a config section key, asks QzoneConfig under group JumpQzone, then
		// falls back to the built-in map and finally DEFAULT_DETAIL_URL_OTHER. For example, appId
		// 6100 uses section TouchQzoneMood; if that is null, the map has no 6100, so the "other"
		// template comes back and the mood case later fills only {buid} and {moodid}.
		String sectionKey = "";
		switch (appId) {
			case 2: // 日志
				sectionKey = "TouchQzoneBlog";
				break;
	
			case 4: // 照片
				sectionKey = "TouchQzonePhoto";
				break;
	
			case 311: // 说说
			case 6100:
				sectionKey = "TouchQzoneMood";
				break;
	
			case 333: // 礼物
				sectionKey = "TouchQzoneGift";
				break;
	
			case 334: // 留言板
				sectionKey = "TouchQzoneMsgb";
				break;
	
			case 1: // 个人主页
				sectionKey = "TouchQzoneProfile";
				break;
	
			case 202: // 分享
				sectionKey = "TouchQzoneShare";
				break;
	
			default:
				sectionKey = "TouchQzoneOther";
				break;
		}
	
		// Only null triggers the fallback. An empty string from config is returned as it is, and
		// getJumpUrlForTouchQzone then skips all substitution.
		String jumpUrl = QzoneConfig.getInstance().getConfig(
				"JumpQzone", sectionKey);
	
		// 如果从配表中没有发现合适的数据，那么从本地默认拿
		if (jumpUrl == null) {
			jumpUrl = defaultTouchQzoneUrls.get(appId);
			// 如果本地都拿不到默认的,那么就拿太默认的默认
			if (jumpUrl == null) {
				jumpUrl = DEFAULT_DETAIL_URL_OTHER;
			}
	
			QZLog.w(tag,
					"read touchqzone url from config failed, type = " + appId
							+ ", use default: " + jumpUrl);
		}
	
		return jumpUrl;
	}

	static private String getJumpUrlForTouchQzone(int appId, Bundle bundle) {
		// Returns null only for a null bundle. Otherwise it returns the template with {sid} and
		// {g_f} filled, followed by the placeholders specific to the app id.
		if (bundle == null)
			return null;

		String jumpUrl = getJumpUrlFromConfig(appId);

		if (!TextUtils.isEmpty(jumpUrl)) { // 读取到了有效的链接
			// 设置sid
			String sid = LoginData.getInstance().getSid();
			// The live session sid wins. The bundle's selfSid, set only by the dispatcher's active
			// branch, is the fallback, and a sid that is still empty becomes an empty string in
			// the URL.
			if (TextUtils.isEmpty(sid))
				sid = bundle.getString("selfSid");
			if (TextUtils.isEmpty(sid))
				QZLog.w(tag, "SID is empty!");

			// 设置其它通用参数
			jumpUrl = jumpUrl.replace("{sid}", sid == null ? "" : sid).replace("{g_f}",
					String.valueOf(URL_g_f));

			// 分 type 设置参数
			try {
				// String.replace throws NullPointerException when a bundle value is null. The
				// catch then returns the URL with only sid and g_f filled, because the failing
				// chain never reaches its assignment.
				switch (appId) {
				case 1: // 个人主页
					jumpUrl = jumpUrl.replace("{uin}",
							String.valueOf(bundle.getLong("qqid")));
					break;

				case 2: // 日志
					jumpUrl = jumpUrl.replace("{blogid}",
							bundle.getString("blogid")).replace("{authorid}",
							bundle.getString("authorid"));
					break;

				case 4: // 照片
					// Optional photo values are turned into empty text when null, but QZ_ALBUM_ID
					// is not, so a null album id ends in the catch. {lloccode} takes the
					// QZ_PHOTO_ID value, and ints and longs that are not in the bundle read as 0.
					String subid = bundle.getString("subid");
					subid = (subid == null) ? "" : subid;
					String lloc = bundle.getString("QZ_PHOTO_ID");
					lloc = (lloc == null) ? "" : lloc;
					String sloc = bundle.getString("sloc");
					sloc = (sloc == null) ? "" : sloc;
					String orgCellId = bundle.getString("org_cellid");
					orgCellId = (orgCellId == null) ? "" : orgCellId;

					jumpUrl = jumpUrl
							.replace("{QZ_ALBUM_ID}",
									bundle.getString("QZ_ALBUM_ID"))
							.replace("{subid}", subid).replace("{sloc}", sloc)
							.replace("{lloccode}", lloc)
							.replace("{uploadnum}",
									String.valueOf(bundle
											.getInt("uploadnum")))
							.replace("{org_appid}",
									String.valueOf(bundle.getInt("org_appid")))
							.replace("{org_uin}",
									String.valueOf(bundle.getLong("org_uin")))
							.replace("{org_cellid}", orgCellId)
							.replace("{uin}",
									String.valueOf(bundle.getLong("uin")));
					break;

				case 311: // 说说
				case 6100:
					jumpUrl = jumpUrl.replace("{buid}", bundle.getString("buid"))
							.replace("{moodid}", bundle.getString("moodid"));
					break;

				case 333: // 礼物
					// {gift_id} is filled from getGiftBackId, not from gift_id.
					jumpUrl = jumpUrl.replace("{gift_id}",
							bundle.getString("getGiftBackId")).replace("{uin}",
							String.valueOf(bundle.getLong("uin")));
					break;

				case 334: // 留言板
					jumpUrl = jumpUrl
							.replace("{spaceUin}",
									bundle.getString("spaceUin")).replace(
									"{msgid}", bundle.getString("msgid"));
					break;

				case 202: // 分享
					jumpUrl = jumpUrl.replace("{share_id}",
							bundle.getString("share_id")).replace("{uin}",
							String.valueOf(bundle.getLong("uin"))); // 分享的参数用的是uin，不是hostuin
					break;

				default:
					jumpUrl = jumpUrl
							.replace("{feedid}", bundle.getString("feedid"))
							.replace("{appid}",
									String.valueOf(bundle.getInt("appid")))
							.replace("{objuin}",
									String.valueOf(bundle.getLong("objuin")));
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jumpUrl;
	}

	static public void jump2Url(Context context, int appId, Bundle bundle) {
		// A null bundle does nothing; otherwise the filled URL is logged, traced and opened with
		// toBrowser. If config supplied an empty string, that empty URL reaches toBrowser, which
		// shows a toast instead.
		if (bundle == null)
			return;

		String url = getJumpUrlForTouchQzone(appId, bundle);
		if (url != null) {
			ProtocolLog.get().log(tag, "url : " + url);
			KeyPointTrace.getTrace("qzone_to_detail").logMessage(
					"jumpQzoneOrUrl to url, url:" + url);
			toBrowser(url, context, null);
		}
	}

	/**
	 * Starts the fixed sync-account activity in package PACKAGENAME_QZONE with the caller's
	 * bundle, which gains a skinid entry in place, then reports the version name. NEW_TASK lets a
	 * Context that is not an Activity start it, and MULTIPLE_TASK opens it in a separate task.
	 */
	@SuppressLint("InlinedApi")
	static private void jumpQzoneOrUrl(Context context, int appId, Bundle bundle) {
		// 跳转到本地空间（硬编码）
		String versionName = getVersionName(context, PACKAGENAME_QZONE);

		Intent qzoneIntent = new Intent();
		qzoneIntent.setClassName(PACKAGENAME_QZONE,
				"com.syteria.QZoneSyncAccountActivity");
		bundle.putString("skinid", getSkinid());
		qzoneIntent.putExtras(bundle);
		qzoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(qzoneIntent);
		AccManager.jumpQZone(versionName);
		QZLog.i("QZLog", "jump to qzone " + versionName);
	}

	static private boolean checkQZoneVersionInBlack(String version)
	{ 
		// An empty version, or an empty or absent BlackListVersion config, is never blacklisted. A
		// ';'-separated entry ending in '.' matches as a prefix; any other entry must match
		// exactly. With "6.1.;6.2.0", version "6.1.3" matches by prefix, while "6.2.01" matches
		// neither.
		if ( !TextUtils.isEmpty(version)) {
			String blacklist = QzoneConfig.getInstance().getConfig(
					"JumpQzone",
					"BlackListVersion");
	
			// 例子："5.5.;5.5.0"，表示不让5.5.开头及5.5.0的版本
			if ( !TextUtils.isEmpty(blacklist)) {
				String[] versions = blacklist.split(";");
				for (int i = 0; i < versions.length; i++) {
					String blackVersion = versions[i];
	
					// 严格匹配
					if ( !blackVersion.endsWith(".")) {
						if (version.equals(blackVersion)) {
							QZLog.w(tag, "Qzone version (" + version
									+ ") is in blacklist: " + blacklist);
							return true;
						}
					}
					// 前缀匹配
					else {
						if (version.startsWith(blackVersion)) {
							QZLog.w(tag, "Qzone version (" + version
									+ ") is in blacklist: " + blacklist);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	static public String getVersionName(Context context, String pkgName) {
		// Returns the package's versionName, or an empty string when the package is not installed.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					pkgName, PackageManager.GET_ACTIVITIES);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	static public void toBrowser(String url, Context context, byte[] post_data) {
		// Three routes. An empty URL shows a toast and logs. The two arouse scheme prefixes open
		// in-app screens with CLEAR_TOP. Any other URL goes to QQBrowserDelegationActivity as both
		// an extra and the Intent data.
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showToast(R.string.qz_publish_mood_default_content);
			QZLog.w("QZLog", "browse url fail:" + url);
		} else {
			if (url.startsWith("mqzone://arouse/newmoodsignin")) {
				Intent signinIntent = new Intent(context,
						QzoneSealSelectActivity.class);
				signinIntent.putExtra("groupId", "test");

				signinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// 跳转到签到页面
				context.startActivity(signinIntent);

			} else if (url.startsWith("mqzone://arouse/setcover")) {
				Intent coverSettingIntent = new Intent(context,
						QZoneCoverSettingActivity.class);
				// The cover screen receives the signed-in user's cached cover as CurrentCover.
				coverSettingIntent.putExtra("CurrentCover",
						QZoneBusinessService.getInstance().getCoverService()
								.getCoverCache(LoginData.getInstance().getUin()));

				coverSettingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				context.startActivity(coverSettingIntent);
			} else {
				Intent browserIntent = new Intent(context,
						QQBrowserDelegationActivity.class);
				// post_data may be null, in which case the extra holds null.
				browserIntent.putExtra("post_data", post_data);
				browserIntent.putExtra("url", url);
				browserIntent.putExtra("fromQZone", true);
				browserIntent.putExtra("injectrecommend", true);
				browserIntent.setData(Uri.parse(url));
				context.startActivity(browserIntent);
				// Only the browser route is reported to AccManager; the two in-app scheme routes
				// are not.
				AccManager.jumpQZoneWap(url);
				QZLog.i("QZLog", "jump to browser");
			}
		}
	}

	static public void browseWithSid(Context context, String url) {
		// Wraps the target in a fixed URL-check endpoint. The URL is percent-encoded into url=,
		// &sid= is added only for a sid that is non-null and non-empty, and &srctype=touch always
		// ends the string before toBrowser opens it.
		StringBuffer sb = new StringBuffer(
				"https://www.urlshare.cn/mqz_url_check?url=");
		sb.append(URLEncoder.encode(url));

		String sid = LoginData.getInstance().getSid();
		if (sid != null && !sid.equals("")) {
			sb.append("&sid=");
			sb.append(URLEncoder.encode(sid));
		}

		sb.append("&srctype=touch");

		toBrowser(sb.toString(), context, null);
	}

	static public boolean checkPackageInstalled(Context context, String pkg) {
		// Scans every installed package for an exact name match, so the cost grows with the number
		// of packages on the device. GET_SERVICES changes only what each PackageInfo carries, not
		// the match.
		List<PackageInfo> packageInfowrapper = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo info : packageInfowrapper) {
			if (pkg.equals(info.packageName)) {
				return true;
			}
		}
		return false;
	}

	static public void JumpPhotoList(Context context, String cellId, Long uin, String name) {
		// Starts whatever intent IntentFactory returns for this album, passing 0 as its last
		// argument.
		Intent qzoneHome = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(context, cellId, uin, name, 0);
		context.startActivity(qzoneHome);
	}
}
