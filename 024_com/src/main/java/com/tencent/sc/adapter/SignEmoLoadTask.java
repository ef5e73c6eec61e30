package com.tencent.sc.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.sc.app.ResProvider;
import com.tencent.sc.utils.EmoWindow;

/**
 * Fetches a sign emoticon's icon (params: sign code, the message shown, the TextView, the length
 * of its coloured prefix) and puts it into the text while the view still shows that message.
 */
class SignEmoLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private final FeedListDataBinder binder;
	private String signCode;
	private String msg;
	private TextView view;
	private int prefixLength;

	SignEmoLoadTask(FeedListDataBinder binder) {
		this.binder = binder;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		signCode = (String) params[0];
		msg = (String) params[1];
		view = (TextView) params[2];
		prefixLength = ((Integer) params[3]).intValue();
		String url = EmoWindow.SIGN_ICON_URL_PREFIX + signCode + EmoWindow.SIGN_ICON_URL_END;
		ImageLoader$AsycBitmap got = ImageLoader.getImage(url, false);
		if (got == null || got.bitmap == null) {
			return null;
		}
		ResProvider.putQzoneCache(url, got.bitmap);
		return got.bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null || !Long.valueOf(msg.hashCode()).equals(view.getTag())) {
			return;
		}
		SpannableString span = FeedListDataBinder.updateSignImageSpan(bitmap, signCode, view);
		if (span == null) {
			return;
		}
		if (prefixLength > 0) {
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#0e6bab")), 0, prefixLength, 33);
		}
		view.setText(span);
	}
}
