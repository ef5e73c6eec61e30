package com.tencent.open.applist.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * 拷贝Assets下的文件到指定文件夹
	 * 
	 * @param context
	 *            上下文
	 * @param assetPath
	 *            Assets路径，这里填写相对路径。如Assets里面的demo目录则只需要填写"demo"
	 * @param local
	 *            拷出路径
	 */
	public static void copyAssets(Context context, final String assetPath,
			final String local) {
		String[] fileNameStrings = null;
		try {
			fileNameStrings = context.getResources().getAssets().list(assetPath);
		} catch (IOException e1) {
			Logger.error("Rowan", "get accets file error!", e1);
			return;
		}
		File file = new File(local);
		if (!file.exists()) {
			file.mkdirs();
		}
		for (int i = 0; i < fileNameStrings.length; i++) {
			InputStream inputStream = null;
			OutputStream outStream = null;
			try {
				String fileNameString = fileNameStrings[i];
				if (fileNameString.contains(".")) {// 判断是文件还是文件夹
					File fileChild = new File(file, fileNameString);
					if (fileChild.exists()) {
						fileChild.delete();
					}
					if (assetPath.length() != 0) {
						String filename = assetPath + "/" + fileNameString;
						inputStream = context.getAssets().open(filename);
					} else {
						inputStream = context.getAssets().open(fileNameString);
					}

					outStream = new FileOutputStream(fileChild);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = inputStream.read(buffer)) > 0) {
						outStream.write(buffer, 0, len);
					}

				} else {
					if (assetPath.length() == 0) {
						copyAssets(context, fileNameString, local + File.separator + fileNameString + File.separator);
					} else {
						copyAssets(context, assetPath + File.separator + fileNameString, local + File.separator + fileNameString + File.separator);
					}
				}

			} catch (Exception e) {
				Logger.error("Rowan", "copy accets file error!", e);
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						Logger.error("Rowan", "copy accets file error!", e);
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Logger.error("Rowan", "copy accets file error!", e);
					}
				}
			}
		}
	}

	/**
	 * 根据url获取相应的文件名
	 */
	public static String getFileName(String url) {
		String filename = url;
		int index = filename.lastIndexOf("/");
		if (index != -1) {
			filename = filename.substring(index + 1);
		}
		return filename;
	}
}
