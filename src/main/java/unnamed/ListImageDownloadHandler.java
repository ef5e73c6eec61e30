package unnamed;

import com.tencent.image.URLDrawableHandler;
import com.tencent.mobileqq.dating.ListImageLoader;
import com.tencent.qphone.base.util.QLog;

/** Told by the downloader how a picture of a ListImageLoader comes in. */
public class ListImageDownloadHandler implements URLDrawableHandler
{
	final ListImageLoader loader;

	public ListImageDownloadHandler(ListImageLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public void publishProgress(int percent)
	{
		if (QLog.isColorLevel())
		{
			QLog.d("ListImageLoader", 2, "download progress " + percent);
		}
	}
}
