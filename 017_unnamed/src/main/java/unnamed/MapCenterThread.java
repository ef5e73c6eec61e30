/*
 * Polls a QQMapView's center on a background thread and reports changes through the view's
 * handler. Each pass clears all pending requests at once and compares the center with the previous
 * pass's. Message 1 is sent on a change while notifyEnabled is set, and message 0 when the center
 * holds still after one was sent and notifyEnabled is clear. With no requests, the thread waits on
 * view.lock, and it exits if the lock is null or the wait is interrupted.
 */
package unnamed;

import com.google.android.maps.GeoPoint;
import com.tencent.mobileqq.widget.QQMapView;

public class MapCenterThread extends Thread{
		final QQMapView view;

		public MapCenterThread(QQMapView view,String name){
			super(name);
			this.view = view;
		}
	    @Override
	    public void run()
	    {
		        while (true){
			        	if(view.pendingRequests <= 0){
			        		// sleep until another center check is requested; stop without a lock or when interrupted
			        		try{
				        		if(view.lock != null){
				        			synchronized(view.lock){
				        				view.pendingRequests = 0;
				        				view.idle = true;
				        				view.lock.wait();
				        				continue;
				        			}
				        		}
			        		}catch (InterruptedException e){}
			        		return;
			        	}
			        	view.idle = false;
			        	// Requests that arrived before this read are folded into this pass.
			        	view.pendingRequests = 0;
			        	GeoPoint cpt = view.getMapCenter();
			        	if(view.lastCenter != null && cpt != null){
			        		// On integer E6 values, a difference below 1 means exactly equal. A
			        		// null previous center, as on the first pass, sends nothing.
			        		if((Math.abs(view.lastCenter.getLatitudeE6()-cpt.getLatitudeE6()) < 1) 
			        			&&(Math.abs(view.lastCenter.getLongitudeE6()-cpt.getLongitudeE6()) < 1)){
				        		if(view.notified && !view.notifyEnabled){
			        				view.notified = false;
			        				if(view.handler != null){
			        					view.handler.sendMessage(view.createCenterMessage(0,cpt));
			        				}
			        			}	
			        		}else if(!view.notified && view.notifyEnabled){
			        			view.notified = true;
			        			if(view.handler != null){
			        				view.handler.sendMessage(view.createCenterMessage(1,cpt));
			        			}
			        		}	        		
			        	}
			        	view.lastCenter = cpt;
	        	}
	    }
	  }
