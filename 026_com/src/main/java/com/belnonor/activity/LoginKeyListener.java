package com.belnonor.activity;

import com.belnonor.logic.LoginLogic.ILoginKeyListener;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.ThreadManager;
import unnamed.PostLoginSyncTask;

class LoginKeyListener implements ILoginKeyListener{
	
	LoginTask	loginTask;
	
	LoginKeyListener(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void onLoginResult(boolean success) {
		PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHW06g/OPx+besotglksmSP9RBz0GQgegmwsfwq1YVSLvuKIwj89jQ7CQzEpnjLsb8Q+woVMRrDS0+vmEiprbLggbhg36kII4w2pYMVK0dpELpMUd/nTF9jNCJFD9hr9wfqgEGUUU4mxZA=");
		// On failure nothing is scheduled and no message is sent to the UI.
		if(success){
			// The follow-up sync task runs on its own background thread, not on the login
			// callback's thread.
			ThreadManager.a(new PostLoginSyncTask(loginTask.activity,null),null, true);
		}
	}

}
