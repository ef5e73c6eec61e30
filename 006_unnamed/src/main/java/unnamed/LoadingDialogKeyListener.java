/*
 * Key listener for the photo view's loading dialog. Any key event, down or up, arriving while that
 * dialog is showing dismisses it and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class LoadingDialogKeyListener implements DialogInterface.OnKeyListener
{
	public LoadingDialogKeyListener(PhotoViewActivity activity)
	{
		this.activity = activity;
	}
	final PhotoViewActivity activity;
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		boolean result = false;
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
			activity.finish();
			// Returning true consumes the key. When the dialog is null or hidden, false leaves the
			// key to normal handling.
			result = true;
		}
		
		return result;
	}

}
