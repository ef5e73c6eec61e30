/*
 * Runnable that prepares a copy of the preview image at preview.backUpPath. When that file exists
 * afterwards it posts message 2 to preview.handler, otherwise message 3. It does nothing when
 * filePath is null.
 */
package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class ImageCompressTask implements Runnable
{
	final PhotoPreview preview;

	public ImageCompressTask(PhotoPreview photopreview)
	{
		preview = photopreview;
	}

	@Override
	public void run()
	{
		if (preview.filePath != null)
		{
			if (preview.needInitCompress())
			{
				// On the send path, an existing to-send file is reused, and only a missing one is
				// produced by compressing with the 960 and 70 arguments.
				preview.backUpPath = ImageUtil.getToSendPicPath(preview, Uri.parse(preview.filePath));
				if (!(new File(preview.backUpPath)).exists())
					preview.backUpPath = ImageUtil.compressPicToSend(preview, preview.filePath, preview.backUpPath, 960, 70);
			} else
			{
				// On the thumbnail path, the target size is the source size times density. For
				// example, 100×80 at density 2.0 gives 200×160, with the products truncated to
				// int.
				preview.backUpPath = ImageUtil.getThumbPath(preview, Uri.parse(preview.filePath));
				ImageUtil.compressImagetoSize(BaseApplication.getContext(), preview.filePath, preview.backUpPath, (int)((float)preview.srcWidth * preview.density), (int)((float)preview.srcHeight * preview.density));
			}
			if ((new File(preview.backUpPath)).exists())
				preview.handler.sendEmptyMessage(2);
			else
				preview.handler.sendEmptyMessage(3);
		}
	}
}
