/*
 * Computes MD5 digests as uppercase-or-lowercase hex through HexUtil for strings, single files and
 * folders. encodeFolder hashes each direct entry of a folder with encodeFileHexStr, sorts those
 * hex strings with StringComparator so listing order does not matter, and returns the MD5 of their
 * concatenation. Failures in the private helpers come back as null rather than as exceptions.
 */
package com.tencent.open.applist.util;

import com.tencent.mobileqq.utils.HexUtil;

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
	
	/**
	 * Returns null if the MD5 digest cannot be computed.
	 */
	private static byte[] encode(byte[] origin) 
	{
		MessageDigest messageDigest;
		byte[] resultBuff = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(origin);
			resultBuff = messageDigest.digest();
		} catch (Exception e) {
		}
		return resultBuff;
	}

	/**
	 * Streams the file in 1 KB chunks; returns null when the file does not exist or reading fails.
	 */
	private static byte[] encodeFile(String filepath) 
	{

		try 
		{
			MessageDigest messageDigest ;
			messageDigest = MessageDigest.getInstance("MD5");
			FileInputStream in;
			File file = new File(filepath);
			if (file.exists()) 
			{
				in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				try 
				{
					while ((len = in.read(buffer)) != -1) 
					{
						messageDigest.update(buffer, 0, len);
					}

					return messageDigest.digest();
				} 
				catch (IOException e1) 
				{
					e1.printStackTrace();
				} 
				finally 
				{
					try 
					{
						in.close();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}

			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}

		return null;

	}
	
	public static String encodeFolder(String folderPath )
	{
		List<String> crcList = new ArrayList<String>();
		// Only direct entries are listed; a path that is not a readable directory yields "".
		File[] files = new File(folderPath).listFiles();
		
		if (files == null)
		{
			return "";
		}
		
		for (File file : files )
		{
			crcList.add(encodeFileHexStr(file.getAbsolutePath()));
		}
		
		Collections.sort(crcList, (Comparator<? super String>) strComparator );
		StringBuilder crcHex= new StringBuilder();
		
		for (String crc : crcList )
		{
			// Each file hash is also printed to standard output.
			System.out.println(crc);
			crcHex.append(crc);
		}
		
		// The result is the MD5 of the concatenated hex text encoded as UTF-8, not of the file
		// bytes themselves.
		String dirCrc = encodeHexStr(crcHex.toString());
		
		return dirCrc;
	}
	
	public static String encodeFileHexStr(String filepath) 
	{
		return HexUtil.bytes2HexStr(encodeFile(filepath));
	}

	public static String encodeHexStr(String str) 
	{
		String hexStr = null;

		try 
		{
			hexStr = HexUtil.bytes2HexStr(encode(str.getBytes("UTF-8")));
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}

		return hexStr;

	}

	/**
	 * Prints the hash of a fixed local folder when the class is run directly.
	 */
	public static void main(String[] args) 
	{
		System.out.println(MD5Utils.encodeFolder("E:\\test_project\\app_server_test\\WebContent\\system"));
	}

}
