/*
 * Collects location callbacks and, on the next location update, passes the result to each
 * collected callback and then drops them all. A callback added before an update hears about that
 * update once and must be added again for later ones.
 */
package unnamed;

import android.os.RemoteException;

import com.tencent.av.service.IQQServiceLocationCallback;
import com.tencent.av.service.LBSInfo;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationCallbackObserver extends LBSObserver
{
	private List callbacks = null;
	
	public LocationCallbackObserver() {
		this.callbacks = new ArrayList();
	}
	
	public void addCallback(IQQServiceLocationCallback callback) {
		// Null callbacks are ignored, but duplicates are kept, so a callback added twice is
		// notified twice.
		if (callback != null) {
			callbacks.add(callback);
		}
	}
	
	public int getCallbackCount()
	{
		return this.callbacks.size();
	}
	
	@Override
    protected void onLocationUpdate(boolean success, LBSInfo lbs) {
        Iterator callback_iter = this.callbacks.iterator();
        while(callback_iter.hasNext()) {
            try {
                ((IQQServiceLocationCallback)callback_iter.next()).onGetUserLocation(success, lbs);
            }
            catch(RemoteException e) {
                if(QLog.isColorLevel()) {
                    QLog.e("QQServiceForAV", 2, "Call onGetUserLocation fail", e);
                }
            }
        }
        
        // Clearing after the loop makes registrations one-shot.
        this.callbacks.clear();
    }
}
