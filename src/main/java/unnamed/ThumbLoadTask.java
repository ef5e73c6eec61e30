package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the picture of what ForwardSelectionActivity forwards (its thumb url) off the main
 * thread and shows it, rounded, in the confirm dialog. No url or a failed fetch leaves the dialog
 * as it is.
 */
public class ThumbLoadTask implements Runnable
{
	final ForwardSelectionActivity activity;
	final String url;
	final QQCustomDialog dialog;

	public ThumbLoadTask(ForwardSelectionActivity activity, String url, QQCustomDialog dialog)
	{
		this.activity = activity;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		if (TextUtils.isEmpty(url))
			return;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try
			{
				bitmap = BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		if (bitmap == null)
			return;
		final Drawable drawable = activity.roundBitmap(bitmap);
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (dialog.isShowing())
				{
					ImageView picture = new ImageView(activity);
					picture.setImageDrawable(drawable);
					dialog.setPreviewView(picture);
				}
			}
		});
	}
}
