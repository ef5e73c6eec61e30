/*
 * UI-thread runnable that tells the helper's callback the account lookup failed and then drops the
 * callback reference.
 */
package unnamed;

// 调用callback
class LoginHelperFailTask implements Runnable {
	final LoginHelperStListener owner;
	
	LoginHelperFailTask(LoginHelperStListener owner) {
		this.owner = owner;
	}

	public void run() {
		
		// 通知调用者失败
		this.owner.helper.callback.onGetAccountFail();
		this.owner.helper.callback = null;
	}
}
