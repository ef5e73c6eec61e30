/*
 * Stands in for the pay SDK's code crypto (cftutils, the maker's native library, not served by any
 * registry): the digest, sign and MAC that a transit code carries, done with the JDK.
 */
package tencent.com.cftutils;

public class CftCrypto {
	private static final CftCrypto sInstance = new CftCrypto();

	public static CftCrypto getInstance() {
		return sInstance;
	}

	/** The SHA-256 of the text's bytes. */
	public byte[] digest(String text) {
		return CryptoUtils.digest("SHA-256", text.getBytes());
	}

	/** HMAC-SHA256 of the data with the key; the key version and flag choose nothing here. */
	public byte[] sign(byte[] data, byte[] key, int keyVersion, int flag) {
		return CryptoUtils.hmac("HmacSHA256", key, data);
	}

	/** HMAC-SHA1 of the data with the key. */
	public byte[] mac(byte[] key, byte[] data) {
		return CryptoUtils.hmac("HmacSHA1", key, data);
	}
}
