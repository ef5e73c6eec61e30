package unnamed;

import com.tencent.biz.troop.org.TroopOrgEditInfoActivity;
import com.tencent.mobileqq.troop.org.data.OrgMember;
import com.tencent.mobileqq.troop.org.data.TroopOrgDataManager;

/**
 * Stores a changed phone (edit type 3) or position (edit type 4) on the troop organisation's
 * member kept locally, when the member is known.
 */
public class SaveLocalRunnable implements Runnable
{
	private final TroopOrgEditInfoActivity activity;
	private final String text;

	public SaveLocalRunnable(TroopOrgEditInfoActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run()
	{
		TroopOrgDataManager manager = (TroopOrgDataManager) this.activity.app.getManager(135);
		OrgMember member = manager == null ? null : manager.getMember(this.activity.troopUin, this.activity.editUin);
		if (member == null) {
			return;
		}
		if (this.activity.editType == 3) {
			member.phoneNum = this.text;
		} else {
			member.position = this.text;
		}
		manager.queueEntity(member);
	}
}
