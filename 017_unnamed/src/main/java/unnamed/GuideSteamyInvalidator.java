/*
 * Runnable that invalidates the guide view; worker threads post it through the host view to
 * request a redraw.
 */
package unnamed;

import com.tencent.mobileqq.widget.SteamyViewForGuide;

public class GuideSteamyInvalidator implements Runnable{
	  final SteamyViewForGuide view;

	  public GuideSteamyInvalidator(SteamyViewForGuide view){
		  this.view = view;
	  }
	  @Override
	  public void run()
	  {
		  view.invalidate();
	  }
}
