package com.tencent.extension.qrcode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.QRDisplayTask;

/**
 * The QR code card of an account (type 1) or a troop (type 2): its face, name and number above the
 * code of its number. Callers pass "title", "nick", "uin", "type" and, when they have it, the
 * face bitmap ("face"); QRDisplayTask loads a missing face and draws the code off the UI thread.
 */
public class QRDisplayActivity extends IphoneTitleBarActivity {
	public String targetId;
	public int qrType;
	public Bitmap headBitmap;
	/** Colours and options of the code: name and tips colours, black and white modules, the head shown. */
	public Bundle qrParams;
	public Bitmap qrCode;
	private ImageView qrView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_display);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		targetId = getIntent().getStringExtra("uin");
		qrType = getIntent().getIntExtra("type", 1);
		Object face = getIntent().getParcelableExtra("face");
		headBitmap = face instanceof Bitmap ? (Bitmap) face : null;
		String nick = getIntent().getStringExtra("nick");
		((TextView) findViewById(R.id.qr_nick)).setText(nick != null ? nick : targetId);
		((TextView) findViewById(R.id.qr_uin)).setText(targetId);
		qrView = (ImageView) findViewById(R.id.qr_code);
		new QRDisplayTask(this).execute();
	}

	/** The code of the id, size px square; null for an empty id. */
	public Bitmap createQrCode(String id, int type, int size) {
		int px = size > 0 ? size : (int) (200 * getResources().getDisplayMetrics().density);
		return cooperation.jtcode.JtcodeRemoteCommand.qrCode(id, px, 1);
	}

	public void showQrCode() {
		((ImageView) findViewById(R.id.qr_face)).setImageBitmap(headBitmap);
		qrView.setImageBitmap(qrCode);
	}

	public void showQrCodeError() {
		((TextView) findViewById(R.id.qr_tips)).setText(R.string.qr_code_failed);
	}
}
