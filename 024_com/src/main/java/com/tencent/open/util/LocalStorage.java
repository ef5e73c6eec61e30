/*
 * Persists a small string-to-string map in one binary file under the external storage root. The
 * map is loaded once in the static initializer and the whole file is rewritten after every change,
 * with reads and writes serialized by one lock. The file holds a 4-byte big-endian entry count,
 * then each key and value as a 4-byte big-endian byte length followed by UTF-8 bytes. encodeStr
 * and enbyteInt write this format, and decodeStr and debyteInt read it back.
 */
package com.tencent.open.util;

import com.tencent.open.base.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalStorage {

    private static final String DEFAULT_ENCODE = "UTF-8";
    private static Map data = new HashMap();
    private static String dataFileName = "";
    private static Lock writeLock = new ReentrantLock();

    static {
        // Any failure here is caught so the class still loads, including a truncated file that
        // makes the ByteBuffer throw; entries read before the failure remain in the map.
        try {
            String dir = Common.SDCARD_PATH + File.separator + Common.SDCARD_FOLDER_ROOT
                    + File.separator + "storage" + File.separator;
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }
            dataFileName = dir + "local.data";
            f = new File(dataFileName);
            if (f.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    // The whole file is read in one call sized by available(), and an empty file
                    // leaves the map empty.
                    byte[] bs = new byte[fis.available()];
                    if (bs.length > 0) {
                        fis.read(bs);
                        ByteBuffer buf = ByteBuffer.wrap(bs);
                        byte[] temp = new byte[4];
                        buf.get(temp);
                        int mapsize = debyteInt(temp);
                        for (int i = 0; i < mapsize; i++) {
                            String key = decodeStr(buf);
                            String value = decodeStr(buf);
                            data.put(key, value);
                        }
                    }
                } catch (IOException e) {
                    Logger.error("Wren", e.getMessage(), e);
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Logger.error("Wren", e.getMessage(), e);
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    Logger.error("Wren", e.getMessage(), e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is updated before saving, so getItem sees the new value even if writing the file
     * fails.
     */
    public static void setItem(String key, String value) {
        writeLock.lock();
        try {
            data.put(key, value);
            save();
        } catch (Exception e) {
            return;
        } finally {
            writeLock.unlock();
        }
    }

    public static void removeItem(String key) {
        writeLock.lock();
        try {
            if (data.containsKey(key)) {
                data.remove(key);
                save();
            }
        } catch (Exception e) {
            return;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Missing keys give an empty string, so a stored empty value and an absent key look the same;
     * the lock makes reads wait for any save in progress.
     */
    public static String getItem(String key) {
        writeLock.lock();
        try {
            if (!data.containsKey(key)) {
                return "";
            } else {
                return (String) data.get(key);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Truncates and rewrites the file from the full map each time, so the cost grows with the map
     * size; the public callers hold writeLock while it runs.
     */
    private static void save() {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dataFileName, false);
            fos.write(enbyteInt(data.size()));
            Set entrys = data.entrySet();
            for (Iterator itr = entrys.iterator(); itr.hasNext();) {
                Map.Entry entry = (Map.Entry) itr.next();
                fos.write(encodeStr((String) entry.getKey()));
                fos.write(encodeStr((String) entry.getValue()));
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] encodeStr(String str) {
        byte[] bStr = {};
        try {
            // null is written as an empty string, so a null value comes back as an empty string
            // after the next load.
            if (str == null) {
                str = "";
            }
            bStr = str.getBytes(DEFAULT_ENCODE);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                bos.write(enbyteInt(bStr.length));
                bos.write(bStr);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
            return bos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncoding " + DEFAULT_ENCODE + ", encodeString fail.");
        }
    }

    private static String decodeStr(ByteBuffer buf) {
        byte[] temp = new byte[4];
        buf.get(temp);
        int len = debyteInt(temp);
        // A length above 10240 bytes is skipped without decoding and read as an empty string. A
        // negative length also yields an empty string without moving the buffer.
        if (len == 0) {
            return "";
        } else if (len > 1024 * 10) {
            buf.position(buf.position() + len);
            return "";
        } else {
            if (len > 0) {
                byte[] bstr = new byte[len];
                buf.get(bstr);
                try {
                    return new String(bstr, DEFAULT_ENCODE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

    private static byte[] enbyteInt(int x) {
        byte[] r = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Most significant byte first: 258 becomes 00 00 01 02.
            r[3 - i] = (byte) (x >> (8 * i) & 0XFF);
        }
        return r; // C/C++ 中的高低字节顺序
    }

    /**
     * Inverse of enbyteInt, and it rejects any array that is not exactly 4 bytes long; 00 00 01 02
     * gives 1*256 + 2 = 258.
     */
    private static int debyteInt(byte[] bytes) {
        if (bytes == null || bytes.length != 4) {
            throw new RuntimeException("data error");
        }
        int data = 0;
        for (int i = 0; i < 4; i++) {
            data += (int) ((bytes[3 - i] & 0XFF)) << (8 * i);
        }
        return data;
    }
}
