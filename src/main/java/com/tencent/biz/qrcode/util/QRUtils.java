package com.tencent.biz.qrcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers of the app's scan and share screens. */
public class QRUtils {
	private static final int QR_SIZE = 400;
	private static final int NAME_HEIGHT = 48;

	/** Whether url is a code of the app's own jump schemes (mqqapi://, mqqwpa:// and the like), which the jump parser opens. */
	public static boolean isQRCodeUrl(String url) {
		return url != null && url.toLowerCase().startsWith("mqq") && url.indexOf("://") > 0;
	}

	/** Whether url is a discussion's entry link ("fly ticket"), which ends with "#flyticket". */
	public static boolean isFlyTicketUrl(String url) {
		return url != null && url.endsWith("#flyticket");
	}

	/**
	 * Shows a short toast of the given string; type is the toast's icon (QQToast: 0 plain,
	 * 1 error, 2 success).
	 */
	public static void showToast(int type, int resId) {
		QQToast.makeText(BaseApplication.getContext(), type, resId, 0).show();
	}

	/**
	 * The QR code of code, with face (when given) in its middle and name under it; null when code
	 * can't be encoded.
	 */
	public static Bitmap createQrCode(Context context, Bitmap face, String name, String code) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE + NAME_HEIGHT, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int y = 0; y < QR_SIZE; y++) {
			for (int x = 0; x < QR_SIZE; x++) {
				if (matrix.get(x, y)) {
					bitmap.setPixel(x, y, Color.BLACK);
				}
			}
		}
		Canvas canvas = new Canvas(bitmap);
		if (face != null) {
			int side = QR_SIZE / 5;
			int left = (QR_SIZE - side) / 2;
			canvas.drawBitmap(face, null, new Rect(left, left, left + side, left + side), null);
		}
		if (name != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize(NAME_HEIGHT / 2);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(name, QR_SIZE / 2, QR_SIZE + NAME_HEIGHT * 2 / 3, paint);
		}
		return bitmap;
	}

	/** Saves bitmap as a PNG named fileName in the app's cache folder; its path, or null when it can't. */
	public static String saveBitmapToFile(Context context, String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(context.getCacheDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
