package com.tencent.mobileqq.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.tencent.image.URLDrawable;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers. Paths are plain file paths; the object files of readObject/writeObject lie in the
 * app's files folder under the given name.
 */
public class FileUtils
{
	private static final String[] PIC_EXTENSIONS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	public static boolean fileExists(String path)
	{
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean isFileExists(String path)
	{
		return fileExists(path);
	}

	public static boolean fileExistsAndNotEmpty(String path)
	{
		if (path == null || path.length() == 0) {
			return false;
		}
		File f = new File(path);
		return f.exists() && f.isFile() && f.length() > 0;
	}

	/** A path on this device rather than a URL. */
	public static boolean isLocalPath(String path)
	{
		if (path == null || path.length() == 0) {
			return false;
		}
		return path.startsWith("/") || path.startsWith("file:");
	}

	public static boolean isPicFile(String path)
	{
		if (path == null) {
			return false;
		}
		String lower = path.toLowerCase();
		for (String ext : PIC_EXTENSIONS) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	public static boolean deleteFile(String path)
	{
		return path != null && new File(path).delete();
	}

	/** Deletes a file, or a folder with all it holds. */
	public static boolean delete(File file)
	{
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File c : children) {
					delete(c);
				}
			}
		}
		return file.delete();
	}

	/** Deletes path; a folder's content goes, and the folder itself too unless keepFolder. */
	public static void delete(String path, boolean keepFolder)
	{
		if (path == null) {
			return;
		}
		File f = new File(path);
		if (f.isDirectory() && keepFolder) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					delete(c);
				}
			}
		} else {
			delete(f);
		}
	}

	public static void deleteDirectory(String path)
	{
		delete(path, false);
	}

	public static void deleteDirectory(String path, boolean keepFolder)
	{
		delete(path, keepFolder);
	}

	/** Makes the file (and its folders) if it isn't there; true if it exists afterwards. */
	public static boolean createFile(String path)
	{
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists()) {
			return true;
		}
		File parent = f.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			return f.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean createFileIfNotExists(String path)
	{
		return createFile(path);
	}

	public static boolean copyFile(File src, File dst)
	{
		if (src == null || dst == null || !src.isFile()) {
			return false;
		}
		File parent = dst.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			copy(in, out);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	public static boolean copyFile(String src, String dst)
	{
		return src != null && dst != null && copyFile(new File(src), new File(dst));
	}

	/** Renames, falling back to copy and delete across file systems. */
	public static boolean renameFile(File src, File dst)
	{
		if (src == null || dst == null || !src.exists()) {
			return false;
		}
		if (dst.exists()) {
			dst.delete();
		}
		if (src.renameTo(dst)) {
			return true;
		}
		if (copyFile(src, dst)) {
			src.delete();
			return true;
		}
		return false;
	}

	public static boolean rename(File src, File dst)
	{
		return renameFile(src, dst);
	}

	public static boolean moveFile(String src, String dst)
	{
		return src != null && dst != null && renameFile(new File(src), new File(dst));
	}

	/** Size of a file, or of everything in a folder. */
	public static long getFileSizes(String path)
	{
		return path == null ? 0 : sizeOf(new File(path));
	}

	public static long getFileSize(String path)
	{
		return getFileSizes(path);
	}

	private static long sizeOf(File f)
	{
		if (!f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long total = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				total += sizeOf(c);
			}
		}
		return total;
	}

	/** Free bytes on the external storage, or 0 when it isn't mounted. */
	public static long getAvailableSpace()
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return freeBytes(Environment.getExternalStorageDirectory());
	}

	/**
	 * Saves the image a URLDrawable has loaded to path. The result: "success"; "nospace" when the
	 * external storage has no room for it; the storage's state (e.g. "removed", "shared") when it
	 * isn't mounted; "failed" when the image could not be written.
	 */
	public static String saveFileWithURLDrawable(URLDrawable drawable, String path)
	{
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return state;
		}
		File cached = drawable.getDiskCache();
		long need = (cached != null) ? cached.length() : 0L;
		if (getAvailableSpace() <= need) {
			return "nospace";
		}
		try {
			return (drawable.saveTo(path) != null) ? "success" : "failed";
		} catch (IOException e) {
			return "failed";
		}
	}

	public static float getAvailableInternalMemorySize()
	{
		return freeBytes(Environment.getDataDirectory());
	}

	private static long freeBytes(File dir)
	{
		try {
			StatFs fs = new StatFs(dir.getPath());
			return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
		} catch (RuntimeException e) {
			return dir.getUsableSpace();
		}
	}

	public static byte[] readFileToBytes(File file)
	{
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 32));
			copy(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	public static String readFileToString(File file)
	{
		byte[] bytes = readFileToBytes(file);
		if (bytes == null) {
			return null;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String readFileContent(File file)
	{
		return readFileToString(file);
	}

	/** Writes (or with append, adds) the bytes to the file, making its folders; true on success. */
	public static boolean writeFile(String path, byte[] data, boolean append)
	{
		if (path == null || data == null) {
			return false;
		}
		File f = new File(path);
		File parent = f.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(f, append);
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/** Writes text to the file folder/name. */
	public static boolean writeFile(String folder, String name, String content)
	{
		if (folder == null || name == null || content == null) {
			return false;
		}
		try {
			return writeFile(new File(folder, name).getAbsolutePath(), content.getBytes("UTF-8"), false);
		} catch (java.io.UnsupportedEncodingException e) {
			return false;
		}
	}

	public static boolean pushData2File(String path, byte[] data, boolean append)
	{
		return writeFile(path, data, append);
	}

	private static File objectFile(String name)
	{
		Context context = BaseApplication.getContext();
		return new File(context.getFilesDir(), name);
	}

	/** Saves a serializable object under a name in the app's files folder. */
	public static boolean writeObject(String name, Object object)
	{
		return writeObjectList(name, new Object[] { object });
	}

	public static Object readObject(String name)
	{
		Object[] objects = readObjectList(name, null);
		return objects == null || objects.length == 0 ? null : objects[0];
	}

	public static boolean writeObjectList(String name, Object[] objects)
	{
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(objectFile(name)));
			out.writeInt(objects == null ? 0 : objects.length);
			if (objects != null) {
				for (Object o : objects) {
					out.writeObject(o);
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/** The objects saved under a name; when types are given, null unless each object is of its type. */
	public static Object[] readObjectList(String name, Class<?>[] types)
	{
		File f;
		try {
			f = objectFile(name);
		} catch (RuntimeException e) {
			return null;
		}
		if (!f.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			int n = in.readInt();
			Object[] out = new Object[n];
			for (int i = 0; i < n; i++) {
				out[i] = in.readObject();
				if (types != null && i < types.length && out[i] != null && !types[i].isInstance(out[i])) {
					return null;
				}
			}
			return out;
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/** Unzips into destDir, refusing entries that would land outside it. */
	public static void uncompressZip(String zipPath, String destDir, boolean deleteZip) throws IOException
	{
		File dest = new File(destDir);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		String destCanonical = dest.getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dest, entry.getName());
				if (!out.getCanonicalPath().startsWith(destCanonical)) {
					throw new IOException("zip entry outside the target: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				File parent = out.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					copy(in, os);
				} finally {
					closeQuietly(in);
					closeQuietly(os);
				}
			}
		} finally {
			zip.close();
		}
		if (deleteZip) {
			new File(zipPath).delete();
		}
	}

	public static void uncompressZip(String zipPath, String destDir) throws IOException
	{
		uncompressZip(zipPath, destDir, false);
	}

	/** Unzips, and tells the user with a toast when that fails; true on success. */
	public static boolean uncompressZipAndPopToast(String zipPath, String destDir)
	{
		try {
			uncompressZip(zipPath, destDir, false);
			return true;
		} catch (IOException e) {
			Context context = BaseApplication.getContext();
			if (context != null) {
				Toast.makeText(context, "\u89e3\u538b\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}

	static void closeQuietly(java.io.Closeable c)
	{
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
