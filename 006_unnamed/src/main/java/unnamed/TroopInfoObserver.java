package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.QQToast;

/**
 * Updates the troop info screen from friend-list callbacks. Each callback is ignored unless it
 * concerns the troop in ownerLayout or the uin in classLayout.
 */
public class TroopInfoObserver extends FriendListObserver
{
    final TroopInfoActivity activity;
    
    public TroopInfoObserver(TroopInfoActivity yourActivity)
    {
        activity = yourActivity;
    }

    protected void onEditTroopLocationRet(long l, int i, boolean flag,
        String s
    )
    {
        // ownerLayout must hold a decimal number, or parseLong throws. Only result code 0 is
        // accepted.
        if (Long.parseLong(activity.ownerLayout) == l && i == 0)
        {
            TroopInfoActivity.setLocation(activity, s);
            TroopInfoActivity.refreshLocation(activity);
        }
    }
    
    protected void onUpdateFriendInfo(String uin, boolean success)
    {
        if ((!success)||(!uin.equals(activity.classLayout)))
        {
            return;
        }
        else
        {
            String nickname = ((FriendManager)TroopInfoActivity.getApp(activity).getManager("FRIEND_MANAGER"))
              .getFriendNickname(activity.classLayout);
            // An empty nickname leaves the shown owner name unchanged.
            if (!TextUtils.isEmpty(nickname))
            {
                activity.groupOptionLayout = nickname;
                activity.setOwnerName(nickname);
            }
            return;
        }
    }
    
    protected void onGetTroopInfoResult(boolean success, String troopUin)
    {
        if (!success
                || (activity.ownerLayout == null)|| !activity.ownerLayout.equals(troopUin))
        {
            return;
        }
        TroopInfo troopInfo = ((FriendManager) TroopInfoActivity.getAppForTroopInfo(activity)
                .getManager("FRIEND_MANAGER")).getTroopInfo(troopUin);
        if (troopInfo != null)
        {
            activity.loadFromTroopInfo(troopInfo);
            String myUin = TroopInfoActivity.getAppForAccount(activity).getCurrentAccountUin();
            // memberRole starts at 2. It becomes 1 when the current account equals classLayout or
            // appears in Administrator, which is split on '|' and compared ignoring case. Example:
            // "111|222" with account 222 gives 1.
            activity.memberRole = 2;
            if (myUin.equals(activity.classLayout))
            {
                activity.memberRole = 1;
            } else
            {
                String ownerUin = troopInfo.Administrator;
                if (ownerUin != null)
                {
                    String uins[] = ownerUin.split("\\|");// a Regular expression
                    if (uins != null)
                    {
                        for (int i = 0; i < uins.length; i++)
                        {
                            if (uins[i].equalsIgnoreCase(myUin))
                            {
                                activity.memberRole = 1;
                                break;
                            }
                        }
                    }
                }
            }
            activity.initData();
        }
    }
    
    protected void onTroopSearch(boolean success, byte result,
            TroopInfo troopInfo, boolean ignorePhoto)
    {
        if ((!success)|| (troopInfo == null)
            || troopInfo.troopuin == null)
        {
            return;
        }
        if (troopInfo.troopuin.equals(activity.ownerLayout))
        {
            // Only result 0 loads the found troop. Any other result is ignored.
            switch (result)
            {
                default:
                    break;
                case 0:
                    activity.loadFromTroopInfo(troopInfo);
                    activity.initData();
                    break;
            }
        }
    }
    
    protected void onUpdateTroopHead(boolean success, String num)
    {
        if ((!success)|| activity.ownerLayout == null)
        {
            return;
        }
        if (activity.ownerLayout.equals(num))
        {
            // The cached face is looked up with ownerLayout and nameText, then set as the
            // background of the handler field.
            Drawable cachedDrawable = TroopInfoActivity.getImageLoader(activity)
                    .getCachedDrawable(activity.ownerLayout, activity.nameText);
            activity.handler.setBackgroundDrawable(cachedDrawable);
        }
    }
    
    protected void onModifyTroopInfo(boolean success, TroopInfo troopInfo)
    {
        // No toast appears when troopInfo is null, whatever success says.
        if (troopInfo != null)
        {
            if (success)
            {
                QQToast.makeText(activity,
                        activity.getString(2131494116), 0)
                        .show(activity.getTitleBarHeight());
            } else
            {
                QQToast.makeText(activity,
                        activity.getString(2131494117), 0)
                        .show(activity.getTitleBarHeight());
            }
        }
    }
}
