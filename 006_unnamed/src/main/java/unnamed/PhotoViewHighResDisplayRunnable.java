/*
 * Completes a high-resolution load on the UI thread for HdImageDownloadCallback, and does nothing
 * once the activity is finishing. It closes the loading dialog if it is showing, then asks the
 * image loader for the cached file of the callback's url. A cached file goes back to the activity
 * through returnSelectedFile. If no file is cached, the callback's failure path runs with this
 * runnable's url and options.
 */
package unnamed;

import android.content.Context;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

class PhotoViewHighResDisplayRunnable implements Runnable 
{
	final HdImageDownloadCallback parent;
	final String url;
	final ImageLoader$Options options;
	PhotoViewHighResDisplayRunnable(HdImageDownloadCallback parent, String url, ImageLoader$Options options)
	{
		this.parent = parent;
		this.url = url;
		this.options = options;
	}
	
	@Override
	public void run() 
	{
		if(!parent.activity.isFinishing())
		{
			if(parent.activity.loadingDialog != null && parent.activity.loadingDialog.isShowing())
				parent.activity.loadingDialog.dismiss();
			
			Context context = BaseApplication.getContext();
			File file =  ImageLoader.getInstance(context).getCachedFile(parent.url);
			if(file != null)
			{
				parent.activity.returnSelectedFile(file);
			}	
			else
			{
				parent.onImageFailed(url, options);
			}
		}
	}
}
