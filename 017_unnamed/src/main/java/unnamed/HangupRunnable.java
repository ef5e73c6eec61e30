/*
 * Hangs up the call with the activity's peer, reaching the activity through the listener that
 * created this runnable.
 */
package unnamed;

class HangupRunnable implements Runnable {
	HangupRunnable(HangupOkListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void run() {
    	listener.activity.videoController.hangupCall(listener.activity.peerUin);
    }
    
    final HangupOkListener listener;
}
