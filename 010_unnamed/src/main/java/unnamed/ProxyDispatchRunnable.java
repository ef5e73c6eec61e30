/*
 * Carries one event to ProxyObserver.dispatchCall when update posts it to the main looper.
 */
package unnamed;

class ProxyDispatchRunnable implements Runnable {
	
    final ProxyObserver observer;
    final Object data;
    
    ProxyDispatchRunnable(ProxyObserver obs, Object dat) {
    	observer = obs;
    	data = dat;
    }
    
    @Override
    public void run() {
    	observer.dispatchCall(data);
    }
}
