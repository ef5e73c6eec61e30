/*
 * Stands in for the pay SDK's certificate store (cftutils, the maker's native library, not served
 * by any registry): it makes the user's key pair, gives the request for a certificate (the public
 * key, Base64) and keeps the certificate the pay server issues for it.
 */
package tencent.com.cftutils;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;

public class CertUtil {
	private static final CertUtil sInstance = new CertUtil();
	private KeyPair keyPair;
	private String cert;
	private String certName;

	public static CertUtil getInstance() {
		return sInstance;
	}

	/** The MD5 of the text in hex; "" for null. */
	public String md5(String text) {
		return text == null ? "" : CryptoUtils.getInstance().hashString(text);
	}

	/** Makes a new RSA key pair and gives its public key (Base64) for the server to certify. */
	public synchronized String generateCsr() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			keyPair = generator.generateKeyPair();
			return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps the certificate the server issued, under its name. */
	public synchronized void saveCert(String cert, String name) {
		this.cert = cert;
		this.certName = name;
	}

	synchronized PrivateKey privateKey() {
		return keyPair == null ? null : keyPair.getPrivate();
	}
}
