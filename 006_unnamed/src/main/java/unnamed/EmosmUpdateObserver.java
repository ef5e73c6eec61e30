/*
 * Copies server-reported expiry times onto locally stored emoticon packages, and refreshes the
 * package screen when any of them changed.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.app.EmosmObserver;
import com.tencent.mobileqq.data.EmosmResp;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.model.EmoticonManager;

import java.util.List;

public class EmosmUpdateObserver extends EmosmObserver
{
	final EmosmActivity activity;

	public EmosmUpdateObserver(EmosmActivity activity) {
		this.activity = activity;
	}

	public void onUpdate(int type, boolean isSuccess, Object data) {
		// Only successful type 2 updates are handled; data must be an EmosmResp whose list holds
		// packages.
		if ((type == 2) && (isSuccess)) {
			EmoticonManager em = (EmoticonManager)activity.app.getManager("EMOTICON_MANAGER");
			EmosmResp resp = (EmosmResp)data;
			List edata = resp.data;
			try {
				int index = 0;
				boolean refreshFlag = false;
				// Copy changed expiry times onto the locally stored packages
				while (index < edata.size()) {
					EmoticonPackage ep = (EmoticonPackage)edata.get(index);
					// Packages not stored locally are skipped. A stored package is saved only when
					// its expiry differs, for example 100 against 200 becomes 200 and sets
					// refreshFlag.
					EmoticonPackage ref = em.findEmoticonPackage(ep.epId);
					if (ref != null) {
						if (ref.expiretime != ep.expiretime) {
							ref.expiretime = ep.expiretime;
							em.saveEmoticonPackage(ref);
							refreshFlag = true;
						}
					}
					index += 1;
				}
				if (refreshFlag == true) {
					activity.runOnUiThread(activity.reloadTask);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
