/*
 * Static helpers for file hashing and the Wi-Fi address. md5File digests a file's leading bytes,
 * getWifiIp reads the device's IPv4 address as a number, and intToIp renders such a number as
 * dotted text, lowest byte first.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.mm.vfs.VFSFile;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetUtils {
	/**
	 * Returns the 16-byte MD5 of at most the first 10002432 bytes, or null if MD5 is unavailable,
	 * the file cannot be opened or a read fails.
	 */
	public static byte[] md5File(String filePath) {
		MessageDigest md5digest = null;
		InputStream in = null;
		FileInputStream fis = null;
		long maxmd5length = 10002432L;// 超过此长度的文件只计算前10002432字节的MD5
		try {
			md5digest = MessageDigest.getInstance("MD5");

			fis = new FileInputStream(filePath);
			in = fis;
			VFSFile file = new VFSFile(filePath);
			long len = file.length();
			if (len > maxmd5length) {
				len = maxmd5length;
			}
			// Reads in 1024-byte chunks and clips the last chunk to the remaining budget, e.g. a
			// 2500-byte file is hashed as 1024, 1024 and 452 bytes; if the stream ends early, the
			// loop stops and the digest covers what was read.
			byte[] buffer = new byte[1024];
			while (len > 0) {
				int r = in.read(buffer);
				if (r == -1)
					break;
				if (r > len) {
					r = (int) len;
				}
				len -= r;
				md5digest.update(buffer, 0, r);
			}
			in.close();
			in = null;
			byte[] res = md5digest.digest();
			return res;
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return null;
	}

	// 32bit ip
	public static long getWifiIp() {
		WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			return 0;
		}
		int addr = 0;
		try {
			addr = wifiManager.getConnectionInfo().getIpAddress();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return addr;
	}

	public static String intToIp(long i) {
		if (i > Integer.MAX_VALUE * 2L + 1)
			throw new IllegalArgumentException("invalid ip");
		if (i < 0) {
			i += Integer.MAX_VALUE * 2L + 2;
			if (i < 0)
				throw new IllegalArgumentException("invalid ip");
		}

		StringBuilder sb = new StringBuilder();
		for (int j = 0; j <= 3; j++) {
			int p = 8 * j;
			sb.append((i & (0xff << p)) >> p);
			if (j < 3) {
				sb.append(".");
			}
		}
		return sb.toString();
	}

	private static String cipherKey = "CIPHER_KEY_PLACEHOLDER";
	private static String cipherIv = "1234567890123456";

}
