package unnamed;

import android.app.Activity;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.biz.troop.org.TroopOrgEditPositionActivity;
import com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager;
import com.tencent.mobileqq.troop.org.pb.oidb_0x591$PositionInfo;

import java.util.List;

/**
 * Shows the positions the server offers as tips on the position editor (either version of it); a
 * failed request shows none.
 */
public class PositionListCallback implements TroopOrgProtocolManager.PositionListListener
{
	private final Activity activity;

	public PositionListCallback(TroopOrgEditPositionActivity activity)
	{
		this.activity = activity;
	}

	public PositionListCallback(TroopOrgEditInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(final boolean isSuccess, final List<oidb_0x591$PositionInfo> positions)
	{
		// the answer may come on the servlet's thread; the tips are views
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Activity a = PositionListCallback.this.activity;
				if (a.isFinishing()) {
					return;
				}
				if (a instanceof TroopOrgEditInfoActivity) {
					((TroopOrgEditInfoActivity) a).showPositionTips(isSuccess ? positions : null);
				} else {
					TroopOrgEditPositionActivity.showPositionTipsOf((TroopOrgEditPositionActivity) a, isSuccess ? positions : null);
				}
			}
		});
	}
}
