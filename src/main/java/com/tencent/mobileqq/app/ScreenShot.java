package com.tencent.mobileqq.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A screen shot of a window: captureBitmap draws the window's decor view into a bitmap; show takes
 * one, saves it as a PNG in SAVED_PATH and shows it in a small dialog over the window until it is
 * touched or released.
 */
public class ScreenShot {
	private static final String TAG = "ScreenShot";

	/** The folder the screen shots are saved in, with a trailing slash. */
	public static final String SAVED_PATH = AppConstants.SDCARD_ROOT + "/QQ_Screenshot/";

	private final Context context;
	private final Window window;
	private Dialog dialog;
	private Bitmap shown;

	public ScreenShot(Context context, Window window) {
		this.context = context;
		this.window = window;
	}

	/** The window's content as it is drawn now, or null when it has no size yet. */
	public Bitmap captureBitmap() {
		if (window == null) {
			return null;
		}
		View decor = window.getDecorView();
		int w = decor.getWidth();
		int h = decor.getHeight();
		if (w <= 0 || h <= 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			w = dm.widthPixels;
			h = dm.heightPixels;
			if (w <= 0 || h <= 0) {
				return null;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Takes a screen shot, saves it and shows it. */
	public void show() {
		if (isShowing()) {
			return;
		}
		Bitmap bitmap = captureBitmap();
		if (bitmap == null) {
			return;
		}
		save(bitmap);
		shown = bitmap;
		ImageView preview = new ImageView(context);
		preview.setAdjustViewBounds(true);
		preview.setImageBitmap(bitmap);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(preview);
		dialog.setCanceledOnTouchOutside(true);
		preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				release();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				dialog = null;
			}
		});
		try {
			dialog.show();
		} catch (RuntimeException e) {
			// a context that is no window's (the application) cannot show a dialog
			QLog.w(TAG, QLog.CLR, "cannot show the screen shot", e);
			dialog = null;
		}
	}

	/** The file the bitmap was written to, or null when it could not be written. */
	private File save(Bitmap bitmap) {
		File dir = new File(SAVED_PATH);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file;
		} catch (IOException e) {
			QLog.w(TAG, QLog.CLR, "cannot save the screen shot", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the file is complete or already reported
				}
			}
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/** Closes the shown screen shot and frees its bitmap. */
	public void release() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// the window is gone already
			}
			dialog = null;
		}
		if (shown != null) {
			shown.recycle();
			shown = null;
		}
	}
}
