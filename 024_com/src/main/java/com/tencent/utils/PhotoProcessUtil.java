/*
 * Helpers for preparing photos for upload. They check whether a file is a GIF, turn an image into
 * a base64 JPEG data string, and work out a sample size by reading only the image bounds. Every
 * decode that only reads size sets inJustDecodeBounds, so no pixels are loaded.
 */
package com.tencent.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.tencent.qzone.app.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理工具类
 */

@SuppressLint("NewApi")
public class PhotoProcessUtil {

	public static final int MAX_UPLOAD_WIDTH = 960;
	public static final int MAX_UPLOAD_HEIGHT = 640;
	private static final int CPS_RATE_MOBILE = 50;
	public static final int TYPE_UPLOAD_PHOTO = 0;

	static File dirupload = new File(AppConstants.FILE_DIR_QZONE_PATH + "/web/uploader");

    /**
     * 判断目录是否存在,如果不存在则创建
     */    
	public static void checkDir() {
		// The upload folder is created only while external media is mounted.
		if (ToolUtils.isMediaMounted() && !dirupload.exists()) {
			dirupload.mkdirs();
		}
	}

	/**
	 * 判断是否为GIF图片
	 *
	 * @param context
	 * @param file
	 * @return
	 */
	public static boolean isGIF(Context context, File file) {
		boolean flag = false;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			BitmapFactory.decodeStream(is, null, opt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		// If the file is missing or cannot be decoded, outMimeType stays null and the result is
		// false.
		flag = "image/gif".equals(opt.outMimeType) ? true : false;
		return flag;
	}

	/**
	 * 压制图片
	 *
	 * @param filedata
	 * @param opt
	 * @param uin
	 * @return
	 */
	@TargetApi(8)
	private static String CompressJPGFile(InputStream filedata, BitmapFactory.Options opt, String uin) {
		Bitmap bitmap = null;
		String bitmapData = null;
		try {
			// Any decode failure, including a null bitmap or OutOfMemoryError, makes the method
			// return null instead of throwing.
			bitmap = BitmapFactory.decodeStream(filedata, null, opt);
			if (bitmap == null) {
				return bitmapData;
			}
		} catch (OutOfMemoryError oome) {
			return bitmapData;
		} catch (Exception ex) {
			return bitmapData;
		} catch(Error r) {
			return bitmapData;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bqt = 50;
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, bqt, baos);
			bitmap.recycle();
			// JPEG quality is fixed at 50. The bitmap is recycled before encoding because only the
			// compressed bytes are needed, and the result carries a data-URI prefix.
			bitmapData = "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error e) {

		} finally {
			try{
			if(baos != null){
				baos.close();
				}
			}catch (IOException ioe){
				
			}
		}
		return bitmapData;

	}

	/**
	 * 获取文件规格
	 *
	 * @param file
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 * @throws IOException
	 */
	public static BitmapFactory.Options getSizeOpt(File file, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// getOptRatio closes the stream it is given. A ratio of 0 means the image already fits.
		opt.inSampleSize = (int)getOptRatio(new FileInputStream(file), maxWidth, maxHeight);
		opt.inJustDecodeBounds = true;
		InputStream is = new FileInputStream(file);
		BitmapFactory.decodeStream(is, null, opt);
		is.close();
		// Each pass raises inSampleSize by one and re-reads the bounds, until the reported width
		// is no wider than maxWidth.
		while (opt.outWidth > maxWidth){
			opt.inSampleSize += 1;
			is = new FileInputStream(file);
			BitmapFactory.decodeStream(is, null, opt);
			is.close();
		}
		// The options are returned ready for a real pixel decode.
		opt.inJustDecodeBounds = false;
		return opt;
	}

	/**
	 * 获取最大压缩比例
	 *
	 * @param str
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static double getOptRatio(InputStream str, int reqWidth, int reqHeight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(str, null, opt);
		try {
			str.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int rawWidth = opt.outWidth;
		int rawHeight = opt.outHeight;
		double ratio = 0;
		// Both divisions are integer divisions, so fractions are dropped. For 3000x2000 with
		// limits 960x640, ratioX = 3 and ratioY = 3, giving 3. For portrait images, height is
		// compared against reqWidth.
		if (rawWidth > reqWidth || rawHeight > reqHeight) {
			if (rawWidth > rawHeight) {
				double ratioX = rawWidth / reqWidth;
				double ratioY = rawHeight / reqHeight;
				ratio = ratioX > ratioY ? ratioX : ratioY;
			} else {
				double ratioX = rawHeight / reqWidth;
				double ratioY = rawWidth / reqHeight;
				ratio = ratioX > ratioY ? ratioX : ratioY;
			}
		}
		return ratio;
	}
}
