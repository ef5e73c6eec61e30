package unnamed;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.mobileqq.troop.org.pb.TroopOrgProtocolManager;

/**
 * The answer to a troop member's position change: when taken, the position is saved locally and
 * the editor closes with it; otherwise the editor stays and says it failed.
 */
public class PositionUpdateCallback implements TroopOrgProtocolManager.ModifyListener
{
	private final TroopOrgEditInfoActivity activity;
	private final TroopOrgProtocolManager manager;
	private final String position;

	public PositionUpdateCallback(TroopOrgEditInfoActivity activity, TroopOrgProtocolManager manager, String position)
	{
		this.activity = activity;
		this.manager = manager;
		this.position = position;
	}

	@Override
	public void onResult(final boolean isSuccess)
	{
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				TroopOrgEditInfoActivity a = PositionUpdateCallback.this.activity;
				a.hideWaitingDialog();
				if (isSuccess)
				{
					a.saveToLocal(PositionUpdateCallback.this.position);
					// the text goes back to the editor's caller (SaveInfoRunnable) once the dialog is gone
					a.handler.post(new SaveInfoRunnable(a));
				}
				else
				{
					a.showToast("编辑职务失败，请稍后再试!", 1);
				}
			}
		});
	}
}
