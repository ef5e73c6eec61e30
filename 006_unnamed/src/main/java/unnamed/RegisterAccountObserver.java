/*
 * Turns registration results into RegisterActivity actions. Most results post handler messages: 1
 * after a success and 5 to show errorMessage. Other results call the activity directly for web and
 * SMS prompts.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.activity.RegisterActivity;

import mqq.observer.AccountObserver;

public class RegisterAccountObserver extends AccountObserver{
    final RegisterActivity activity ;
	
	public RegisterAccountObserver(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRegistAccount(boolean success, RegistStep step,
			RegistResult result, String tip, String number) {
		if (success) {
			if (result == RegistResult.suceess) {
				// Only the sendPassword step stores tip through _access$002 before message 1 is
				// sent.
				if (step == RegistStep.sendPassword)
					RegisterActivity._access$002(activity, tip);
				activity.handler.sendEmptyMessage(1);
			} else if (result == RegistResult.failed) {
				activity.errorMessage = tip;
				activity.handler.sendEmptyMessage(5);
			} else if (result == RegistResult.web) {
				activity.showWebDialog(tip);
			} else if (result == RegistResult.sendSms) {
				activity.showSmsTip(number, tip);
			} else if (result == RegistResult.querySmsBusy || result == RegistResult.receiveSmsBusy) {
				// For the busy results, tip holds a count: 60 sets smsCountdown to 60, zero or
				// less leaves it unchanged, and a non-numeric tip throws NumberFormatException.
				int count = Integer.parseInt(tip);
				if (count > 0)
					activity.smsCountdown = count;
			} else {
				activity.errorMessage = tip;
				// A null or empty tip is replaced by a resource string; message 5 is sent in
				// either case.
				if (activity.errorMessage == null || activity.errorMessage.length() == 0)
						activity.errorMessage = activity.getResources().getString(2131494999);
						activity.handler.sendEmptyMessage(5);
			}
		} else {
			// On failure no handler message is sent; the toast and hideLoading run right here.
			Toast.makeText(activity, 2131494660, Toast.LENGTH_SHORT).show();
			activity.hideLoading();
		}
	}
}
