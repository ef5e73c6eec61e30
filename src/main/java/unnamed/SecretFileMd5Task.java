package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The second half of SecretFileUtil.verifyFileMd5: given the MD5 of the picture file chosen for a
 * secret message, it puts the digest (hex) into the intent as "secretfile_md5" and starts it, so
 * the screen it opens sends that file. No digest (an unreadable file) starts nothing.
 */
public class SecretFileMd5Task extends AsyncTask<byte[], Void, String> {
	public static final String KEY_MD5 = "secretfile_md5";
	private final Intent intent;
	private final QQAppInterface app;
	private final Context context;

	public SecretFileMd5Task(Intent intent, QQAppInterface app, Context context) {
		this.intent = intent;
		this.app = app;
		this.context = context;
	}

	@Override
	protected String doInBackground(byte[]... params) {
		byte[] md5 = params.length > 0 ? params[0] : null;
		if (md5 == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md5) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	@Override
	protected void onPostExecute(String md5) {
		if (md5 != null && intent != null) {
			intent.putExtra(KEY_MD5, md5);
			context.startActivity(intent);
		}
	}
}
