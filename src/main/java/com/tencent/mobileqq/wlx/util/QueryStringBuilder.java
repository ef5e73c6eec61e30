package com.tencent.mobileqq.wlx.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.WlxAppInterface;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** The text that requests and answers are signed over, and the check of the pay server's sign. */
public class QueryStringBuilder {
	/**
	 * "k1=v1&k2=v2" over the parameters in key order, leaving out empty values and the excluded
	 * keys; the values are URL-encoded when asked. "" when nothing is left.
	 */
	public static String build(ArrayMap<String, String> params, boolean encode, ArrayList<String> excluded) {
		if (params == null) {
			return "";
		}
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = params.get(key);
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || (excluded != null && excluded.contains(key))) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(key).append('=').append(encode ? java.net.URLEncoder.encode(value) : value);
		}
		return sb.toString();
	}

	/**
	 * Whether the pay server signed this answer: the sign (Base64, SHA1 with RSA) over the answer's
	 * other fields, checked with the server's public key. False when no key is kept.
	 */
	public static boolean verifySign(JSONObject json, String sign) {
		byte[] key = WlxAppInterface.getInstance().getServerBublicKey();
		if (json == null || TextUtils.isEmpty(sign) || key == null) {
			return false;
		}
		ArrayMap<String, String> fields = new ArrayMap<String, String>();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String k = it.next();
			if (!"sign".equals(k)) {
				fields.put(k, json.optString(k));
			}
		}
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
			Signature verifier = Signature.getInstance("SHA1WithRSA");
			verifier.initVerify(publicKey);
			verifier.update(build(fields, false, null).getBytes("UTF-8"));
			return verifier.verify(Base64.decode(sign, Base64.NO_WRAP));
		} catch (Exception e) {
			return false;
		}
	}
}
