package com.tencent.biz.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The QR code scanner: it opens the back camera, decodes the preview frames it is asked to (one per
 * startDecode) inside the listener's laser rect, and can decode a picture file instead.
 */
public class ScannerView extends FrameLayout {
	/** Decoding a file succeeded / found no code / could not read the file. */
	public static final int DECODE_OK = 1;
	public static final int DECODE_NO_CODE = 2;
	public static final int DECODE_BAD_FILE = 3;

	/** The camera scan's events. */
	public interface ScannerListener {
		void onCameraReady();

		void onCameraError();

		/** A frame held a code: its text. */
		void onScanSucceed(String text);

		/** The frame held no code; call startDecode for the next one. */
		void onScanContinue();

		/** Where on the view the code is looked for, or null for the whole frame. */
		Rect getLaserRect();
	}

	/** decodeFile's result. */
	public interface FileDecodeListener {
		void onDecodeSucceed(String text, int errCode, int errSubCode);

		void onDecodeFailed(int errCode);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ScannerListener scanListener;
	private FileDecodeListener fileDecodeListener;
	private Camera camera;
	private Rect viewFinder;

	public ScannerView(Context context) {
		super(context);
	}

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScanListener(ScannerListener listener) {
		scanListener = listener;
	}

	public void setFileDecodeListener(FileDecodeListener listener) {
		fileDecodeListener = listener;
	}

	/** Opens the camera and starts its preview; the listener hears onCameraReady or onCameraError. */
	public void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.startPreview();
		} catch (RuntimeException e) {
			camera = null;
		}
		final boolean ready = camera != null;
		mainHandler.post(new Runnable() {
			public void run() {
				ScannerListener l = scanListener;
				if (l == null) {
					return;
				}
				if (ready) {
					l.onCameraReady();
				} else {
					l.onCameraError();
				}
			}
		});
	}

	public void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Where on the view codes are looked for, in place of the listener's laser rect. */
	public void setViewFinder(int left, int top, int right, int bottom) {
		viewFinder = new Rect(left, top, right, bottom);
	}

	/** Starts scanning: the camera opens, and each frame is decoded once the listener asks. */
	public void startScan() {
		openCamera();
	}

	/** Decodes the next preview frame. */
	public void startDecode() {
		final Camera c = camera;
		if (c == null) {
			return;
		}
		c.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			public void onPreviewFrame(byte[] data, Camera cam) {
				Camera.Size size = cam.getParameters().getPreviewSize();
				String text = decodeFrame(data, size.width, size.height);
				ScannerListener l = scanListener;
				if (l == null) {
					return;
				}
				if (text != null) {
					l.onScanSucceed(text);
				} else {
					l.onScanContinue();
				}
			}
		});
	}

	/** Decodes the code in the picture at path; the file listener hears the result. */
	public void decodeFile(String path) {
		FileDecodeListener l = fileDecodeListener;
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			if (l != null) {
				l.onDecodeFailed(DECODE_BAD_FILE);
			}
			return;
		}
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
		if (l != null) {
			if (text != null) {
				l.onDecodeSucceed(text, DECODE_OK, 0);
			} else {
				l.onDecodeFailed(DECODE_NO_CODE);
			}
		}
	}

	/** The code in a preview frame (its luminance plane first), looked for in the laser rect. */
	private String decodeFrame(byte[] data, int width, int height) {
		if (data == null || data.length < width * height) {
			return null;
		}
		int left = 0;
		int top = 0;
		int w = width;
		int h = height;
		ScannerListener l = scanListener;
		Rect rect = viewFinder != null ? viewFinder : l == null ? null : l.getLaserRect();
		if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.right <= width && rect.bottom <= height
				&& rect.width() > 0 && rect.height() > 0) {
			left = rect.left;
			top = rect.top;
			w = rect.width();
			h = rect.height();
		}
		return decode(new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false));
	}

	private static String decode(LuminanceSource source) {
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}
}
