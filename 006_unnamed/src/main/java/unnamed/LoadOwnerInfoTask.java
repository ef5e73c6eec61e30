/*
 * Works out a display name for the troop owner by trying sources in a fixed order, then either
 * posts that name to the activity's handler or asks the friend list to fetch the owner's info. The
 * friend nickname comes first. Next comes the troop member card, whose nick is preferred over
 * name. Only when no card exists does the stored member info count, whose friendnick is preferred
 * over troopnick. alias is set before each message is sent, so the handler can read it as well as
 * message.obj.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DBUtils;

/**
 * Resolves a display name for the owner (ownerUin) and posts it to handler as what 1.
 */
public class LoadOwnerInfoTask implements Runnable
{
    final TroopInfoActivity activity;
    
    public LoadOwnerInfoTask(TroopInfoActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void run()
    {
        String name = ((FriendManager) TroopInfoActivity.getAppForOwnerLookup(activity).getManager("FRIEND_MANAGER"))
                .getNickname(activity.ownerUin);
        // A nickname equal to ownerUin counts as no name, and the member records are searched
        // instead.
        if (!TextUtils.isEmpty(name) && !name.equals(activity.ownerUin))
        {
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            activity.alias = name;
            message.obj = name;
            activity.handler.sendMessage(message);
        }
        else
        {
            String ownername = null;
            TroopMemberCardInfo troopMemberCardInfo= DBUtils.getDBUtils().getMemberCardInfo(
                    TroopInfoActivity.getAppContext(activity), activity.troopUin, activity.ownerUin);
            // A card that exists but has empty nick and name still ends the search here, so member
            // info is not read in that case.
            if (troopMemberCardInfo == null)
            {
                TroopMemberInfo troopMemberInfo = DBUtils.getDBUtils().getMemberInfo(
                        TroopInfoActivity.getMemberInfoContext(activity), activity.troopUin, activity.ownerUin);
                if (troopMemberInfo != null)
                {
                    if (!TextUtils.isEmpty(troopMemberInfo.friendnick))
                    {
                        ownername = troopMemberInfo.friendnick;
                    } else if (!TextUtils.isEmpty(troopMemberInfo.troopnick))
                    {
                        ownername = troopMemberInfo.troopnick;
                    }
                }
            } else
            {
                if (!TextUtils.isEmpty(troopMemberCardInfo.nick))
                {
                    ownername = troopMemberCardInfo.nick;
                } else if (!TextUtils.isEmpty(troopMemberCardInfo.name))
                {
                    ownername = troopMemberCardInfo.name;
                }
            }
            // If no name is found anywhere, the owner's info is asked for instead of posting a name;
            // the observer's onUpdateFriendInfo shows it when it comes.
            if (!TextUtils.isEmpty(ownername))
            {
                Message message = activity.handler.obtainMessage();
                message.what = 1;
                activity.alias = ownername;
                message.obj = ownername;
                activity.handler.sendMessage(message);
            } else
            {
                activity.friendListHandler.requestFriendInfo(activity.ownerUin);
            }
        }
    }
}
