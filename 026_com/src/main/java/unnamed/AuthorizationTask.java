/*
 * Submits a verification code for the activity's account info. A result of 0 starts the backup
 * with the account and secondary account. Any other value posts message 9 to the activity's
 * handler, and SyncHandler answers it by resetting to idle and showing a wrong-password toast.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.belnonor.sdk.accesslayer.SecurityProtectFactory;

/**
  * @ClassName: AuthorizationTask
  * @Description: 验证的线程
  *         用验证码授权，成功后开始同步，失败则通知界面。
  *
 */
public class AuthorizationTask implements Runnable {
	BelnoNorSyncActivity activity;
	/**
	 * The code is forwarded exactly as given; no check is made on its content.
	 */
	private String code = "";

	public AuthorizationTask(BelnoNorSyncActivity activity, String code) {
		this.activity = activity;
		PreciseLogCat_raven.a().a("kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWUEyF7GpuBhWlT1/7ybiSkSmiLX63ld4PhpORlUE0/AV6plFDT9vU74wqUWNbkr82RTdakV+xUKwqf3SZ/efweAqLrhcPte54") ;
		this.code = code;
	}
	
	@Override
	public void run() {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWUEyF7GpuBhWlT1/7ybiSkSmiLX63ld4PiiMI/PY0OwnH/0RN7dzy6A==");
		int result = SecurityProtectFactory.getSecurityProtectProcessor().authorization(BelnoNorSyncActivity.getAccountInfo(activity), code);
		if (result == 0 ) {
			BelnoNorSyncActivity.dispatchBeginBackup(activity, BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondaryAccount(activity));
		}else{
			BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(9);
		}
	}

}
