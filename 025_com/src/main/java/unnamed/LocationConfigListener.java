/*
 * Waits for a config result from a ConditionSearchManager and forwards it once to a
 * LocationRequestHandler, together with a location callback. The handler, manager and callback are
 * all held through weak references, so the listener keeps none of them alive. If the handler or
 * the callback has been collected by the time the result arrives, the result is dropped.
 */
package unnamed;

import com.tencent.av.service.IQQServiceLocationCallback;
import com.tencent.mobileqq.app.ConditionSearchManager;

import java.lang.ref.WeakReference;

public class LocationConfigListener implements ConditionSearchManager.IConfigListener
{
	
	private WeakReference ownerRef = null;
	private WeakReference managerRef = null;
	private WeakReference callbackRef = null;
	
	public LocationConfigListener(LocationRequestHandler handler, ConditionSearchManager manager, IQQServiceLocationCallback callback) {
		this.ownerRef = new WeakReference(handler);
		this.managerRef = new WeakReference(manager);
		this.callbackRef = new WeakReference(callback);
			
	}
	
	/**
	 * Replaces the callback that will receive the forwarded result, and the previous one is no
	 * longer referenced.
	 */
	public void setCallback(IQQServiceLocationCallback callback) {
		this.callbackRef = new WeakReference(callback);
	}
	
	public void onConfigResult(final int code, final boolean success) {
		// one-shot listener: detach from the manager before forwarding the result
		final ConditionSearchManager manager = (ConditionSearchManager)managerRef.get();
		if (manager != null) {
			manager.removeListener(this);
		}
		
		// The manager is detached before this check, so a dropped result still leaves no listener
		// registered.
		LocationRequestHandler handler = (LocationRequestHandler)ownerRef.get();
		IQQServiceLocationCallback callback = (IQQServiceLocationCallback)callbackRef.get();
		if(handler != null && callback != null) {
			handler.onConfigReady(success, callback);
		}
	}
}
