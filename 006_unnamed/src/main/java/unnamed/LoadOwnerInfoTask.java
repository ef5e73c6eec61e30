package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DBUtils;

/**
 * Resolves a display name for classLayout and posts it to groupClassId as what 1.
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
                .getFriendNickname(activity.classLayout);
        // A friend nickname is used only when it is non-empty and differs from the uin itself.
        if (!TextUtils.isEmpty(name) && !name.equals(activity.classLayout))
        {
            Message message = activity.groupClassId.obtainMessage();
            message.what = 1;
            activity.groupOptionLayout = name;
            message.obj = name;
            activity.groupClassId.sendMessage(message);
        }
        else
        {
            // Fallback order is the member card nick, then the card name. Member info is read only
            // when there is no card, trying friendnick first and then troopnick.
            String ownername = null;
            TroopMemberCardInfo troopMemberCardInfo= DBUtils.getDBUtils().getMemberCardInfo(
                    TroopInfoActivity.getAppContext(activity), activity.ownerLayout, activity.classLayout);
            if (troopMemberCardInfo == null)
            {
                TroopMemberInfo troopMemberInfo = DBUtils.getDBUtils().getMemberInfo(
                        TroopInfoActivity.getMemberInfoContext(activity), activity.ownerLayout, activity.classLayout);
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
            // If no name is found anywhere, the face for classLayout is loaded instead of posting
            // a name.
            if (!TextUtils.isEmpty(ownername))
            {
                Message message = activity.groupClassId.obtainMessage();
                message.what = 1;
                activity.groupOptionLayout = name;
                message.obj = ownername;
                activity.groupClassId.sendMessage(message);
            } else
            {
                activity.faceImage.loadFace(activity.classLayout);
            }
        }
    }
}
