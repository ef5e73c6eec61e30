package com.tencent.biz.pubaccount.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks zip files of downloaded resources. */
public class ZipUtils
{
	/**
	 * Unpacks every entry of zip into the folder destDir (a path ending in the separator),
	 * keeping the entries' folders. An entry that would land outside destDir is refused.
	 */
	/** unZipFile for a zip given by its path; whether every entry was unpacked. */
	public static boolean unZipFile(String zipPath, String destDir)
	{
		try {
			unZipFile(new File(zipPath), destDir);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void unZipFile(File zip, String destDir) throws IOException
	{
		File dest = new File(destDir);
		dest.mkdirs();
		String destPath = dest.getCanonicalPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			byte[] buf = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dest, entry.getName());
				if (!out.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
