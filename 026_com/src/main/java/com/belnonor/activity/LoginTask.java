/*
 * Runs a login check on whichever thread executes it, passing the activity's application context
 * and its two account values to a new LoginLogic. Results come back through a LoginKeyListener
 * that wraps this task, not through a return value.
 */
package com.belnonor.activity;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.logic.LoginLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;
import unnamed.SyncClickListener;

/**
  * @ClassName: LoginTask
  * @Description: 登录的线程
  *         登录，获取到登录key后开始后续同步
  *
 */
public class LoginTask implements Runnable{
	
	BelnoNorSyncActivity	activity;
	
	private LoginTask(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	/**
	 * The listener argument is ignored, and only the activity is kept.
	 */
	public LoginTask(BelnoNorSyncActivity activity, SyncClickListener listener) {
		this(activity);
	}

	@Override
	public void run() {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHW06g/OPx+besotglksmSP9RBz0GQgegmwsfwq1YVSLvuKIwj89jQ7Ccf/RE3t3PLo");
		LoginLogic loginLogic = new LoginLogic();
		loginLogic.setLoginKeyListener(new LoginKeyListener(this));
		loginLogic.checkAndLogin(activity.getApplicationContext(), BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondaryAccount(activity));
	}

}
