package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.io.File;

/**
 * Loads the picture being forwarded off the main thread and shows it, with round corners, in the
 * confirm dialog. A missing or unreadable file leaves the dialog as it is.
 */
public class ForwardRecentThumbTask implements Runnable
{
	/** The longest side of the shown picture, in dp. */
	private static final int THUMB_MAX_DP = 100;

	final ForwardRecentActivity activity;
	final String filePath;
	final QQCustomDialog dialog;

	public ForwardRecentThumbTask(ForwardRecentActivity activity, String filePath, QQCustomDialog dialog)
	{
		this.activity = activity;
		this.filePath = filePath;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists())
			return;
		int maxPx = (int) (THUMB_MAX_DP * activity.getResources().getDisplayMetrics().density);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			return;
		// The smallest power of two that brings the longer side within maxPx, e.g. 800 px -> 4 for 200 px.
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > maxPx)
			sample *= 2;
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null)
			return;
		final Drawable thumb = activity.roundDrawable(bitmap);
		if (thumb == null)
			return;
		thumb.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (!activity.isFinishing())
					dialog.setMessageIcon(thumb);
			}
		});
	}
}
