/*
 * Computes MD5 digests as uppercase or lowercase hex text, depending on HexUtil, for strings,
 * single files and whole folders. encodeFolder hashes each direct entry of a directory, sorts
 * those hex digests, joins them and hashes the joined text. Because of the sort, the result does
 * not depend on the order in which entries are listed. encode and encodeFile return null when
 * hashing fails.
 */
package com.syteria.applist.util;

import com.qq.taf.jce.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.StringComparator;

public class MD5Utils
{

    private static Comparator strComparator = new StringComparator();

    public MD5Utils()
    {
    }

    /**
     * Returns null if the digest cannot be created, because every exception is swallowed.
     */
    private static byte[] encode(byte data[])
    {
        byte[] ret = null;
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(data);
            ret = messagedigest.digest();
        } catch (Exception exception)
        {
        }
        return ret;
    }

    private static byte[] encodeFile(String path)
    {
        byte[] ret = null;
        MessageDigest messagedigest;
        byte buffer[];
        File file;
        try
        {
            messagedigest = MessageDigest.getInstance("MD5");
            file = new File(path);
            // A missing path returns null without throwing.
            if (file.exists())
            {
                FileInputStream fileinputstream = new FileInputStream(file);
                buffer = new byte[1024];
                try
                {
                    // Reads 1024-byte chunks, so a file is never loaded into memory all at once.
                    for (int i = 0; (i = fileinputstream.read(buffer)) != -1;)
                        messagedigest.update(buffer, 0, i);

                    ret = messagedigest.digest();
                } catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                } finally
                {
                    try
                    {
                        fileinputstream.close();
                    } catch (IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
        } catch (NoSuchAlgorithmException nosuchalgorithmexception)
        {
            nosuchalgorithmexception.printStackTrace();
        }
        return ret;

    }

    public static String encodeFolder(String path)
    {
        List fileMd5s = new ArrayList();
        File dir = new File(path);
        String md5Str = "";
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, and the method then
        // returns the empty string.
        if (files == null)
        {
            return md5Str;
        }
        int count = files.length;
        for (int j = 0; j < count;)
        {
            File file = files[j];
            // Only direct entries are hashed; subdirectories are not descended into.
            fileMd5s.add(encodeFileHexStr(file.getAbsolutePath()));
            j++;
        }

        // Sorting makes the result stable: digests listed as B then A, or A then B, both join in
        // the same sorted order.
        Collections.sort(fileMd5s, strComparator);

        StringBuilder builder = new StringBuilder();
        for (String fileMd5 : (List<String>) fileMd5s)
        {
            builder.append(fileMd5);
        }
        // The folder digest is the MD5 of the joined hex text, not of the files' raw bytes.
        md5Str = encodeHexStr(builder.toString());
        return md5Str;
    }

    public static String encodeFileHexStr(String path)
    {
        return HexUtil.bytes2HexStr(encodeFile(path));
    }

    public static String encodeHexStr(String text)
    {
        String result = null;
        try
        {
            // The text is hashed as UTF-8 bytes. The method returns null if that encoding is
            // unavailable.
            byte[] md5Bytes = encode(text.getBytes("UTF-8"));
            result = HexUtil.bytes2HexStr(md5Bytes);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static void main(String args[])
    {
    }
}
