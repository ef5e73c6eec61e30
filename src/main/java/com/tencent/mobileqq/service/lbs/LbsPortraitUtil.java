package com.tencent.mobileqq.service.lbs;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.CardProfile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Helpers for the photos of a profile card: where each size of a photo is kept (one folder per
 * size under TOP_IMAGE_PATH), the joined form of a card's photo keys, the format of a file to
 * upload, and the requests for a card's photo list.
 */
public class LbsPortraitUtil {
	/** Where the pictures of cards are kept; the same folder as CardHandler's. */
	public static final String TOP_IMAGE_PATH = CardHandler.TOP_IMAGE_PATH;

	/** The sizes a photo is fetched in: the long edge in pixels, or the original file. */
	public static final int IMG_SCALE_ORG = 0;
	public static final int IMG_SCALE_120 = 120;
	public static final int IMG_SCALE_640 = 640;
	public static final int IMG_SCALE_960 = 960;

	/** Formats of a photo to upload, told by the first bytes of its file. */
	public static final int IMG_FMT_INVALID = -1;
	public static final int IMG_FMT_JPG = 1;
	public static final int IMG_FMT_PNG = 2;
	public static final int IMG_FMT_GIF = 3;
	public static final int IMG_FMT_BMP = 4;

	/** The verification-code server is not rebuilt, so it has no address. */
	public static final String VERIFY_CODE_URL = "";
	public static final String REFRESH_VERIFY_URL = "";

	/** The file of the photo with this hex key in this size: TOP_IMAGE_PATH/scale/key.jpg. */
	public static String getPortrailPath(String fileKey, int scale) {
		return TOP_IMAGE_PATH + scale + "/" + fileKey + ".jpg";
	}

	/** The photo keys of a card's joined key string, in order; empty for null or "". */
	public static LinkedList<String> getFileKeysHexStr(String joined) {
		LinkedList<String> keys = new LinkedList<String>();
		if (joined == null) {
			return keys;
		}
		for (String key : joined.split(Card.FILE_KEY_SEPARATOR)) {
			if (key.length() > 0) {
				keys.add(key);
			}
		}
		return keys;
	}

	/** The joined form of photo keys that getFileKeysHexStr splits again. */
	public static String joinFileKeys(LinkedList keys) {
		StringBuilder joined = new StringBuilder();
		if (keys == null) {
			return "";
		}
		for (Object key : keys) {
			if (joined.length() > 0) {
				joined.append(Card.FILE_KEY_SEPARATOR);
			}
			joined.append(key);
		}
		return joined.toString();
	}

	/** The format of the image file by its first bytes, or IMG_FMT_INVALID. */
	public static int getImgFormat(String path) {
		byte[] head = new byte[4];
		int n = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			while (n < head.length) {
				int r = in.read(head, n, head.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
		} catch (IOException e) {
			return IMG_FMT_INVALID;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (n >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
			return IMG_FMT_JPG;
		}
		if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
			return IMG_FMT_PNG;
		}
		if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
			return IMG_FMT_GIF;
		}
		if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
			return IMG_FMT_BMP;
		}
		return IMG_FMT_INVALID;
	}

	/**
	 * Asks for the photo list of uin's card; the answer reaches the CardObservers as
	 * onGetPortraitAlbum.
	 */
	public static void getPortraitAlbumInfo(QQAppInterface app, long selfUin, String uin, int timeStamp) {
		CardHandler handler = (CardHandler) app.getBusinessHandler(3);
		if (handler != null) {
			handler.requestFaceList(uin, timeStamp);
		}
	}

	/**
	 * The same request sent through engine (the runtime's net engine) with listener waiting for its
	 * answer (MCardSvc.ReqFaceInfo); without a listener it goes as the request above.
	 */
	public static void getPortraitAlbumInfo(QQAppInterface engine, long selfUin, String uin, int timeStamp,
			com.tencent.qphone.base.remote.IBaseActionListener listener) {
		if (listener == null) {
			getPortraitAlbumInfo(engine, selfUin, uin, timeStamp);
			return;
		}
		com.tencent.qphone.base.remote.ToServiceMsg req = new com.tencent.qphone.base.remote.ToServiceMsg(null,
				String.valueOf(selfUin), "MCardSvc.ReqFaceInfo");
		req.extraData.putString("uin", uin);
		req.extraData.putInt("timeStamp", timeStamp);
		req.actionListener = listener;
		engine.sendToService(req);
	}

	/**
	 * The visitors shown after a new page arrives: the ones already shown, less any that the page
	 * names again (same lEctID), then the page in its order.
	 */
	public static ArrayList mergeNewVisitors(ArrayList shown, ArrayList<CardProfile> page) {
		ArrayList merged = new ArrayList();
		HashSet<Long> fresh = new HashSet<Long>();
		if (page != null) {
			for (CardProfile p : page) {
				fresh.add(Long.valueOf(p.lEctID));
			}
		}
		if (shown != null) {
			for (Object o : shown) {
				if (!(o instanceof CardProfile) || !fresh.contains(Long.valueOf(((CardProfile) o).lEctID))) {
					merged.add(o);
				}
			}
		}
		if (page != null) {
			merged.addAll(page);
		}
		return merged;
	}
}
