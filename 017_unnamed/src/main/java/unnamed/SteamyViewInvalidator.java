/*
 * Runnable that invalidates the steamy view; SteamyThread posts it through the host view to
 * request redraws.
 */
package unnamed;

import com.tencent.mobileqq.widget.SteamyView;

public class SteamyViewInvalidator implements Runnable{
		    final SteamyView view;

		    public SteamyViewInvalidator(SteamyView view){
		    	this.view = view;
		    }
		    @Override
		    public void run()
		    {
		      view.invalidate();
		    }
		  }
