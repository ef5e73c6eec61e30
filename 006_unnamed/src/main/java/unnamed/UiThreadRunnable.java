/*
 * When run with code 10 or 21, asks the album tab that is currently showing to refresh. It then
 * sets the shared static needUpdateOnTabChange flag.
 */
package unnamed;

import com.syteria.component.util.QZLog;
import com.syteria.ui.homepage.album.HomePageAlbumActivity;

public class UiThreadRunnable implements Runnable {
	
	final HomePageAlbumActivity activity;
	final int tabIndex;
	
	public UiThreadRunnable(HomePageAlbumActivity activity,int tabIndex){
		this.activity=activity;
		this.tabIndex=tabIndex;
	}
	
	@Override
	public void run()
	{
		try
		{
			switch (tabIndex)
			{
			// Code 10 falls through to 21, so both take the same path; any other code does
			// nothing.
			case 10:
                
            case 21:
                switch(activity.currentTab)
                {
                case 0:
                    if (activity.albumListActivity != null)
                    {
                        // A null child activity skips the refresh, but the static flag is still
                        // set.
                        activity.albumListActivity.scheduleRefresh(0L);
                    }
                    HomePageAlbumActivity.needUpdateOnTabChange = true;
                    break;
                case 1:
                    if (activity.albumRecentActivity != null)
                    {
                    	activity.albumRecentActivity.scheduleRefresh(0L);
                    }
                    HomePageAlbumActivity.needUpdateOnTabChange = true;
                    break;
                default:
                    break;
                }
            	break;
			default:
				break;
			}
		}
		catch (Exception ex)
		{
			// Exceptions are logged rather than rethrown.
			QZLog.e("QZLog", "com.syteria.activities.base.QZoneTabTitleActivity onNotify() Exception" + ex.getMessage());
		}
	}

}
