/*
 * Runnable that passes the member list captured at construction to activity.buildMemberList when
 * run, so that call can be posted to a handler.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;

import java.util.List;

public class UpdateMemberListTask
	implements Runnable
{
	final List members;
	final ChatOptionActivity activity;

	public UpdateMemberListTask(ChatOptionActivity activity, List list)
	{
	    super();
	    this.activity = activity;
	    members = list;
	}

	public void run()
	{
	    activity.buildMemberList(members);
	}
}
