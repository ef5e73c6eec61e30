/*
 * Checks a JAR file against a signed list of entry digests stored inside it, and returns 0 on
 * success or a numeric code for the stage that failed. verifyJarSignature decodes the static
 * public key and reads the manifest entries. It then parses the named entry's binary header and
 * verifies the signature over the masked record string. Finally it unmasks the records and, for
 * each one, checks the manifest attribute and recomputes the entry's digest. The key string and
 * log tag are static fields filled from StringTable when the class loads.
 */
package unnamed;

import android.util.Base64;

import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * JAR 包签名验签核心逻辑
 */
public class JarSignatureVerifier {

    private static String publicKeyBase64 = "";

    static {
        publicKeyBase64 = StringTable.lookup(StringTable.PUBLIC_KEY);
    }

    // 解码 Base64 编码的公钥
    private static PublicKey decodePublicKey(String base64PublicKey) {
        boolean fromStr = base64PublicKey != null;
        // A null argument falls back to the static key; the only caller passes that same field.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(fromStr ? base64PublicKey : publicKeyBase64, Base64.DEFAULT));
        PublicKey publicKey = null;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(JarHelper.keyAlgorithm);
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            // Any key-format or algorithm failure leaves the result null, which the caller reports
            // as 129.
            e.printStackTrace();
        }

        return publicKey;
    }

    // 校验签名的核心方法
    public static int verifyJarSignature(String jarPath, String digestEntryName) {
        // Each stage sets ret before it starts, so an exception caught below returns the code of
        // the stage in progress.
        int ret = 1;
        DataInputStream is = null;
        JarFile jar = null;

        try {
            PublicKey publicKey = decodePublicKey(publicKeyBase64);

            if (publicKey == null) {
                ret = 129;
                return ret;
            }
            if (jarPath == null || "".equals(jarPath.trim())) {
                ret = 17;
                return ret;
            }
            File f = new File(jarPath);
            if (f == null || !f.exists()) {
                ret = 3;
                return ret;
            }
            ret = 33;

            Map<String, Attributes> entries = JarHelper.readManifestEntries(jarPath);

            if (entries == null) {
                ret = 142;
                return ret;
            }

            // 以下失败时跳出，记录日志后返回
            do {
                // 从APK中读取digestEntryName签名文件
                ret = 34;

                jar = new JarFile(jarPath);
                ZipEntry ze = null;
                InputStream jis = null;

                ze = jar.getEntry(digestEntryName);
                if (ze == null) {
                    ret = 5;
                    break;
                } else {
                    ret = 36;
                }
                jis = jar.getInputStream(ze);

                is = new DataInputStream(jis);
                ret = 37;
                int flag = is.readInt();
                // The header holds five ints in order: magic, signature length, a fixed size
                // constant, XOR key and record count, followed by a modified-UTF-8 string.
                if (flag != 0x5363686B) {
                    ret = 132;
                    break;
                }
                int siglen = is.readInt();
                // The bounds are inclusive: a length of 128 or 256 passes, while 127 gives 133.
                if (siglen < 128 || siglen > 256) {
                    ret = 133;
                    break;
                }
                flag = is.readInt(); // 64 * 1024 * 256
                // The product is 16777216, so any other value in this field is rejected.
                if (flag != 64 * 1024 * 256) {
                    ret = 134;
                    break;
                }
                int xor_key = is.readInt();
                int record_count = is.readInt();
                if (record_count <= 0) {
                    ret = 135;
                    break;
                }
                ret = 38;
                String dis = is.readUTF();
                ret = 39;
                byte[] sign = new byte[siglen];
                // All siglen bytes are read before the signature check.
                is.readFully(sign);
                is.close();
                is = null;
                ret = 40;

                byte[] disdata = dis.getBytes("UTF-8");
                // The signature covers the string before unmasking, so it is checked before the
                // records are decoded.
                boolean isSigSucc = verifySignature(disdata, sign, publicKey);
                if (!isSigSucc) {
                    ret = 137;
                    break;
                } else {
                    ret = 41;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dis.length(); i++) {
                    int c = dis.charAt(i);
                    // Only the low 16 bits of the XOR survive the char cast: for example, 'a'
                    // (0x61) with key 1 becomes '`' (0x60).
                    sb.append((char) (c ^ xor_key));
                }
                String xordis = sb.toString();
                // Records are separated by ';' and split drops trailing empty pieces, so
                // "a|x;b|y;" counts as 2 records.
                String[] arrFileInfo = xordis.split(";");
                ret = 42;
                if (arrFileInfo.length != record_count) {
                    ret = 135;
                    break;
                }
                for (String info : arrFileInfo) {
                    String[] arrInfo = info.split("\\|");
                    // A record that does not split into exactly a name and a digest is skipped
                    // without failing.
                    if (arrInfo.length == 2) {
                        ret = JarHelper.checkAttribute(entries, arrInfo[0], arrInfo[1]);
                        if (ret == 0) {
                            // The entry's own bytes must give the digest that the manifest holds.
                            ret = 143;
                            // The buffer is sized to the configured digest algorithm's output
                            // length so that digestEntry can fill it.
                            byte[] out = new byte[MessageDigest.getInstance(StringTable.lookup(StringTable.DIGEST_ALGORITHM)).getDigestLength()];
                            // The recomputed digest must match the record's value once
                            // Base64-encoded without line wraps.
                            if (JarHelper.digestEntry(jarPath, arrInfo[0], out) == 0 && Base64.encodeToString(out, Base64.NO_WRAP).equals(arrInfo[1])) {
                                ret = 0;
                            }
                        }
                        if (ret != 0) {
                            // Returns the code of the first failing file, with no logging.
                            return ret;
                        }
                    }
                }
                // This line is reached only when every well-formed record passed both checks.
                ret = 0;
            } while (false);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The stream and jar are closed here on every path, including the early return inside
            // the loop.
            try {
                if (is != null) is.close();
                if (jar != null) jar.close();
            } catch (IOException e) {
            }
        }
        // The result is logged only when verbose logging is enabled.
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "vr2: " + ret);
        }
        return ret;
    }

    /**
     * Returns false on any exception, such as a key mismatch or malformed signature bytes, so the
     * caller reports 137.
     */
    private static boolean verifySignature(byte[] disdata, byte[] sign, PublicKey pk) {
        boolean isSignEquals = false;
        try {
            Signature signature = Signature.getInstance(JarHelper.signatureAlgorithm);
            signature.initVerify(pk);
            signature.update(disdata);
            isSignEquals = signature.verify(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSignEquals;
    }

    private static String logTag = "TXVA";
    static {
        logTag = StringTable.lookup(StringTable.LOG_TAG);
    }
}
