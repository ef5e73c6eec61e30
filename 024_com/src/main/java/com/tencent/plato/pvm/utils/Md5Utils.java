/*
 * Computes a file's MD5 digest by reading it in 1 KB chunks and returns it as 32 lowercase hex
 * characters, or null when the file does not exist or reading fails.
 */
package com.tencent.plato.pvm.utils;

import com.tencent.plato.utils.PLog;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {

    public static final String getFileMD5(String file) {
        if (new File(file).exists()) {
            FileInputStream fis = null;
            String value = null;
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = fis.read(buffer)) != -1) {
                    md5.update(buffer, 0, length);
                }
                fis.close();
                StringBuilder sb = new StringBuilder();
                byte[] b = md5.digest();
                int highByte;
                for (int i = 0; i < b.length; i++) {
                    // Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 gives 255
                    // and is written as "ff".
                    highByte = ((int) b[i]) & 0x000000FF;
                    // Bytes below 0x10 get a leading 0 so that each takes two characters; 10
                    // becomes "0a", keeping 16 bytes at 32 characters.
                    sb.append(highByte < 0x10 ? "0" : "")
                            .append(Integer.toHexString(highByte).toLowerCase());
                }
                value = sb.toString();// md5 摘要转换成小写十六进制
                return value;
            } catch (Exception e) {
                // Errors are logged and the method falls through to return null.
                PLog.e("getFileMD5", "getFileMD5 error:  " + e.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        PLog.e("getFileMD5", "fis close error:  " + e.toString());
                    }
                }
            }
        }
        return null;
    }
}
