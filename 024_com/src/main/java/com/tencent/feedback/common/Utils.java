/*
 * Static helpers for a feedback SDK. They cover date text, digests and hex, Java serialization,
 * URL-style key/value strings, compression and encryption, building a RequestPackage, zipping a
 * file, appending to a file on external storage and a foreground check. The only shared state is
 * the two static SimpleDateFormat instances, and every method that touches one locks on it first.
 * The byte pipeline must be run in mirrored order: encodeDatasByZipAndEncry compresses then
 * encrypts, and decodeDatasByUnZipAndUnEncry decrypts then decompresses with the same types and
 * key. A type of -1 makes either step pass the buffer through unchanged.
 */
package com.tencent.feedback.common;

import feedback.sdk.codec.crypto.Encryptor;
import feedback.sdk.codec.crypto.EncryptorFactory;
import feedback.sdk.codec.zip.Compressor;
import feedback.sdk.codec.zip.CompressorFactory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import common.RequestPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unchecked")
public class Utils {

    /**
     * Shared full-timestamp formatter using the default locale and time zone. SimpleDateFormat
     * keeps mutable state during format and parse, so every use in this class synchronizes on this
     * instance.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Shared date-only formatter, locked the same way. Formatting two instants with it reduces
     * them to a calendar day in the default time zone, which isSameDate and getTodayTimes rely on.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * current time as string, format:"yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime() {
        // The lock keeps a concurrent parseToDate or parseDate from corrupting the formatter's
        // internal calendar mid-format.
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(new Date());
        }
    }

    /**
     * parse time string to date
     * 
     * @param time
     * @return the date, or null if the string is empty or can't be parsed
     */
    public static Date parseToDate(String time) {
        Date date = null;
        // Null or whitespace-only input returns null without parsing. A string that does not match
        // the pattern prints a trace and also yields null.
        if (time != null && time.trim().length() > 0) {
            try {
                synchronized (dateTimeFormat) {
                    date = dateTimeFormat.parse(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * parse date to time string
     * 
     * @param date
     * @return the time string, or null if date is null
     */
    public static String parseDate(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(date);
        }
    }

    /**
     * get MD5 from string
     * 
     * @param str
     * @return upper case hex digest
     */
    public static String MD5(String str) {
        String digestStr = null;

        // Null or empty input returns null rather than the digest of zero bytes.
        if (str == null || str.length() == 0) {
            return digestStr;
        }

        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ELog.error(e.getMessage());
            return digestStr;
        }

        // getBytes() uses the platform default charset, so digests of non-ASCII text depend on
        // that charset.
        digest.update(str.getBytes());

        byte[] bytes = digest.digest();

        if (bytes == null) {
            return "";
        }
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 gives "ff"
            // and byte 10 gives "a", which the next check pads to "0a", so an MD5 result is always
            // 32 characters.
            String hex = Integer.toHexString(0x0FF & bytes[i]);
            if (hex.length() == 1) {
                md5StrBuff.append('0');
            }
            md5StrBuff.append(hex);
        }
        digestStr = md5StrBuff.toString().toUpperCase();
        return digestStr;
    }

    /**
     * get the uid of the process as a log prefix
     */
    public static String getProcessID() {
        // Uses the uid, not the pid. A uid of 10057 gives "U[10057] ", and the trailing space lets
        // it be prepended directly to log text.
        return String.format("U[%s] ", android.os.Process.myUid());
    }

    public static String getTimeStrByLong(long l) {
        // Zero or negative milliseconds return "". A fresh formatter is built per call, so no lock
        // is needed, and format accepts the Long as epoch milliseconds.
        String ret = "";
        try {
            if (l > 0) {
                ret = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(Long.valueOf(l));
            }
        } catch (Exception e) {
            ELog.error("err forDate l: %s", l);
        }
        return ret;
    }

    public static long parseCurrentToServerTime(long offset) {
        // Adds the offset in milliseconds to the device clock. For example, an offset of -2000
        // gives a value two seconds behind local time.
        return new Date().getTime() + offset;
    }

    /**
     * get byte[] from Serializable object
     * 
     * @param s
     * @return the serialized bytes, or null on failure
     */
    public static byte[] getSerializableData(Object s) {
        byte[] r = null;
        ELog.debug("getS obj");
        // Null or non-Serializable objects skip writing and return null.
        if (s != null && Serializable.class.isInstance(s)) {
            ObjectOutputStream obj_out = null;
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            try {
                obj_out = new ObjectOutputStream(bout);
                obj_out.writeObject(s);
                obj_out.flush();

                // The bytes are taken only after flush, because ObjectOutputStream buffers block
                // data that would otherwise be missing from bout.
                r = bout.toByteArray();
            } catch (Throwable e) {
                // Any Throwable, such as NotSerializableException from a non-serializable field
                // deep in the graph, leaves r null.
                e.printStackTrace();
                ELog.error(e.getMessage());
            } finally {
                if (obj_out != null) {
                    try {
                        obj_out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return r;
    }

    /**
     * Inverse of getSerializableData. An empty array fails reading the stream header, and that or
     * any other failure, including an unknown class, is caught and returns null.
     */
    public static Object deSerializable(byte[] s) {
        ELog.debug("getDS obj");
        Object r = null;
        if (s != null && s.length >= 0) {
            ByteArrayInputStream bout = new ByteArrayInputStream(s);
            ObjectInputStream obj_out = null;
            try {
                obj_out = new ObjectInputStream(bout);
                // The stored class is resolved here, so the reading side must have the same class
                // available.
                r = obj_out.readObject();
            } catch (Throwable e) {
                e.printStackTrace();
                ELog.error(e.getMessage());
            } finally {
                if (obj_out != null) {
                    try {
                        obj_out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return r;
    }

    /**
     * Encode string for url param.
     * 
     * @param src
     * @return the encoded string.
     */
    public static String encodeString(String src) {
        if (src == null) {
            return null;
        }
        // The single-argument URLEncoder.encode form-encodes with the platform default charset. A
        // space becomes '+' and '&' or '=' become percent escapes, so they cannot break
        // parseStrToMap.
        return URLEncoder.encode(src);
    }

    /**
     * Decode url param.
     * 
     * @param dest
     * @return the decoded string.
     */
    public static String decodeString(String dest) {
        if (dest == null) {
            return null;
        }
        // Reverses encodeString: '+' becomes a space and percent escapes are decoded with the
        // platform default charset.
        return URLDecoder.decode(dest);
    }

    /**
     * Parse url param like String "a=xxx&b=ddd" to Map<String, String>.<BR>
     * Encoded string will be decoded and then set to the map.
     * 
     * @param str
     *            the url param String.
     * @return the map.
     */
    public static Map parseStrToMap(String str) {
        ELog.debug("str 2 map");
        Map map = null;
        if (str != null && str.length() > 0) {
            // Null or empty input returns null. Any other input returns a map, which may be empty.
            map = new HashMap();

            char[] chars = str.toCharArray();

            StringBuffer key = new StringBuffer();
            StringBuffer value = new StringBuffer();

            // A two-state scanner: '=' switches from collecting the key to collecting the value,
            // and '&' ends the pair and returns to key mode.
            int step = 0; // 0 key, 1 value

            String kstr, vstr;

            for (int i = 0; i < chars.length; i++) {

                // At each '&' the pair is stored only when both key and value are non-empty,
                // decoded after splitting. For example, "a=1&b=&c=3" yields {a=1, c=3}.
                if (chars[i] == '&') {
                    kstr = key.toString();
                    vstr = value.toString();

                    if (kstr != null && vstr != null && !kstr.equals("")
                            && !vstr.equals("")) {
                        map.put(decodeString(kstr), decodeString(vstr));
                    }

                    // Buffers are cleared so the next pair does not inherit characters from this
                    // one.
                    key.setLength(0);
                    value.setLength(0);

                    step = 0;
                }

                else if (chars[i] == '=') {
                    step = 1;
                }

                else if (step == 0) {
                    key.append(chars[i]);
                }

                else if (step == 1) {
                    value.append(chars[i]);
                }
            }

            // The last pair has no trailing '&', so it is flushed here under the same non-empty
            // rule.
            kstr = key.toString();
            vstr = value.toString();

            if (kstr != null && vstr != null && !kstr.equals("")
                    && !vstr.equals("")) {
                map.put(decodeString(kstr), decodeString(vstr));
            }

            key.setLength(0);
            value.setLength(0);
        }
        return map;
    }

    /**
     * Parse map to url param String like "a=xxx&b=ddd".<BR>
     * The key and value will be encoded before added to String.
     * 
     * @param map
     *            the map.
     * @return the url param String.
     */
    public static String parseMapToString(Map map) {
        ELog.debug("map 2 str");
        String str = "";

        if (map == null) {
            return str;
        }
        // Keys and values are cast to String, so a map holding other types throws
        // ClassCastException from the loop below.
        Set keys = map.keySet();

        if (keys == null) {
            return str;
        }

        StringBuffer value = new StringBuffer();
        String key;
        String flag = "&";

        Iterator it = keys.iterator();
        while (it.hasNext()) {
            key = (String) it.next();

            // Every pair gets a leading '&', and the first one is stripped afterwards. Pair order
            // follows the map's iteration order.
            value.append(flag);
            value.append(encodeString(key));
            value.append("=");
            value.append(encodeString((String) map.get(key)));
        }

        // Drops the leading separator, so "&a=1&b=2" becomes "a=1&b=2". An empty map yields "".
        str = value.length() > 0 ? value.substring(flag.length()) : "";

        value.setLength(0);

        return str;
    }

    public static byte[] encryDatas(byte[] sBuffer, int sEncryType, String seKey) {
        // A null buffer or type -1 returns the input unchanged. An unknown type, for which the
        // factory returns null, yields null, and so does any failure while encrypting.
        if (sBuffer != null && sEncryType != -1) {
            try {
                Encryptor enx = EncryptorFactory.create(sEncryType);
                if (enx == null) {
                    return null;
                }
                // The key is set before encrypting. unencryDatas must be given the same type and
                // key to recover the data.
                enx.setKey(seKey);
                sBuffer = enx.encrypt(sBuffer);
            } catch (Throwable e) {
                e.printStackTrace();
                ELog.error("err enD: %s", e.toString());
                sBuffer = null;
            }
        }
        return sBuffer;
    }

    public static byte[] unencryDatas(byte[] sBuffer, int sEncryType,
            String seKey) {
        // Same contract as encryDatas: pass-through for null or -1, and null for an unknown type
        // or a decryption failure.
        if (sBuffer != null && sEncryType != -1) {
            try {
                Encryptor enx = EncryptorFactory.create(sEncryType);
                if (enx == null) {
                    return null;
                }
                enx.setKey(seKey);
                sBuffer = enx.decrypt(sBuffer);
            } catch (Throwable e) {
                e.printStackTrace();
                ELog.error("err unD: %s", e.toString());
                sBuffer = null;
            }
        }
        return sBuffer;
    }

    public static byte[] zipDatas(byte[] sBuffer, int sZipType) {
        // Pass-through for a null buffer or type -1. The result is null when the factory knows no
        // such type or compression throws.
        if (sBuffer != null && sZipType != -1) {

            ELog.debug("zp: %s len: %s", sZipType, sBuffer.length);

            try {
                Compressor enx = CompressorFactory
                        .create(sZipType);
                if (enx == null) {
                    return null;
                }
                sBuffer = enx.compress(sBuffer);
            } catch (Throwable e) {
                e.printStackTrace();
                ELog.error("err zp : %s", e.toString());
                sBuffer = null;
            }
        }
        return sBuffer;
    }

    public static byte[] unzipDatas(byte[] sBuffer, int sZipType) {
        // Mirror of zipDatas with the same pass-through and null rules.
        if (sBuffer != null && sZipType != -1) {
            ELog.debug("unzp: %s len: %s", sZipType, sBuffer.length);
            try {
                Compressor enx = CompressorFactory
                        .create(sZipType);
                if (enx == null) {
                    return null;
                }
                sBuffer = enx.decompress(sBuffer);
            } catch (Throwable e) {
                e.printStackTrace();
                ELog.error("err unzp" + e.toString());
                sBuffer = null;
            }
        }
        return sBuffer;
    }

    /**
     * create a new request package
     * 
     * @param cmd_id
     * @param ci
     * @param sBuffer
     * @param zipType
     * @param encryType
     * @return the package, or null on failure
     */
    public static RequestPackage encode2RequestPackage(int cmd_id,
            CommonInfo ci, byte[] sBuffer, int zipType, int encryType) {
        RequestPackage rp = null;
        ELog.debug("en2Req ");
        // Without CommonInfo no package is built. Any exception during building also ends in a
        // null return.
        if (ci == null) {
            ELog.error("err en2Req 1R");
            return rp;
        } else {
            try {
                RequestPackage request = new RequestPackage();

                // Holding ci's monitor means any other code synchronized on the same object cannot
                // interleave while these fields are copied, so they form one snapshot.
                synchronized (ci) {
                    request.setHardware_os(ci.getHardware_os());
                    request.setPlatformId(ci.getPlatformId());
                    request.setProductId(ci.getProductId());
                    request.setProductVersion(ci.getProductVersion());
                    request.setSdkId(ci.getSdkId());
                    request.setSdkVersion(ci.getSdkVersion());
                    // The mapping is as written: the user id fills Qua, the UUID fills
                    // ProductIdentity and the app id fills Reserved.
                    request.setQua(ci.getUserid());
                    request.setProductIdentity(ci.getUUId());
                    request.setReserved(ci.getAPPId());
                }

                request.setCmd(cmd_id);
                // Both types are narrowed to a byte. -1 stays -1, but a value outside -128..127
                // wraps; for example, 300 becomes 44.
                request.setEncryType((byte) encryType);
                request.setZipType((byte) zipType);

                // A null payload becomes an empty array, so the package's buffer field is never
                // null.
                request.setSBuffer(sBuffer == null ? "".getBytes() : sBuffer);
                rp = request;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return rp;
    }

    /**
     * zip the buffer, then encrypt it
     */
    public static byte[] encodeDatasByZipAndEncry(byte[] toBeEncodedBuffer,
            int zipType, int encryType, String eKey) {
        byte[] newArrByte = null;
        try {
            if (toBeEncodedBuffer != null) {
                // Compresses first, then encrypts the result. A null from zipDatas flows into
                // encryDatas, which returns it unchanged, so a failure in either step ends as
                // null.
                newArrByte = encryDatas(zipDatas(toBeEncodedBuffer, zipType), encryType, eKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newArrByte;
    }

    /**
     * decrypt the buffer, then unzip it
     */
    public static byte[] decodeDatasByUnZipAndUnEncry(byte[] toBeDecodedBuffer,
            int zipType, int encryType, String eKey) {
        byte[] newArrByte = null;
        try {
            // Decrypts before decompressing, reversing the encode order. A null from decryption
            // passes through unzipDatas as null.
            newArrByte = unencryDatas(toBeDecodedBuffer, encryType, eKey);
            newArrByte = unzipDatas(newArrByte, zipType);
        } catch (Exception e) {
            e.printStackTrace();
            newArrByte = null;
        }
        return newArrByte;
    }

    /**
     * Compares calendar days in the default time zone. For example, 23:59 and 00:01 the next day
     * are different days, and a null argument gives false.
     */
    public static boolean isSameDate(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        // Both formats run under one lock, so neither call sees a formatter mutated by another
        // thread.
        synchronized (dateFormat) {
            return dateFormat.format(d1).equals(dateFormat.format(d2));
        }
    }

    public static boolean isNotNullString(String s) {
        // Whitespace-only strings count as empty, so "  " gives false.
        return s != null && !s.trim().equals("");
    }

    /**
     * @return start of today in milliseconds, or -1 on failure
     */
    public static long getTodayTimes() {
        Date d;
        String today;
        long ret = -1;
        try {
            d = new Date();
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, which gives local
            // midnight in milliseconds.
            synchronized (dateFormat) {
                today = dateFormat.format(d);
                ret = dateFormat.parse(today).getTime();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * get unique digest for a file
     * 
     * @param filePath
     *            the file to generate the digest for
     * @param algorithm
     *            "md5" or "sha-1", not case sensitive; anything else falls back to MD5
     * @return byte[] the checksum, or null on failure
     */
    public static byte[] getUniqueMDForFile(String filePath, String algorithm) {
        byte[] md5sum = null;
        // Null or empty paths, missing files and unreadable files all return null before opening
        // any stream.
        if (filePath == null || filePath.length() == 0) {
            return md5sum;
        }
        File sFile = new File(filePath);
        if (!sFile.exists() || !sFile.canRead()) {
            return md5sum;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sFile);

            // Anything other than MD5 or SHA-1, compared case-insensitively, is replaced by MD5.
            // For example, "sha-256" produces an MD5 digest.
            if (algorithm == null || algorithm.length() == 0
                    || !(algorithm.equalsIgnoreCase("MD5") || algorithm.equalsIgnoreCase("SHA-1"))) {
                algorithm = "MD5";
            }

            MessageDigest md = MessageDigest.getInstance(algorithm
                    .toUpperCase());
            // Reading in 4 KB chunks keeps memory constant regardless of file size.
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            while ((n = fis.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            md5sum = md.digest();
        } catch (NoSuchAlgorithmException e) {
            // ignored, returns null
        } catch (IOException e) {
            // ignored, returns null
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return md5sum;
    }

    public static boolean zipFile(File sFile, File dFile, int buffSize) {
        boolean ret = false;
        ELog.debug("ZF start");
        // Refuses a null file or a destination equal to the source, because opening the
        // destination for output would truncate the very file being read.
        if (sFile == null || dFile == null || sFile.equals(dFile)) {

            ELog.warn("err ZF 1R!");

            return ret;
        }

        // The source must exist and be readable; otherwise the method returns false without
        // touching the destination.
        if (!sFile.exists() || !sFile.canRead()) {
            ELog.warn("!sFile.exists() || !sFile.canRead(),pls check ,return!");
            return ret;
        }

        try {
            // A destination with no parent component makes getParentFile() null. The resulting
            // exception is caught and the method returns false.
            if (!dFile.getParentFile().exists()) {
                dFile.getParentFile().mkdirs();
            }
            if (!dFile.exists()) {
                dFile.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return ret;
        }

        // Rechecks after creation, because createNewFile or mkdirs can fail without throwing.
        if (!dFile.exists()) {
            return ret;
        }

        if (!dFile.canRead()) {
            return ret;
        }

        FileInputStream fin = null;
        ZipOutputStream zout = null;

        try {
            fin = new FileInputStream(sFile);
            // Opening FileOutputStream without append truncates any existing destination content.
            zout = new ZipOutputStream(new FileOutputStream(dFile));

            zout.setMethod(ZipOutputStream.DEFLATED);
            // Writes a single entry named after the source's bare file name, without directory
            // parts.
            zout.putNextEntry(new ZipEntry(sFile.getName()));

            // The buffer is at least 1000 bytes. For example, buffSize 512 gives 1000 and 8192
            // gives 8192.
            byte[] buff = new byte[buffSize <= 1000 ? 1000 : buffSize];
            int len = 0;
            while ((len = fin.read(buff)) > 0) {
                zout.write(buff, 0, len);
            }
            zout.flush();
            // ret becomes true only after the entry is closed. Exceptions while closing the
            // streams in finally are only printed and do not reset it.
            zout.closeEntry();

            ret = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the ZipOutputStream writes the central directory, so the archive is complete
            // only after this call.
            if (zout != null) {
                try {
                    zout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ELog.debug("ZF end");
        }

        return ret;
    }

    public static String bytesToHexString(byte[] bytes, boolean isUpper) {
        if (bytes == null)
            return "";
        int n = bytes.length;
        // Each byte becomes two hex characters, so the capacity is 2n.
        StringBuffer str = new StringBuffer(n << 1);
        Formatter d = new Formatter(str);

        for (int i = 0; i < n; i++) {
            // %02x on a Byte prints its unsigned low byte. For example, -1 prints "ff" and 5
            // prints "05".
            d.format("%02x", bytes[i]);
        }
        d.close();
        // Formatter output is already lowercase, so only the isUpper branch changes the text.
        if (isUpper) {
            return str.toString().toUpperCase();
        } else {
            return str.toString().toLowerCase();
        }
    }

    public static byte[] hexStringToBytes(String value) {
        byte[] ret = null;
        if (value == null || value.length() == 0)
            return ret;

        String base = "0123456789abcdef";
        value = value.toLowerCase();
        char[] hex = value.toCharArray();
        // Each pair of characters makes one byte. An odd trailing character is not used, so "abc"
        // gives one byte, 0xab.
        ret = new byte[value.length() / 2];

        byte h, l;
        for (int i = 0; i < ret.length; i++) {
            // make high bit
            h = (byte) base.indexOf(hex[i << 1]);
            // make low bit
            l = (byte) base.indexOf(hex[(i << 1) + 1]);

            // The high nibble is shifted left and joined with the low one. For example, "A5" is
            // lowercased, giving h=10 and l=5, so the byte is 0xa5.
            ret[i] = (byte) (h << 4 | l);
        }

        return ret;
    }

    /**
     * Appends content to /Tencent/&lt;package&gt;&lt;subDir&gt; on external storage;
     * the file is overwritten once it reaches 5000 bytes. Needs WRITE_EXTERNAL_STORAGE.
     * 
     * @param context
     */
    public static synchronized void saveOutside(Context context, String subDir,
            String content) {
        // The method is static synchronized, so concurrent calls lock on the class and their
        // writes to the file never interleave.
        ELog.debug("sv sd start");
        // Null or blank content writes nothing.
        if (content == null || content.trim().length() <= 0) {
            return;
        }

        // Writes only when external storage is mounted; otherwise the method returns quietly.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ELog.debug("sv sd end");
            return;
        }

        File dir_SDCard = Environment.getExternalStorageDirectory();

        // subDir is concatenated directly after the package name, so it must start with "/" to
        // form a separate path segment. For example, "/log.txt" gives
        // <storage>/<top>/<pkg>/log.txt.
        File bugMessage = new File(dir_SDCard, "/Tencent/"
                + AppInfo.getPackageName(context) + subDir);

        FileOutputStream fos = null;

        try {
            if (!bugMessage.exists()) {
                if (bugMessage.getParentFile() != null) {
                    bugMessage.getParentFile().mkdirs();
                }

                bugMessage.createNewFile();
            }

            try {
                // At 5000 bytes or more the file is truncated and restarted with this content;
                // otherwise the content is appended. For example, a 4990-byte file grows to 5090
                // bytes, and the next call overwrites it.
                if (bugMessage.length() >= 5 * 1000) {
                    fos = new FileOutputStream(bugMessage, false);
                } else {
                    fos = new FileOutputStream(bugMessage, true);
                }
                // Content is always written as UTF-8, independent of the platform default charset.
                fos.write(content.getBytes("UTF-8"));
                fos.flush();
            } catch (Throwable e) {
                ELog.error("err can't write!");
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ELog.debug("sv sd end");
    }
    
    /**
     * @param str
     * @return the parsed value, or 0 if null or not a number
     */
    public static long parseLongStr(String str) {
        long ret = 0l;
        // Null returns 0. Long.parseLong neither trims nor accepts extra characters, so " 5" and
        // "12a" both print a trace and return 0.
        if (str == null) {
            return ret;
        }

        try {
            ret = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * adds i to the numeric string value stored under key
     * 
     * @param r
     * @param key
     * @param i
     */
    public static void addValueInMap(Map r, String key, long i) {

        if (r == null || key == null) {
            ELog.warn("err addVMap, pls check!");
            return;
        }

        // Stored values must be Strings, or this cast throws. A missing key gives null, which
        // parseLongStr turns into 0.
        String pre = (String) r.get(key);

        i += parseLongStr(pre);

        // The sum is stored back as text. For example, a stored "7" plus i=3 becomes "10", and an
        // absent key with i=3 becomes "3".
        r.put(key, Long.toString(i));
    }
    
    public final static boolean isAppOnForeground(final Context context, final String packageName) {
        // A null context or empty package name answers false without querying the system.
        if (null == context || TextUtils.isEmpty(packageName)) {
            return false;
        }
        ELog.debug("The application package name = %s, pid = ", packageName, android.os.Process.myPid());

        boolean isForeground = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != activityManager) {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                // An empty or missing process list means nothing can match, so the method answers
                // false.
                if (null == appProcesses || 0 == appProcesses.size()) {
                    ELog.debug("err 1R");
                    return isForeground;
                }
                
                int size = appProcesses.size();
                for (int i = 0; i < size; ++i) {
                    ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(i);
                    // A process matches only when its importance is IMPORTANCE_FOREGROUND and its
                    // package list contains the name. The first match ends the loop.
                    if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance
                            && null != appProcess.pkgList) {
                        if (Arrays.asList(appProcess.pkgList).contains(packageName)) {
                            ELog.debug("Bingo! ");
                            isForeground = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions while querying, such as a SecurityException, are logged and leave the
            // answer false.
            ELog.error("Failed to judge [%s]", e.getLocalizedMessage());
        }
        ELog.debug("? %1$s", String.valueOf(isForeground));
        return isForeground;
    }
}
