package com.tencent.mobileqq.app;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.widget.TimedSliderSwitch;
import com.tencent.mobileqq.persistence.EntityManager;

import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CardLoadThread;
import unnamed.CardVoteThread;

/**
 * The profile card business: the cards of the account and its contacts, kept in the account's
 * database, and the requests that change the account's own. Each request sends its command with
 * the caller's arguments; the answer tells the CardObservers.
 */
public class CardHandler extends BusinessHandler {
	/** Where the pictures of the top of a card are kept. */
	public static final String TOP_IMAGE_PATH = AppConstants.SDCARD_PATH + "card/top/";
	/** Where the lists of a card's visitors are kept. */
	public static final String LBS_CACHE_PATH = AppConstants.SDCARD_PATH + "card/lbs";

	public CardHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return CardObserver.class;
	}

	/**
	 * An answer. The voters of the account's own card (the list its card's vote row opens) are seen
	 * now: CardVoteThread keeps them as the latest voters and clears the card's new-vote count.
	 */
	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		if (req != null && res != null && res.isSuccess() && "VisitorSvc.ReqGetVoterList".equals(req.getServiceCmd())
				&& data instanceof Object[] && ((Object[]) data).length > 1 && app != null
				&& app.getCurrentAccountUin() != null && app.getCurrentAccountUin().equals(((Object[]) data)[0])
				&& ((Object[]) data)[1] instanceof ArrayList)
			new CardVoteThread(this, 0, (ArrayList) ((Object[]) data)[1]).start();
		super.onReceive(req, res, data);
	}

	/** Makes the folders the cards' files go in. */
	public static void createDirs() {
		new File(TOP_IMAGE_PATH).mkdirs();
		new File(LBS_CACHE_PATH).mkdirs();
	}

	/** The album photo keys of a card's joined key string, in order. */
	public static LinkedList<String> getFileKeysHexStr(String joined) {
		return LbsPortraitUtil.getFileKeysHexStr(joined);
	}

	/** The size album photos are shown in: 960 when the screen's longer edge is 800 or more, else 640. */
	public static int getAlbumBigImgScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int edge = Math.max(dm.widthPixels, dm.heightPixels);
		return edge >= 800 ? LbsPortraitUtil.IMG_SCALE_960 : LbsPortraitUtil.IMG_SCALE_640;
	}

	/** The file of the album photo with this hex key in this size. */
	public static String getPortrailPath(String fileKey, int scale) {
		return LbsPortraitUtil.getPortrailPath(fileKey, scale);
	}

	/** The joined form of album photo keys that getFileKeysHexStr splits again. */
	public static String joinFileKeys(LinkedList keys) {
		return LbsPortraitUtil.joinFileKeys(keys);
	}

	/** The size album thumbnails are fetched in (the 120 size that photo lists show). */
	public static int getAlbumThumbScale(Context context) {
		return LbsPortraitUtil.IMG_SCALE_120;
	}

	private static final String KEY_TEMP_AVATAR = "temp_avatar_file_key";
	private static final String KEY_TEMP_COVER = "temp_cover_file_key";

	/**
	 * The key (or path) of the avatar the account is uploading, kept in the account's preferences
	 * until the upload ends; null or "" when none is pending.
	 */
	public static String getTempAvatarFileKey(Context context, String uin) {
		return context.getSharedPreferences(uin, Context.MODE_PRIVATE).getString(KEY_TEMP_AVATAR, null);
	}

	public static void setTempAvatarFileKey(Context context, String uin, String key) {
		context.getSharedPreferences(uin, Context.MODE_PRIVATE).edit().putString(KEY_TEMP_AVATAR, key).commit();
	}

	/** The key of the cover picture the account has just set, until the card shows it. */
	public static String getTempCoverFileKey(Context context, String uin) {
		return context.getSharedPreferences(uin, Context.MODE_PRIVATE).getString(KEY_TEMP_COVER, null);
	}

	public static void setTempCoverFileKey(Context context, String uin, String key) {
		context.getSharedPreferences(uin, Context.MODE_PRIVATE).edit().putString(KEY_TEMP_COVER, key).commit();
	}

	/** Deletes a kept file (a cached visitor list). */
	public static void deleteCache(String path) {
		if (path != null)
			new File(path).delete();
	}

	/** The card kept for a uin, or null when there is none. */
	public Card getCard(String uin) {
		if (app == null || uin == null)
			return null;
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return (Card) em.find(Card.class, "uin=?", new String[] { uin });
		} finally {
			em.close();
		}
	}

	/** Each voter of the list (CardProfile) shows its face in the slider. */
	public static void initSlideSwitcher(List voters, TimedSliderSwitch switcher) {
		if (switcher == null)
			return;
		for (Object item : voters) {
			if (item instanceof CardProfile)
				switcher.addIcon(Long.valueOf(((CardProfile) item).lEctID), (short) ((CardProfile) item).wFace);
		}
	}

	/**
	 * Loads the card kept for a uin (made from the friend's data when none is kept) off the UI thread
	 * (CardLoadThread); the observers hear it as onCardInitComplete, which tells onCardDownload.
	 */
	public void loadCard(String uin) {
		new CardLoadThread(this, "CardLoadThread", uin, 0, true).start();
	}

	public void requestCard(String uin, int requestId) {
		request("SummaryCard.ReqSummaryCard", CardObserver.TYPE_GET_CARD_2, uin, requestId);
	}

	/** Votes once for (likes) the card of uin; no observer is told the answer. */
	public void requestVote(String selfUin, String uin) {
		request("VisitorSvc.ReqFavorite", -1, selfUin, uin);
	}

	/**
	 * Asks for the people who visited uin's card (or who liked it, voters), the page after cookie
	 * (0 the first); the card observers hear onGetVisitors or onGetVoters, a failed answer naming uin.
	 */
	public void requestVisitors(String uin, boolean voters, long cookie) {
		if (voters)
			requestWithData("VisitorSvc.ReqGetVoterList", CardObserver.TYPE_GET_VOTERS_7, new Object[] { uin }, uin, cookie);
		else
			requestWithData("VisitorSvc.ReqGetVisitorList", CardObserver.TYPE_GET_VISITORS_6, new Object[] { uin }, uin, cookie);
	}

	/** Asks for a game player's card; observers hear TYPE_GET_KPL_CARD. */
	public void requestKplCard(String uin) {
		request("SummaryCard.ReqKplCard", CardObserver.TYPE_GET_KPL_CARD, uin);
	}

	/**
	 * Asks for count keys of uin's album from index start on (nextMid: the token the last page gave,
	 * empty for the first); observers hear onGotPagedAlbumKeys2, told uin and nextMid when it fails.
	 */
	public void requestPagedAlbumKeys(String uin, int start, int count, byte[] nextMid) {
		requestWithData("SummaryCard.ReqGetFace", CardObserver.TYPE_GOT_PAGED_ALBUM_KEYS2_5,
				new Object[] { uin, null, Long.valueOf(0L), nextMid }, uin, start, count, nextMid);
	}

	public void requestFaceList(String uin, int timeStamp) {
		request("SummaryCard.ReqFace", CardObserver.TYPE_GET_PORTRAIT_ALBUM_5, uin, timeStamp);
	}

	public void requestBirthdayInfo(String uin, String extra) {
		request("SummaryCard.ReqBirthday", CardObserver.TYPE_GOT_FULL_INFO_3, uin, extra);
	}

	/** Reports uin as unsafe for selfUin (chatUin: the chat it was met in, or ""); observer hears TYPE_SAFETY_REPORT. */
	public void safetyReport(String chatUin, String uin, String selfUin, BusinessObserver observer) {
		ToServiceMsg msg = createToServiceMsg("ProfileService.ReqSafetyReport", observer);
		msg.extraData.putInt(KEY_NOTIFY_TYPE, CardObserver.TYPE_SAFETY_REPORT);
		msg.attributes.put(KEY_ARGS, new Object[] { chatUin, uin, selfUin });
		send(msg);
	}

	public void setNickname(String nickname, String extra) {
		request("ProfileService.SetUserInfoReq", CardObserver.TYPE_SET_USER_INFO_2, nickname, extra);
	}

	public void setBirthday(int birthday, String extra) {
		request("ProfileService.SetUserInfoReq", CardObserver.TYPE_SET_USER_INFO_2, birthday, extra);
	}

	/** Sets the account's gender: 0 male, 1 female. */
	public void setGender(byte gender, String extra) {
		request("ProfileService.SetUserInfoReq", CardObserver.TYPE_SET_USER_INFO_2, gender, extra);
	}

	public void updateIntro(String uin, String intro) {
		request("ProfileService.SetUserInfoReq", CardObserver.TYPE_SET_CARD_RESULT_2, uin, intro);
	}

	/** Asks for a card in full: the viewer, the card's uin, its source and what the card holds already. */
	public void requestCardDetail(String selfUin, String uin, int comeFrom, long feedPreviewTime, byte getControl,
			long lastVoteTime, long lastVisitorTime, byte[] seed, String extra) {
		request("SummaryCard.ReqSummaryCard", CardObserver.TYPE_GET_CARD_2, selfUin, uin, comeFrom, feedPreviewTime,
				getControl, lastVoteTime, lastVisitorTime, seed, extra);
	}

	/** Changes one field of the account's card (2: the cover picture given by its key). */
	public void modifyCardInfo(int field, byte op, Object value, byte[] data, Object extra1, Object extra2) {
		request("SummaryCard.SetCard", CardObserver.TYPE_SET_CARD_RESULT_2, field, op, value, data, extra1, extra2);
	}

	/** Sets the tags of the account's card: all of them, and the ones removed and added. */
	public void updateCardTags(String uin, int field, byte op, ArrayList<QQService.TagInfo> tags, Object extra,
			ArrayList removed, ArrayList added) {
		request("SummaryCard.SetCard", CardObserver.TYPE_SET_CARD_RESULT_2, uin, field, op, tags, extra, removed, added);
	}

	/** The account's voice introduction is uploaded (its uuid): the card is set to it. */
	public void onVoiceIntroUploaded(String selfUin, String uin, String uuid, short channelType) {
		request("SummaryCard.SetCard", CardObserver.TYPE_SET_CARD_RESULT_2, selfUin, uin, uuid, Short.valueOf(channelType));
	}

	/**
	 * The transfer of a card's voice introduction ended (fileType 0 an upload): an uploaded one is
	 * kept on the card, and the card's observers are told (onCardUpdated).
	 */
	public void onVoiceIntroTransEnd(String uin, String uuid, int fileType, boolean success) {
		Card card = null;
		if (app != null && uin != null) {
			EntityManager em = app.getEntityManagerFactory().createEntityManager();
			try {
				card = (Card) em.find(Card.class, "uin=?", new String[] { uin });
				if (card != null && success && fileType == 0) {
					card.strVoiceFilekey = uuid;
					em.update(card);
				}
			} finally {
				em.close();
			}
		}
		notifyUI(CardObserver.TYPE_CARD_UPDATED_2, success, card);
	}

	/** Keeps the latest voters of an account's card, for showing before the card is fetched again. */
	public static void storeLastestVoterList(String uin, ArrayList voters) {
		writeList(LBS_CACHE_PATH + "/" + uin + ".voters", voters);
	}

	/** The latest voters kept for the account's card, or null when none are kept. */
	public ArrayList getLastVoterList() {
		return app == null ? null : readList(LBS_CACHE_PATH + "/" + app.getCurrentAccountUin() + ".voters");
	}

	/** The music list kept for the account's card, or null when none is kept. */
	public ArrayList getMusicList() {
		return app == null ? null : readList(LBS_CACHE_PATH + "/" + app.getCurrentAccountUin() + ".music");
	}

	private static void writeList(String path, ArrayList list) {
		ObjectOutputStream out = null;
		try {
			new File(LBS_CACHE_PATH).mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(list);
		} catch (Exception e) {
			new File(path).delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static ArrayList readList(String path) {
		File f = new File(path);
		if (!f.exists())
			return null;
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			Object o = in.readObject();
			return o instanceof ArrayList ? (ArrayList) o : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
