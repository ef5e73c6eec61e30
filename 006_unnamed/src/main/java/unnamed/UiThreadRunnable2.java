/*
 * Runs one of two UI actions on PhotoViewActivity, chosen by type. 21 posts
 * PhotoViewDelayedRefreshRunnable to run 500 ms later, and 10 stops the pull-to-refresh indicator.
 * Any other value does nothing.
 */
package unnamed;

import com.syteria.component.util.QZLog;
import com.syteria.ui.homepage.album.PhotoViewActivity;

public class UiThreadRunnable2 implements Runnable 
{

	public UiThreadRunnable2(PhotoViewActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	final PhotoViewActivity activity;
	final int type;
	@Override
    public void run() 
    {
		try
		{
            switch(type)
            {
            case 21:            	
        		activity.getHandler().postDelayed(new PhotoViewDelayedRefreshRunnable(this), 500);
            	break;
            case 10:
            	activity.pullToRefreshListView.setRefreshing(false);
            	break;
            }
		}
		catch(Exception ex)
		{
			// Exceptions are logged with their message and are not rethrown.
			QZLog.e("QZLog", "PhotoViewActivity onNotify() Exception" + ex.getMessage());
		}
    }

}
