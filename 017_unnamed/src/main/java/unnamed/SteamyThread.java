/*
 * Thread that every 30 ms posts the view's invalidator to its host view when new particles exist
 * or an emitting visible view should emit. It clears the invalidator once the view stops.
 */
package unnamed;

import com.tencent.mobileqq.widget.SteamyView;

public class SteamyThread extends Thread{
		final SteamyView view;

		public SteamyThread(SteamyView view){
			this.view = view;
		}
		@Override
		public void run()
		{
			while(!SteamyView.isStopped(view)){
				boolean b = view.steamEnabled && SteamyView.isVisibleToUser(view) ? SteamyView.shouldEmit(view) : false;
				if((SteamyView.hasNewParticles(view) || b) != false){
					view.hostView.post(view.invalidator);
				}
				try{
					Thread.sleep(30L);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
			view.invalidator = null;
		}
	  }
