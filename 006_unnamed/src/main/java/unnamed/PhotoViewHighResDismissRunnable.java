/*
 * Closes the photo view's loading dialog if it is still showing and the activity is not finishing;
 * it is posted one second after a failed download.
 */
package unnamed;

class PhotoViewHighResDismissRunnable implements Runnable 
{
	final HdImageDownloadCallback parent;
	PhotoViewHighResDismissRunnable(HdImageDownloadCallback parent)
	{
		this.parent = parent;
	}
	@Override
	public void run() 
	{
		if(!parent.activity.isFinishing())
		{
			if(parent.activity.loadingDialog != null && parent.activity.loadingDialog.isShowing())
				parent.activity.loadingDialog.dismiss();
		}
	}
}
