/*
 * Stands in for the pay SDK's request crypto (cftutils, the maker's native library, not served by
 * any registry): RSA encryption to the pay server, signs with the user's key, and decryption of
 * what the server encrypted to the key made by CertUtil.
 */
package tencent.com.cftutils;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.model.CodeSession;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtil {
	private static final CryptoUtil sInstance = new CryptoUtil();

	public static CryptoUtil getInstance() {
		return sInstance;
	}

	/** The text encrypted to the public key (X.509), Base64; null if it fails. */
	public String encrypt(String text, byte[] publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** The text signed with the session's private key (PKCS#8) and algorithm, Base64; null without a session. */
	public String sign(String text, CodeSession session) {
		if (session == null || session.getUserKey() == null) {
			return null;
		}
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(session.getUserKey()));
			String alg = TextUtils.isEmpty(session.getSignAlgName()) ? "SHA1WithRSA" : session.getSignAlgName();
			Signature signer = Signature.getInstance(alg);
			signer.initSign(key);
			signer.update(text.getBytes("UTF-8"));
			return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** What the server encrypted (Base64) to the user's key; null when there is no key or it fails. */
	public String decrypt(String data) {
		PrivateKey key = CertUtil.getInstance().privateKey();
		if (key == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
