package unnamed;

import android.os.Bundle;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager;

import mqq.observer.BusinessObserver;

/**
 * The answer to a troop member's phone change (OidbSvc.0x8fc): when taken, the phone is saved
 * locally and the editor closes with it; otherwise the editor stays and says it failed.
 */
public class PhoneUpdateObserver implements BusinessObserver
{
	private final TroopOrgEditInfoActivity activity;
	private final String phone;

	public PhoneUpdateObserver(TroopOrgEditInfoActivity activity, String phone)
	{
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onReceive(int type, final boolean isSuccess, final Bundle bundle)
	{
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				TroopOrgEditInfoActivity a = PhoneUpdateObserver.this.activity;
				a.hideWaitingDialog();
				if (isSuccess && TroopOrgProtocolManager.isOidbSuccess(bundle))
				{
					a.saveToLocal(PhoneUpdateObserver.this.phone);
					// the text goes back to the editor's caller (SaveInfoRunnable) once the dialog is gone
					a.handler.post(new SaveInfoRunnable(a));
				}
				else
				{
					a.showToast("编辑电话失败，请稍后再试!", 1);
				}
			}
		});
	}
}
