/*
 * Passes the open-id lookup result to ShareActivity.onOpenIdLoaded, logging each step. A failed
 * lookup passes null, so the activity must handle a null OpenID.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.biz.common.util.OpenIdObserver;
import com.tencent.mobileqq.data.OpenID;
import com.tencent.qphone.base.util.QLog;

public class OpenIdCallback extends OpenIdObserver {

	final ShareActivity activity;
	
	public OpenIdCallback(ShareActivity activity) {
		this.activity = activity;
	}
	
	  protected void onGetOpenId(boolean success, OpenID openID) {
		  QLog.i("ShareActivity", 2, "openIdObserver result==============");
	      if (success) {
	    	  QLog.i("ShareActivity", 2, "openIdObserver" + openID.openID);
	        activity.onOpenIdLoaded(openID);
	      } else {
	    	  QLog.i("ShareActivity", 2, "openIdObserver fail");
	        activity.onOpenIdLoaded(null);
	      }
	    }

}
