package cooperation.qlink;

import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The nearby-transfer QR code: the sender shows
 * {@code qqf2f://qf/?i=<hint>&u=<uin>&n=<nick>&o=<device type>&k=<pair key>&p=<hotspot name>[&d=<key>]}
 * with uin and nick encoded, and the receiver reads it back (and passes it on as scan data).
 */
public class QlinkHelper {
	private static final String QR_PREFIX = "qqf2f://qf/";
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	/** What a nearby-transfer QR code tells: who shows it, how to reach the sender and the pair key. */
	public static class QRScanInfo {
		public String uin;
		public String nick;
		/** "2": join the sender's hotspot (ssid, preSharedKey); "1": this device makes one. */
		public String deviceType;
		public String pairKey;
		public String ssid;
		public String preSharedKey;
		/** The app the code was scanned with: 0 when it does not say. */
		public String sysApp = "0";
	}

	public static String encodeUin(String uin) {
		return encode(uin);
	}

	public static String encodeNick(String nick) {
		return encode(nick);
	}

	/** Scan data travels between devices as the code's text, encoded. */
	public static String encodeScanData(String scanData) {
		return encode(scanData);
	}

	public static String decodeScanData(String data) {
		return decode(data);
	}

	/** The QR code's text read back; null when it is no nearby-transfer code or lacks its uin. */
	public static QRScanInfo parseQrCode(String text) {
		return parseScanInfo(text);
	}

	public static QRScanInfo parseScanInfo(String text) {
		if (text == null || !text.startsWith(QR_PREFIX)) {
			return null;
		}
		Uri uri = Uri.parse(text);
		QRScanInfo info = new QRScanInfo();
		info.uin = decode(uri.getQueryParameter("u"));
		if (info.uin == null || info.uin.length() == 0) {
			return null;
		}
		String nick = decode(uri.getQueryParameter("n"));
		try {
			info.nick = nick == null ? null : URLDecoder.decode(nick, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			info.nick = nick;
		}
		info.deviceType = uri.getQueryParameter("o");
		info.pairKey = uri.getQueryParameter("k");
		info.ssid = uri.getQueryParameter("p");
		info.preSharedKey = uri.getQueryParameter("d");
		return info;
	}

	private static String encode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), FLAGS);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	private static String decode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return new String(Base64.decode(s, FLAGS), "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
