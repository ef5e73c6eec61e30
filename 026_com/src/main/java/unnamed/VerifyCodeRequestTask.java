/*
 * Asks the security-protect processor to issue an authorization verification code for the
 * activity's account info. The task does nothing else.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.belnonor.sdk.accesslayer.SecurityProtectFactory;

/**
  * @ClassName: VerifyCodeRequestTask
  * @Description: 获取验证码的线程
  *         请求授权验证码。
  *
 */
public class VerifyCodeRequestTask implements Runnable{
	BelnoNorSyncActivity	activity;
	
	private VerifyCodeRequestTask(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	/**
	 * As in LoginTask, the listener argument is dropped and only the activity is kept.
	 */
	public VerifyCodeRequestTask(BelnoNorSyncActivity activity, SyncClickListener listener) {
		this(activity);
	}
	
	@Override
	public void run() {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWJWoSazAgwcVdFg0phMjxbso4JXlt1hHXTuUidubLmWtEpyJIx0UrX54rwPz+MVS9");
		// Any value this call returns is not read here.
		SecurityProtectFactory.getSecurityProtectProcessor().requestAuthorizationVerifyCode(BelnoNorSyncActivity.getAccountInfo(activity));
	}

}
