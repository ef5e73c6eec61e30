/*
 * Runnable that passes its stored member list to ChatOptionActivity.updateMembers when it runs.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;

import java.util.List;

/*
 * 更新群成员
 */
public class MembersRefresher implements Runnable {
	final ChatOptionActivity activity;
	/**
	 * The list is kept by reference, so changes made to it before run() are what updateMembers
	 * receives.
	 */
	final List members;
	public MembersRefresher(ChatOptionActivity activity, List members) {
		this.activity=activity;
		this.members=members;
	}
	@Override
	public void run() {
		activity.updateMembers(this.members);
	}
}
