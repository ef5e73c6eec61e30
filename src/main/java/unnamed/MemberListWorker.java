package unnamed;

import java.util.List;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

/**
 * Makes the member list that OpenTroopMemberListObserver was given into the screen's rows off the
 * main thread (each member's entry, in AliasComparator's order); then the screen shows them and
 * takes its loading indicator away.
 */
public class MemberListWorker implements Runnable
{
	final OpenTroopMemberListObserver observer;
	private final List members;

	public MemberListWorker(OpenTroopMemberListObserver observer, List members)
	{
		this.observer = observer;
		this.members = members;
	}

	@Override
	public void run()
	{
		final OpenTroopMemberListActivity activity = this.observer.activity;
		final List entries = activity.toEntries(this.members);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				activity.showMembers(entries);
				activity.dismissLoading();
			}
		});
	}
}
