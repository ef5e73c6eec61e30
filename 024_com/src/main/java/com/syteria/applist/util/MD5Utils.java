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

    private static byte[] encode(byte abyte0[])
    {
        byte[] ret = null;
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(abyte0);
            ret = messagedigest.digest();
        } catch (Exception exception)
        {
        }
        return ret;
    }

    private static byte[] encodeFile(String s)
    {
        byte[] ret = null;
        MessageDigest messagedigest;
        byte abyte0[];
        File file;
        try
        {
            messagedigest = MessageDigest.getInstance("MD5");
            file = new File(s);
            if (file.exists())
            {
                FileInputStream fileinputstream = new FileInputStream(file);
                abyte0 = new byte[1024];
                try
                {
                    for (int i = 0; (i = fileinputstream.read(abyte0)) != -1;)
                        messagedigest.update(abyte0, 0, i);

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
        List localList = new ArrayList();
        File localFile1 = new File(path);
        String md5Str = "";
        File[] arrayOfFile = localFile1.listFiles();
        if (arrayOfFile == null)
        {
            return md5Str;
        }
        int k = arrayOfFile.length;
        for (int j = 0; j < k;)
        {
            File localFile2 = arrayOfFile[j];
            localList.add(encodeFileHexStr(localFile2.getAbsolutePath()));
            j++;
        }

        Collections.sort(localList, strComparator);

        StringBuilder localStringBuilder = new StringBuilder();
        for (String str2 : (List<String>) localList)
        {
            localStringBuilder.append(str2);
        }
        md5Str = encodeHexStr(localStringBuilder.toString());
        return md5Str;
    }

    public static String encodeFileHexStr(String s)
    {
        return HexUtil.bytes2HexStr(encodeFile(s));
    }

    public static String encodeHexStr(String s)
    {
        String result = null;
        try
        {
            byte[] md5Bytes = encode(s.getBytes("UTF-8"));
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
