/*
 * Gathers troop details for the chat options screen from the DBUtils member tables and the group
 * catalog. The user's own troop name comes from the member card record, or from the member info's
 * troopnick when no card exists. It is then handed to SetMemberNameTask. The task also asks
 * friendListHandler to add the owner to the troop's member list, and it records the troop's
 * catalog name on the activity.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.utils.DBUtils;

import java.util.ArrayList;

/**
 * Loads troop details in the background. The member name view is updated through activity.uiHandler.
 */
public class LoadTroopDataTask
	implements Runnable
{
	final ChatOptionActivity activity;

	public LoadTroopDataTask(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void run()
	{
	    String memberName = null;
	    TroopMemberCardInfo memberCardInfo = DBUtils.getDBUtils().getTroopMemberCardInfo(ChatOptionActivity.getAccountUin(activity), activity.targetUin, ChatOptionActivity.getSelfCard(activity).getUin());
	    // A null card falls back to member info. If both are missing, memberName stays null and
	    // SetMemberNameTask is still posted with null.
	    if(memberCardInfo == null)
	    {
	        TroopMemberInfo memberInfo = DBUtils.getDBUtils().getTroopMemberInfo(ChatOptionActivity.getSelfUin(activity), activity.targetUin, ChatOptionActivity.getSelfMember(activity).getUin());
	        if(memberInfo != null)
	            memberName = memberInfo.troopnick;
	    } else
	    {
	        memberName = memberCardInfo.name;
	    }
	    activity.uiHandler.post(new SetMemberNameTask(this, memberName));
	    java.util.ArrayList memberUinList = new ArrayList();
	    // A one-element list holding only the owner card's uin.
	    memberUinList.add(ChatOptionActivity.getOwnerCard(activity).getUin());
	    activity.friendListHandler.addMembers(activity.troopInfo.troopuin, activity.troopInfo.troopcode, memberUinList);
	    GroupCatalogBean groupCatalog = GroupCatalogTool.getInstance(activity).getCatalogBean(activity, Long.toString(activity.troopInfo.dwGroupClassExt));
	    // catalogName stays unchanged when no catalog bean matches dwGroupClassExt.
	    if(groupCatalog != null)
	        activity.catalogName = groupCatalog.getName();
	}
}
