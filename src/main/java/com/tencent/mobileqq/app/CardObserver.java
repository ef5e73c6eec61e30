package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.KplCard;
import com.tencent.mobileqq.data.CardProfile;
import java.util.ArrayList;

/**
 * Told the outcome of Card requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 * The numbers the first commit's card loaders (CardLoadThread) use stand: 30 a card loaded
 * {card, isFriend, request sequence}; 6 and 7 (the own card's voters and music list) have no callback.
 */
public class CardObserver implements BusinessObserver {
	public static final int TYPE_ADD_PORTRAIT2_4 = 1;
	public static final int TYPE_ADD_PORTRAIT3_4 = 2;
	public static final int TYPE_CARD_DOWNLOAD_2 = 3;
	public static final int TYPE_CARD_DOWNLOAD2_2 = 4;
	public static final int TYPE_CARD_DOWNLOADED_2 = 5;
	public static final int TYPE_CARD_INIT_COMPLETE_4 = 30;
	public static final int TYPE_CARD_INIT_COMPLETE2_4 = 32;
	public static final int TYPE_CARD_INIT_COMPLETE3_4 = 8;
	public static final int TYPE_CARD_UPDATE_2 = 9;
	public static final int TYPE_CARD_UPDATED_2 = 10;
	public static final int TYPE_DELETE_PORTRAIT_4 = 11;
	public static final int TYPE_DELETE_PORTRAIT2_4 = 12;
	public static final int TYPE_DELETE_PORTRAIT3_4 = 13;
	public static final int TYPE_FRIEND_OPERATION_RESULT_2 = 14;
	public static final int TYPE_GET_CARD_2 = 15;
	public static final int TYPE_GET_PORTRAIT_ALBUM_5 = 16;
	public static final int TYPE_GET_VISITORS_6 = 17;
	public static final int TYPE_GET_VOTERS_7 = 18;
	public static final int TYPE_GOT_FULL_INFO_3 = 19;
	public static final int TYPE_GOT_PAGED_ALBUM_KEYS2_5 = 20;
	public static final int TYPE_GREETING_RECEIVED_2 = 21;
	public static final int TYPE_GREETING_RECV_2 = 22;
	public static final int TYPE_PORTRAIT_VERIFY_CODE2_3 = 23;
	public static final int TYPE_REQ_ALBUM2_3 = 24;
	public static final int TYPE_REQ_ALBUM3_3 = 25;
	public static final int TYPE_SET_CARD_RESULT_2 = 26;
	public static final int TYPE_SET_SELF_SIGNATURE_RESULT_2 = 27;
	public static final int TYPE_SET_USER_INFO_2 = 28;
	public static final int TYPE_UPDATE_CARD_2 = 29;
	public static final int TYPE_GET_KPL_CARD = 31;
	/** The answer to a safety report (CardHandler.safetyReport), which the reporter's observer hears. */
	public static final int TYPE_SAFETY_REPORT = 33;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_ADD_PORTRAIT2_4:
			onAddPortrait2(isSuccess, (String) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (Card) arg(args, 2, null));
			break;
		case TYPE_ADD_PORTRAIT3_4:
			onAddPortrait3(isSuccess, (String) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (Card) arg(args, 2, null));
			break;
		case TYPE_CARD_DOWNLOAD_2:
			onCardDownload(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_CARD_DOWNLOAD2_2:
			onCardDownload2(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_CARD_DOWNLOADED_2:
			onCardDownloaded(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_CARD_INIT_COMPLETE_4:
			onCardInitComplete(isSuccess, (Card) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE), (Integer) arg(args, 2, Integer.valueOf(0)));
			break;
		case TYPE_CARD_INIT_COMPLETE2_4:
			onCardInitComplete2(isSuccess, (Card) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE), (Integer) arg(args, 2, Integer.valueOf(0)));
			break;
		case TYPE_CARD_INIT_COMPLETE3_4:
			onCardInitComplete3(isSuccess, (Card) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE), (Integer) arg(args, 2, Integer.valueOf(0)));
			break;
		case TYPE_CARD_UPDATE_2:
			onCardUpdate(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_CARD_UPDATED_2:
			onCardUpdated(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_DELETE_PORTRAIT_4:
			onDeletePortrait(isSuccess, (Card) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (Byte) arg(args, 2, Byte.valueOf((byte) 0)));
			break;
		case TYPE_DELETE_PORTRAIT2_4:
			onDeletePortrait2(isSuccess, (Card) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (byte[]) arg(args, 2, null));
			break;
		case TYPE_DELETE_PORTRAIT3_4:
			onDeletePortrait3(isSuccess, (Card) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)), (byte[]) arg(args, 2, null));
			break;
		case TYPE_FRIEND_OPERATION_RESULT_2:
			onFriendOperationResult(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_GET_CARD_2:
			onGetCard(isSuccess, (Object) arg(args, 0, null));
			break;
		case TYPE_GET_PORTRAIT_ALBUM_5:
			onGetPortraitAlbum(isSuccess, (String) arg(args, 0, null), (ArrayList) arg(args, 1, null), (Long) arg(args, 2, Long.valueOf(0L)), (Byte) arg(args, 3, Byte.valueOf((byte) 0)));
			break;
		case TYPE_GET_VISITORS_6:
			onGetVisitors(isSuccess, (String) arg(args, 0, null), (ArrayList) arg(args, 1, null), (Long) arg(args, 2, Long.valueOf(0L)), (Long) arg(args, 3, Long.valueOf(0L)), (byte[]) arg(args, 4, null));
			break;
		case TYPE_GET_VOTERS_7:
			onGetVoters(isSuccess, (String) arg(args, 0, null), (ArrayList) arg(args, 1, null), (Long) arg(args, 2, Long.valueOf(0L)), (Long) arg(args, 3, Long.valueOf(0L)), (byte[]) arg(args, 4, null), (Card) arg(args, 5, null));
			break;
		case TYPE_GOT_FULL_INFO_3:
			onGotFullInfo(isSuccess, (String) arg(args, 0, null), (Card) arg(args, 1, null));
			break;
		case TYPE_GOT_PAGED_ALBUM_KEYS2_5:
			onGotPagedAlbumKeys2(isSuccess, (String) arg(args, 0, null), (ArrayList) arg(args, 1, null), (Long) arg(args, 2, Long.valueOf(0L)), (byte[]) arg(args, 3, null));
			break;
		case TYPE_GREETING_RECEIVED_2:
			onGreetingReceived(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_GREETING_RECV_2:
			onGreetingRecv(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_PORTRAIT_VERIFY_CODE2_3:
			onPortraitVerifyCode2(isSuccess, (String) arg(args, 0, null), (String) arg(args, 1, null));
			break;
		case TYPE_REQ_ALBUM2_3:
			onReqAlbum2(isSuccess, (Card) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_REQ_ALBUM3_3:
			onReqAlbum3(isSuccess, (Card) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_SET_CARD_RESULT_2:
			onSetCardResult(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_SET_SELF_SIGNATURE_RESULT_2:
			onSetSelfSignatureResult(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_SET_USER_INFO_2:
			onSetUserInfo(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_UPDATE_CARD_2:
			onUpdateCard(isSuccess, (Card) arg(args, 0, null));
			break;
		case TYPE_GET_KPL_CARD:
			onGetKplCard(isSuccess, (KplCard) arg(args, 0, null));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onGetKplCard(boolean isSuccess, KplCard card) {
	}

	protected void onAddPortrait2(boolean p0, String p1, int p2, Card p3) {
	}

	protected void onAddPortrait3(boolean p0, String p1, int p2, Card p3) {
	}

	protected void onCardDownload(boolean p0, Card p1) {
	}

	protected void onCardDownload2(boolean p0, Card p1) {
	}

	protected void onCardDownloaded(boolean p0, Card p1) {
	}

	/** A card loaded (CardHandler.loadCard); by default it is told as a card downloaded. */
	protected void onCardInitComplete(boolean p0, Card p1, boolean p2, int p3) {
		onCardDownload(p0, p1);
	}

	protected void onCardInitComplete2(boolean p0, Card p1, boolean p2, int p3) {
	}

	protected void onCardInitComplete3(boolean p0, Card p1, boolean p2, int p3) {
	}

	protected void onCardUpdate(boolean p0, Card p1) {
	}

	protected void onCardUpdated(boolean p0, Card p1) {
	}

	protected void onDeletePortrait(boolean p0, Card p1, int p2, byte p3) {
	}

	protected void onDeletePortrait2(boolean p0, Card p1, int p2, byte[] p3) {
	}

	protected void onDeletePortrait3(boolean p0, Card p1, int p2, byte[] p3) {
	}

	protected void onFriendOperationResult(boolean p0, String p1) {
	}

	protected void onGetCard(boolean p0, Object p1) {
	}

	protected void onGetPortraitAlbum(boolean p0, String p1, ArrayList<String> p2, long p3, byte p4) {
	}

	protected void onGetVisitors(boolean p0, String p1, ArrayList<CardProfile> p2, long p3, long p4, byte[] p5) {
	}

	protected void onGetVoters(boolean p0, String p1, ArrayList<CardProfile> p2, long p3, long p4, byte[] p5, Card p6) {
	}

	protected void onGotFullInfo(boolean p0, String p1, Card p2) {
	}

	protected void onGotPagedAlbumKeys2(boolean p0, String p1, ArrayList<String> p2, long p3, byte[] p4) {
	}

	protected void onGreetingReceived(boolean p0, String p1) {
	}

	protected void onGreetingRecv(boolean p0, String p1) {
	}

	protected void onPortraitVerifyCode2(boolean p0, String p1, String p2) {
	}

	protected void onReqAlbum2(boolean p0, Card p1, boolean p2) {
	}

	protected void onReqAlbum3(boolean p0, Card p1, boolean p2) {
	}

	protected void onSetCardResult(boolean p0, Card p1) {
	}

	protected void onSetSelfSignatureResult(boolean p0, String p1) {
	}

	protected void onSetUserInfo(boolean p0, Card p1) {
	}

	protected void onUpdateCard(boolean p0, Card p1) {
	}
}
