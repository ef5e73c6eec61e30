/*
 * Derives a per-user key and uses it to encrypt and decrypt strings and byte arrays, and signs or
 * verifies a key-value map. Each encrypt or decrypt call rebuilds the key through buildCipherKey.
 * On first use, buildCipherKey stores 16 random bytes, encrypted, in SettingsManager, and later
 * calls read them back. The same uin, guid, device info and stored bytes therefore give the same
 * key. Strings travel as Base64 of the cipher bytes.
 */
package com.tencent.mobileqq.wlx.card;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.wlx.KeyHolder;
import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.QueryStringBuilder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import mqq.app.MobileQQ;
import tencent.com.cftutils.CryptoUtils;

public class CryptoHelper
{
  /**
   * Fills a new array from SHA1PRNG after one throwaway byte, falling back to the default
   * SecureRandom when that algorithm is unavailable.
   */
  private final byte[] randomBytes(int length)
  {
    byte[] bytes = new byte[length];
    try
    {
      SecureRandom srandom = SecureRandom.getInstance("SHA1PRNG");
      srandom.nextBytes(new byte[1]);
      srandom.nextBytes(bytes);
    }
    catch (NoSuchAlgorithmException e)
    {
      new SecureRandom().nextBytes(bytes);
    }
    return bytes;
  }

  // The key is built from the uin, a hash of device info and guid, and per-user random bytes kept encrypted in the config
  protected String buildCipherKey()
  {
    MobileQQ app = WlxAppInterface.getInstance().getApplication();
    SettingsManager config = SettingsManager.getInstance();
    String qq = config.getString("uin", 0);
    String keyName = CryptoUtils.getInstance().hashString(qq) + "_random";
    String guid = config.getString("guid", 0);
    String uuid = AmountFormatter.getDeviceInfo(app).replace("|", " ");
    String randomKey = CryptoUtils.getInstance().hashKey(qq + CryptoUtils.getInstance().hashString(uuid + guid));
    String randomEncrypt = config.getString(keyName, 0);
    // Mode 1 here recovers the random bytes from their stored form and mode 0 below produces that
    // form, both under randomKey; a missing entry or a null or empty result takes the branch
    // below.
    byte[] randomBytes = CryptoUtils.getInstance().crypt(AmountFormatter.stringToBytes(randomEncrypt), randomKey, 1);
    if ((randomBytes == null) || (randomBytes.length == 0))
    {
      // New random bytes change the derived key, so data encrypted under earlier bytes is then
      // read with a different key.
      randomBytes = randomBytes(16);
      randomEncrypt = AmountFormatter.bytesToString(CryptoUtils.getInstance().crypt(randomBytes, randomKey, 0));
      config.putString(keyName, randomEncrypt, 0);
    }
    byte[] gBytes = CryptoUtils.getInstance().hashString(uuid + guid).getBytes();
    // Concatenates the uin bytes, the device-and-guid hash and then the random bytes; a 5-byte uin
    // with 16 random bytes gives 21 bytes plus the hash length.
    byte[] cBytes = new byte[qq.getBytes().length + gBytes.length + randomBytes.length];
    System.arraycopy(qq.getBytes(), 0, cBytes, 0, qq.getBytes().length);
    System.arraycopy(gBytes, 0, cBytes, qq.getBytes().length, gBytes.length);
    System.arraycopy(randomBytes, 0, cBytes, qq.getBytes().length + gBytes.length, randomBytes.length);
    String newCecretKey = CryptoUtils.getInstance().hashBytes(cBytes);
    return newCecretKey;
  }

  /**
   * Null or empty maps give null; otherwise QueryStringBuilder joins the entries and the result is
   * signed under guid followed by KeyHolder.key, so a changed guid changes every signature.
   */
  protected String signParams(ArrayMap<String, String> params)
  {
    if ((params == null) || (params.isEmpty())) {
      return null;
    }
    String str = QueryStringBuilder.build(params, false, null);

    String guid = SettingsManager.getInstance().getString("guid", 0);
    String secretKey = new String(KeyHolder.key);
    String getSign = CryptoUtils.getInstance().sign(str, guid + secretKey);
    return getSign;
  }

  /**
   * Recomputes the signature with signParams and compares it with sigh; an empty sigh, a null map
   * or an empty recomputed signature gives false.
   */
  protected boolean verifySign(ArrayMap<String, String> params, String sigh)
  {
    if ((TextUtils.isEmpty(sigh)) || (params == null)) {
      return false;
    }
    String calcSign = signParams(params);
    if (!TextUtils.isEmpty(calcSign)) {
      return calcSign.equals(sigh);
    }
    return false;
  }

  protected String encryptString(String content)
  {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    byte[] temp = encryptBytes(content.getBytes());
    return temp != null ? Base64.encodeToString(temp, 0) : "";
  }

  protected byte[] encryptBytes(byte[] content)
  {
    if ((content == null) || (content.length == 0)) {
      return null;
    }
    String secretKey = buildCipherKey();
    byte[] result = CryptoUtils.getInstance().encrypt(content, secretKey);
    return result;
  }

  protected String decryptString(String content)
  {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    byte[] cbyte = Base64.decode(content, 0);
    byte[] temp = decryptBytes(cbyte);
    return temp != null ? new String(temp) : "";
  }

  protected byte[] decryptBytes(byte[] content)
  {
    if ((content == null) || (content.length == 0)) {
      return null;
    }
    String keystore = buildCipherKey();
    byte[] result = CryptoUtils.getInstance().decrypt(content, keystore);
    return result;
  }
}
