/*
 * Static helpers for file work on Android: a check for mounted external storage, recursive
 * deletion, a buffered file copy, and writing or reading a file's bytes. copyFile uses
 * deleteRecursive to clear a directory that stands at the destination before it creates the target
 * file. Failures are mostly reported through return values and printed stack traces, but copyFile
 * lets an IOException from createNewFile escape. An instance only holds an empty Vector, and the
 * static methods share no state.
 */
package com.tencent.huanji.provider;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 文件管理器，负责外部存储路径、文件删除、复制、写文件、读文件等。
 */
public final class FileManager {
	public static final String[] externalStoragePaths = {   
		                 "/sdcard/external_sd",  
		                 "/emmc",  
		                 "/sdcard/_ExternalSD",  
		                 "/sdcard/ext-sd",
		                 "/sdcard/extsd",
		                 "/tflash",  
		                 "/sdcard/tflash",  
		                 "/mnt/sdcard-ext",
		                 "/mnt/ext_sdcard",
		                 "/mnt/extSdCard",
		                 "/mnt/sdcard/ext_sd",    
		    			 "/mnt/sdcard2",    
		    			 "/mnt/external1",
		    			 "/mnt/emmc",
		    			 "/mnt/sdcard/external_SD",  
		                 "/storage/extSdCard",
		    			 "/udisk",           
		                 "/mnt/ext-card",
		                 "/mnt/extSdCard",
		                 "/storage/sdcard1",
		                 "/storage/sdcard0",
	};  
	private Vector cachedFiles; // 缓冲文件
	
	public FileManager() {
		cachedFiles = new Vector();
	}

	/**
	 * 获取外部存储器。
	 * 
	 * @return 外部存储器, 未挂载时为null
	 */
	public static File getExternalStorage() {
		// Stays null unless the state string is exactly MEDIA_MOUNTED, so a read-only mount also
		// yields null.
		File dir = null;
		if ((Environment.getExternalStorageState())
				.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir;
	}

	/**
	 * 以递归的方式删除指定的file
	 * 
	 * @param fileOrDirectory
	 * @return true for success
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		boolean result = false;
		// Children are deleted depth first before the directory itself, because File.delete only
		// removes an empty directory. An empty directory skips the loop and is deleted straight
		// away.
		if (fileOrDirectory.isDirectory()) {
			// list() returns null on an I/O error, which is reported as a failure.
			String[] chidren = fileOrDirectory.list();
			if (chidren == null) {
				return false;
			}
			for (int i = 0; i < chidren.length; i++) {
				result = deleteRecursive((new File(fileOrDirectory, chidren[i])));
				// The first child that cannot be removed stops the walk, so siblings already
				// deleted stay deleted and this directory stays in place.
				if (!result) {
					return result;
				}
			}
			
			try {
				// The return value of delete() tells whether the directory was removed.
				result = fileOrDirectory.delete();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} 
		else {
			try {
				// A plain file or a path that does not exist reaches this branch, and delete
				// returns false for both a missing path and one that cannot be removed.
				result = fileOrDirectory.delete();
				if (result) {
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.e("com.qq.connect", "Read Only. Cannot be deleted");
		}
		return result;
	}
	
	/**
	 * Copy the file src to dst
	 * 
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public static boolean copyFile(File src, File dst) throws IOException {
		
		boolean result = false; 
		// A missing source or a directory source gives false before dst is touched.
		if(!src.exists() || src.isDirectory()) {  
			Log.d("com.qq.connect", "src is not illegal");
			return result;
		}
		// A directory at dst is removed with its contents so a regular file can take its place,
		// and createNewFile then makes an empty file if none exists.
		if (!dst.isFile()) {  
			FileManager.deleteRecursive(dst);
			
		}  
		if (!dst.exists()){  
			dst.createNewFile();
		}
		// Existence is checked again because createNewFile can return false without throwing.
		if (!(dst.exists())) {  
			Log.d("com.qq.connect", "dst nonesists"); 
			return result;
		}
				
		FileInputStream is = null;
		try {
			is = new FileInputStream(src);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		FileOutputStream fos = null; 
		try {
			fos = new FileOutputStream(dst);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If dst cannot be opened for writing, the input stream that is already open is closed
		// before returning false.
		if (fos == null) {
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;  
		}
		byte[] buffer = new byte[4096];  
		// Starting at 1 lets the loop run at least once, and it ends when read returns -1 at end
		// of file. A 10000-byte source is copied as chunks of 4096, 4096 and 1808 bytes, and each
		// chunk is flushed before the next read.
		int temp = 1;  
		
		try {
			while (temp > 0) {  
				temp = is.read(buffer);  
				if (temp > 0) {
					fos.write(buffer, 0, temp);  
					fos.flush();
				}
			} 
			// Success requires the loop to reach end of input without an exception. An error
			// midway leaves the bytes written so far in dst and returns false.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} 
				
		return result;
	}

	/**
	 * 将指定数据写到给定的文件(偏移量为0)
	 * 
	 * @param file
	 * @param bytes
	 * @return true-写数据成功, false-写数据失败
	 */
	public static boolean writeBytes(File file, byte[] bytes) {
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates any existing content, so the file ends up holding
			// exactly bytes, starting at offset 0.
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			fos.write(bytes);
			fos.flush();
			return true;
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
		return false;
	}

	/**
	 * 从给定的文件读取指定数据
	 * 
	 * @param file
	 *            指定的文件
	 * @param bytes
	 *            读取的数据保存到bytes中, 并且bytes的数据大小>=length（外部需要保证）
	 * @param length
	 *            需要读取的字节数
	 * @return >=0-实际读取到的字节大小, -1-文件不存在
	 */
	public static int readBytes(File file, byte[] bytes, int length) {
		int ret = -1;

		// A null file, a null array or a non-positive length skips all reading and returns -1, the
		// same value as a file that cannot be opened.
		if (file != null && bytes != null && length > 0) {
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (fis != null) {
				try {
					// Only a single read call is made, so the result can be fewer than length
					// bytes. An empty file makes read return -1, the same value as a missing file.
					ret = fis.read(bytes, 0, length);
				} catch (IOException e) {
					e.printStackTrace();
					// An I/O error during the read returns 0, not -1.
					ret = 0;
				}

				// 关闭文件
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return ret;
	}
	
}
