/*
 * Provides the JAR-level helpers for verification: hashing one entry, fetching the manifest's
 * per-entry attribute sections, comparing a digest string with the value a section stores, and
 * turning digest bytes into hex text. Algorithm names are looked up from StringTable once at class
 * load and kept in package-visible static fields that JarSignatureVerifier reads. Results come
 * back as int codes, 0 meaning success, rather than as exceptions. Each method opens and closes
 * its own JarFile, so calls share no open handles and need no order.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * JAR 包内容提取与格式校验工具
 */
public class JarHelper {
    /**
     * Filled by the static initializer when the class loads; JarSignatureVerifier reads the key
     * and signature names from here to build its KeyFactory and Signature.
     */
    static String keyAlgorithm = "";
    static String signatureAlgorithm = "";
    static String hashAlgorithm = "";

    static {
        keyAlgorithm = StringTable.lookup(StringTable.KEY_ALGORITHM);
        signatureAlgorithm = StringTable.lookup(StringTable.SIGNATURE_ALGORITHM);
        hashAlgorithm = StringTable.lookup(StringTable.HASH_ALGORITHM);
    }

    /**
     * Returns 0 after copying the digest into output, 2 if the entry is absent, 3 on I/O failure,
     * 144 when memory runs out and 139 if the digest algorithm is unavailable; output must hold at
     * least the digest's length because the copy starts at index 0.
     */
    public static int digestEntry(String jarFilePath, String entryPath, byte[] output) {
        int ret = 0;
        InputStream is = null;
        JarFile jar = null;

        try {
            jar = new JarFile(jarFilePath);
            ZipEntry ze = jar.getEntry(entryPath);
            if (ze != null) {
                is = jar.getInputStream(ze);
                MessageDigest sd = MessageDigest.getInstance(StringTable.lookup(StringTable.DIGEST_ALGORITHM));
                // The entry is streamed in 8 KB chunks, so its whole content is never held in
                // memory at once.
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    sd.update(buf, 0, len);
                }

                byte[] out = sd.digest();
                System.arraycopy(out, 0, output, 0, out.length);
            } else {
                ret = 2;
            }
        } catch (IOException e) {
            ret = 3;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            ret = 144;
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            ret = 139;
            e.printStackTrace();
        } finally {
            // Closing happens in finally so handles are released on every path; close failures are
            // swallowed so they cannot replace the code already in ret.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    /**
     * Yields the manifest's named sections keyed by entry path, or null when the JAR has no
     * manifest or cannot be opened or read.
     */
    public static Map<String, Attributes> readManifestEntries(String jarFilePath) {
        Map<String, Attributes> entries = null;
        JarFile jar = null;

        try {
            jar = new JarFile(jarFilePath);
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                entries = manifest.getEntries();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e1) {
                }
            }
        }

        return entries;
    }

    // 校验单个文件在 Manifest 中记录的摘要
    public static int checkAttribute(Map<String, Attributes> entries, String path, String digest) {
        // Codes: 17 for a null map, 7 when the path has no section, 143 on mismatch, 0 on match.
        int ret = 0;
        if (entries != null) {
            Attributes sa = entries.get(path);
            if (sa != null) {
                String mtDigest = sa.getValue(StringTable.lookup(StringTable.DIGEST_ATTRIBUTE));
                // The comparison is exact and case-sensitive, so digest must be in the same text
                // form as the manifest value; a missing attribute makes equals false and yields
                // 143.
                boolean digestMatch = digest.equals(mtDigest) == true;

                if (digestMatch) {
                    ret = 0;
                } else {
                    ret = 143;
                }

            } else {
                ret = 7;
            }
        } else {
            ret = 17;
        }
        return ret;
    }

    /**
     * Each byte becomes two lowercase hex characters, high nibble first; for example byte 0xA3
     * gives "a3".
     */
    public static String toHex(byte[] src) {
        char[] translator = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] retChr = new char[src.length * 2];
        for (int i = 0; i < src.length; i++) {
            byte aByte = src[i];
            // The mask is needed because the byte is sign-extended to int before the shift, so
            // 0xA3 shifts to a large value whose low four bits are still 0xA.
            retChr[2 * i] = translator[(aByte >>> 4) & 0x0F];
            retChr[2 * i + 1] = translator[aByte & 0x0F];
        }
        return new String(retChr);
    }

}
