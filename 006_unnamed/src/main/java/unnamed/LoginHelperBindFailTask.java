/*
 * UI-thread runnable that reports a failure to the helper's callback and then clears the callback
 * reference.
 */
package unnamed;

// 调用callback
class LoginHelperBindFailTask implements Runnable
{
	final LoginHelperBindListener owner;
	
	LoginHelperBindFailTask(LoginHelperBindListener owner) {
		this.owner = owner; 
	}

	public void run() {
		
		// 通知调用者失败
		this.owner.helper.callback.onGetAccountFail();
		this.owner.helper.callback = null;
	}
}
