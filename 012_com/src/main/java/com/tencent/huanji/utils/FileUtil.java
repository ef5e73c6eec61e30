/*
 * Static helpers that find and create the app's working folders and read or write single files.
 * Most folder getters build on two roots. getBaseDir and getHuanjiDir pick external storage when
 * isExternalStorageWritable passes, and otherwise the app's private files folder. They then pass a
 * sub-path through ensureDirectory, which makes the folder if it is missing and returns its
 * absolute path. listFilesRecursive walks a folder tree and filters files through endsWithAny. The
 * file read and write helpers catch their I/O errors and report them as false, zero, null or an
 * empty string.
 */
package com.tencent.huanji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

public class FileUtil {
   /**
    * Returns null when path is empty or does not exist. Otherwise it returns a list, possibly
    * empty, of absolute file paths gathered depth-first, where each file must pass endsWithAny. A
    * null or empty extensions list therefore keeps every file.
    */
   public static List listFilesRecursive(String path, List extensions) {
        List result = null;
        if (!TextUtils.isEmpty(path)) {
            File rootDir = new File(path);
            if (rootDir != null && rootDir.exists()) {
                result = new ArrayList();
                // listFiles answers null for a path that is not a directory or for an I/O error,
                // so a plain file given as path yields an empty list rather than null.
                File[] files = rootDir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        String absolutePath = file.getAbsolutePath();
                        if (file.isFile()) {
                        	if(FileUtil.endsWithAny(absolutePath, extensions)){
                        		result.add(absolutePath);
                        	}
                        } else {
                            // hidden directories (containing "/.") are skipped
                            if (file.isDirectory() && absolutePath.indexOf("/.") == -1) {
                                // The whole absolute path is tested for "/.", so when the root
                                // path itself already contains "/." no subdirectory below it is
                                // ever entered.
                                List subDir = listFilesRecursive(absolutePath, extensions);
                                if (subDir != null && !subDir.isEmpty()) {
                                    result.addAll(subDir);
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * Answers true for an empty str or a null or empty extensions list, so a caller that passes no
     * filter matches everything. Otherwise it answers true as soon as one entry is a suffix of
     * str. Matching is case-sensitive, so "a.JPG" does not match "jpg".
     */
    public static boolean  endsWithAny(String str,List extensions)
    {
    	boolean result = true;
    	if(!TextUtils.isEmpty(str)&&extensions != null && !extensions.isEmpty())
    	{
    		result = false;
    		Iterator iterator = extensions.iterator();
    		while (iterator.hasNext())
    		{
    			String ext = (String)iterator.next();
    			try{
    				// The assignment keeps each test's outcome, so the loop ends with false only
    				// when no entry matched.
    				if(result = str.endsWith(ext))
    					break;
    			}
    			catch (NullPointerException e){
    				// A null entry makes endsWith throw; the search stops at that entry and
    				// answers false even if a later entry would have matched.
    				result = false;
    				break;
    			}
    		}
    		return result;
    	}
		return result;
    }
    
    /**
     * True only when the storage state is "mounted" and the external root can be written; any
     * exception counts as false.
     */
    public static boolean isExternalStorageWritable()
    {
        boolean mExternlSpaceAvailable = false;
        try {
            if ("mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite())
                mExternlSpaceAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mExternlSpaceAvailable;
    }

    /**
     * Same test as isExternalStorageWritable, but with canRead in place of canWrite.
     */
    public static boolean isExternalStorageReadable() {
        boolean mExternlSpaceAvailable = false;
        try {
            if ("mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canRead())
                mExternlSpaceAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mExternlSpaceAvailable;
    }

    /**
     * Gives the external root plus /tencent/huanji when writable, otherwise the private files
     * folder plus /huanji, and makes the folder if missing. An exception while building the
     * external path returns "", while one on the internal path returns null.
     */
    public static String getHuanjiDir() {
        String path;
        if (isExternalStorageWritable()) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + "/tencent/huanji";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            try {
                QHuanjiAppInterface.getMobileQQ();
                path = MobileQQ.getContext().getFilesDir().getAbsolutePath() + "/huanji";
            } catch (Exception e) {
                return null;
            }
        }
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }
    
    /**
     * Same choice as getHuanjiDir but returns the storage root itself; exceptions are not caught
     * here.
     */
    public static String getBaseDir() {
        String str;
        if (isExternalStorageWritable()) {
            str = Environment.getExternalStorageDirectory().getPath();
        } else {
        	QHuanjiAppInterface.getMobileQQ();
            str = MobileQQ.getContext().getFilesDir().getAbsolutePath();
        }
        File dir = new File(str);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * subdir is appended as is, so it must start with a separator. "/apk" gives <huanji dir>/apk,
     * while "apk" would give a sibling folder named huanjiapk.
     */
    public static String getHuanjiSubDir(String subdir) {
        String subdir_ = getHuanjiDir();
        if (!TextUtils.isEmpty(subdir)) {
            subdir_ = subdir_ + subdir;
        }
        try {
            return ensureDirectory(subdir_, false);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Makes dir and its parents when it is missing or is not a directory, and returns the absolute
     * path whatever mkdirs reports. The .nomedia marker is written only when the folder had to be
     * made, so a folder that already exists never gets one.
     */
    public static String ensureDirectory(String dir, boolean nomedia) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
            if (nomedia) {
                File nomediaFile = new File(dir + File.separator + ".nomedia");
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dirFile.getAbsolutePath();
    }

    public static String getApkDir() {
        return getHuanjiSubDir("/apk");
    }

    public static String getLogDir() {
        return getHuanjiSubDir("/log");
    }

    /**
     * host must split on "/" into exactly two parts, such as "a/b", which gives the nested folders
     * switch_phone/a/b; anything else returns null. String.split drops trailing empty parts, so
     * "a/b/" is accepted too, while "a//b" gives three parts and is refused.
     */
    public static String getSwitchPhoneSubDir(String host) {
        String[] subDirs = host.split("/");
        if (subDirs == null || 2 != subDirs.length) {
            return null;
        }

        String switchPhoneDir = getHuanjiSubDir("/switch_phone");
        switchPhoneDir = ensureDirectory(switchPhoneDir + "/" + subDirs[0], false);
        return ensureDirectory(switchPhoneDir + "/" + subDirs[1], false);
    }

    public static String getSwitchPhoneDir() {
        return getHuanjiSubDir("/switch_phone");
    }

    /**
     * Sits directly on the storage root from getBaseDir, not under the huanji folder.
     */
    public static String getThuanjiDir() {
        return ensureDirectory(getBaseDir() + "/thuanji", false);
    }

    /**
     * Only the second part of a two-part name is used: "x/y" gives the private files folder plus
     * /y, made if missing. Names with any other number of parts return null.
     */
    public static String getDataFileDir(String fileName) {
        if (TextUtils.isEmpty(fileName) || (null == fileName))
            return null;

        String[] pathArray = fileName.split("/");
        if ((null != pathArray) && (2 == pathArray.length)) {
            XLog.debug("FileUtil", "getDataFileDir ---> pathArray[0] : " + pathArray[0] + ", pathArray[1] : " + pathArray[1]);
            File dataFileDir = new File(getFilesDirPath() + File.separator + pathArray[1]);
            if (!dataFileDir.exists()) {
                dataFileDir.mkdirs();
            }
            XLog.debug("FileUtil", "getDataFileDir ---> fileDir.getAbsolutePath() : " + dataFileDir.getAbsolutePath());
            return dataFileDir.getAbsolutePath();
        }
        return null;
    }

    /** The app's folder on external storage (see getHuanjiDir), ending with a separator. */
    public static String getExternalDir() {
        return getHuanjiDir() + File.separator;
    }

    /** The folder sub (e.g. "switchphone/video") under the app's external folder, made if missing. */
    public static String getExternalDir(String sub) {
        return ensureDirectory(getHuanjiDir() + File.separator + sub, false);
    }

    /** The app's private files folder. */
    public static String getInternalDir() {
        return getFilesDirPath();
    }

    /** Makes the file at path ready to be written: its folder is made and the file created if missing. */
    public static boolean prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // An existing file is kept as it is, not truncated. createNewFile answers false only
            // if the file appeared after the exists check.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getCacheDir2() {
        return getHuanjiSubDir("/cache");
    }

    public static boolean readFileToStream(String filepath, ByteArrayOutputStream bytestream) {
        return readFileToStream(filepath, bytestream, null);
    }

    /**
     * Appends the file's bytes to bytestream in 1024-byte chunks, using a pooled buffer when pool
     * is given and handing it back in finally. A missing or empty file reports length 0 and
     * returns false without touching the stream. The result is true whenever the stream holds any
     * bytes afterwards, counting bytes it held before the call.
     */
    public static boolean readFileToStream(String filepath, ByteArrayOutputStream bytestream, ByteArrayPool pool) {
        boolean result = false;
        File file = new File(filepath);
        if (bytestream != null && 0 != file.length()) {
            FileInputStream input = null;
            byte[] tmp = null;
            try {
                input = new FileInputStream(file);
                if (pool != null) {
                    tmp = pool.getBuf(1024);
                } else {
                    tmp = new byte[1024];
                }
                int len = -1;
                while ((len = input.read(tmp)) != -1) {
                    bytestream.write(tmp, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (tmp != null) {
                    if (pool != null) {
                        pool.returnBuf(tmp);
                    }
                }
            }
            if (bytestream.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Routes an extension to a folder. Image types go to getTassistantDcimDir, audio types to
     * wifi/audio, 3gp and mp4 to wifi/video, apk to wifi/apk, and anything else to wifi/other.
     * Matching is exact, so "MP3" lands in other.
     */
    public static String getWifiDirByExtension(String ext) {
        String pathpath = null;
        if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp")) {
            return getTassistantDcimDir();
        }

        if (!ext.equals("m4a") && !ext.equals("mp3") && !ext.equals("mid") && !ext.equals("xmf") && !ext.equals("ogg")
                && !ext.equals("wav")) {
            if (ext.equals("3gp") || ext.equals("mp4"))
            {
                pathpath = "video";
            }
            else if (ext.equals("apk"))
                pathpath = "apk";
        }
        else
            pathpath = "audio";
            if (pathpath == null) {
                pathpath = "other";
            }

        return ensureDirectory(getHuanjiDir() + "/wifi" + File.separator + pathpath, false);
    }

    public static String getWifiDir() {
        return ensureDirectory(getHuanjiDir() + "/wifi", false);
    }

    /**
     * Lives in the storage root's DCIM folder, beside camera photos, rather than under the huanji
     * folder.
     */
    public static String getTassistantDcimDir() {
        return ensureDirectory(getBaseDir() + "/DCIM/tassistant", false);
    }

    /**
     * The private cache folder with a trailing separator, so callers can append a file name
     * directly.
     */
    public static String getAppCacheDir() {
    	QHuanjiAppInterface.getMobileQQ();
        String cacheDir = MobileQQ.getContext().getCacheDir() + File.separator;
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Takes the last path segment and returns everything after its first dot. So "/a/b.tar.gz"
     * gives "tar.gz" and "/a/.hidden" gives "hidden". A segment without a dot gives null, even
     * when an enclosing folder name has one, as in "/a.b/c".
     */
    public static String getFileExtension(String filename) {
        String name = filename.substring(filename.lastIndexOf("/") + 1);
        String ext = null;
        if (name.contains(".")) {
            ext = name.substring(name.indexOf(".") + 1);
        }
        return ext;
    }
    
    /**
     * An empty path and a missing file both give 0, the same value as an empty file.
     */
    public static long getFileLength(String filepath)
    {
      long filesize = 0L;
      if (TextUtils.isEmpty(filepath))
        return filesize;
      File file = new File(filepath);
      if (file.exists())
        filesize = file.length();
      return filesize;
    }

    /**
     * Returns 0 when path is null or the file is missing.
     */
    public static long getFileLastModified(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file.lastModified();
            }
        }
        return 0L;
    }

  /**
   * Replaces any file at path with bytes; null bytes return false without touching the disk. If
   * writing fails with an IOException, the partly written file is deleted. A FileNotFoundException
   * from opening the stream is caught first and skips that delete.
   */
  public static boolean writeBytesToFile(byte[] bytes, String path)
  {
    FileOutputStream stream = null;
    boolean result = false;

    if (null == bytes)
      return result;
    File file = new File(path);
    if (file.exists()) {
      // deleteFile removes only regular files, so a directory at path stays, and opening the
      // stream later fails with FileNotFoundException.
      deleteFile(path);
    }
    try {
      file.createNewFile();
      stream = new FileOutputStream(file);
      stream.write(bytes);
      result = true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      try {
        file.delete();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
      e.printStackTrace();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

    /**
     * Only regular files are deleted; directories and missing paths return false.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Gives free space in whole megabytes: available blocks times block size, divided by 1,048,576
     * and truncated. The product is taken in doubles so large volumes do not overflow int. For
     * example, 1000 blocks of 4096 bytes give 4,096,000 bytes, about 3.9 MB, returned as 3.
     */
    public static int getExternalAvailableMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / (1024 * 1024);
        return (int) sdFreeMB;
    }

    public static boolean writeStringToFile(String filepath, String content) {
        FileWriter writer = null;
        File file = new File(filepath);
        if (!file.exists())
            file.delete();
        try {
            file.createNewFile();
            // FileWriter opens in overwrite mode, so earlier content is replaced. An IOException
            // from creating or writing returns false, and the writer is closed in finally either
            // way.
            writer = new FileWriter(file);

            writer.write(content);
            // Returns true once the content is written.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Returns "" for a missing file or a read error, and null for an empty file, since readLine
     * answers null at end of stream. Both readers are closed in finally.
     */
    public static String readFirstLine(String filepath) {
        BufferedReader reader = null;
        FileReader in = null;
        String value = "";
        File file = new File(filepath);
        if (!file.exists())
            return value;
        try {
            in = new FileReader(file);
            reader = new BufferedReader(in);
            value = reader.readLine();
            return value;
        } catch (IOException e) {
            return value;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * A null path defaults to wallpaper.jpeg in the external files directory. If the stream cannot
     * be opened, compress is skipped and the path is returned anyway.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        if(path == null){
        	QHuanjiAppInterface.getMobileQQ();
        	path =  MobileQQ.getContext().getExternalFilesDir(null) + "/wallpaper.jpeg";
        }
        // The parent folder is not made here; if it is missing, createNewFile throws, out stays
        // null and nothing is written.
        File file = new File(path);
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out != null) {
            // Quality 100 is the highest JPEG setting; out is flushed before it is closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
    
    /**
	 * read the file "key"="value" line by line
	 * @return map which containing "key"="value" from the file
	 */
	public static Map readKeyValueMap(String strPath) {
		Map resultMap = new HashMap();
		BufferedReader dis = null;
		try{
			// The file is read as GB2312 text; an error while reading ends the loop and returns
			// the pairs gathered so far.
			dis = new BufferedReader(new InputStreamReader(new FileInputStream(strPath), "gb2312"));
			String strLine = null;
			while((strLine = dis.readLine()) != null){
				//skip empty and comment lines
				if(strLine == null || strLine.length() == 0 || strLine.startsWith("#")){
					continue;
				}
				// Text after "#" is dropped as an inline comment. A line without "=" is skipped,
				// and a key with no value maps to an empty string. Later
				// duplicate keys overwrite earlier ones.
				String[] splitLines = strLine.split("#");
				if(splitLines.length >= 1){
					// Splitting on every "=" keeps only the first two parts: "a = b # note" maps a
					// to b, and "a=b=c" also maps a to b.
					String[] lineParams = splitLines[0].split("=");
					if(lineParams.length >= 2){
						resultMap.put(lineParams[0].trim(), lineParams[1].trim());
					} else if(splitLines[0].indexOf("=") >= 0){
						// "a=" splits into one part and maps a to ""; a bare "=" splits into no
						// parts and maps "" to "".
						resultMap.put(lineParams.length == 1 ? lineParams[0].trim() : "", "");
					}
				}
			}
		}catch(FileNotFoundException e){
			return resultMap;
		}catch(IOException e){
			return resultMap;
		}catch(Exception e){
			return resultMap;
		} finally {
			if(dis != null){
				try {
					dis.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		}
		return resultMap;
	}
    
    /**
     * Absolute path of the app's private files folder; getInternalDir and getDataFileDir build on
     * it.
     */
    public static String getFilesDirPath() {
    	QHuanjiAppInterface.getMobileQQ();
        Context context = MobileQQ.getContext();
        String filesDir = context.getFilesDir().getAbsolutePath();
        return filesDir;
    }

    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File f = new File(filePath);
            return f.exists();
        }
    }

    /**
     * Builds base/DCIM/Camera/subDir one level at a time and makes each level that is missing.
     * subDir may hold several levels, since the last mkdirs makes all of them.
     */
    public static String getCameraSubDir(String subDir) {
        File dcim = new File(getBaseDir()+ "/DCIM");
        if (!dcim.exists() || !dcim.isDirectory()) {
            dcim.mkdirs();
        }
        File camera = new File(dcim.getAbsolutePath() + "/Camera");
        if (!camera.exists() || !camera.isDirectory()) {
            camera.mkdirs();
        }
        File target = new File(camera.getAbsolutePath() + "/" + subDir + "/");
        if (!target.exists() || !target.isDirectory()) {
            target.mkdirs();
        }
        return target.getAbsolutePath();
    }
}
