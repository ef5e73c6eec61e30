package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the icon of a plug-in of ContactActivity's plug-in tab into its file, then redraws the tab. */
public class LebaIconDownloadTask implements Runnable
{
	final ContactActivity activity;
	final URL url;
	final File file;

	public LebaIconDownloadTask(ContactActivity activity, URL url, File file)
	{
		this.activity = activity;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run()
	{
		if (download(this.url, this.file))
			this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_UPDATE_QZONE);
	}

	/** Saves what the address gives into the file; false (and no file) when it can't be had. */
	static boolean download(URL url, File file)
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			file.delete();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
