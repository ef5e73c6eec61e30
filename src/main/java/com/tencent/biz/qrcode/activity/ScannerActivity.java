package com.tencent.biz.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The code scanner. The camera is a device this build does not have, so the viewfinder says so; a
 * picture handed in ("PhotoConst.SINGLE_PHOTO_PATH", from the picture preview) is decoded. A code
 * that holds a web link opens it in the browser, any other code is shown.
 */
public class ScannerActivity extends BaseActivity
{
	public static final String PHOTO_PATH = "PhotoConst.SINGLE_PHOTO_PATH";

	public TextView statusText;
	public TextView resultText;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.qb_qrcode_scanner);
		statusText = (TextView) findViewById(R.id.scanner_status);
		resultText = (TextView) findViewById(R.id.scanner_result);
		String path = getIntent().getStringExtra(PHOTO_PATH);
		if (TextUtils.isEmpty(path)) {
			statusText.setText(R.string.scanner_no_camera);
		} else {
			onCodeFound(decode(path));
		}
		return true;
	}

	/** The text of the code in the picture at this path, or null when none is found. */
	public static String decode(String path)
	{
		Bitmap bitmap;
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void onCodeFound(String text)
	{
		if (text == null) {
			statusText.setText(R.string.scanner_no_code);
			return;
		}
		statusText.setText(R.string.scanner_found);
		resultText.setText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(this, QQBrowserActivity.class).putExtra("url", text));
			finish();
		}
	}
}
