/*
 * UI-thread runnable that hands the account and session key to the helper's callback as a success,
 * then clears the callback reference.
 */
package unnamed;

// 调用callback
class LoginHelperSuccessTask implements Runnable {
	final LoginHelperStListener owner;
	final String account;
	final String sKey;
	
	LoginHelperSuccessTask(LoginHelperStListener owner, String account, String sKey)
	{
		this.owner = owner;
		this.account = account;
		this.sKey = sKey;
	}

	public void run() {
		
		// 通知调用者成功
		this.owner.helper.callback.onGetAccountSuccess(this.account, this.sKey);
		this.owner.helper.callback = null;
	}
}
