/*
 * Applies friend-list callbacks to the troop info screen by writing into the activity's fields and
 * then calling its refresh methods, or by showing a toast. The two callbacks that carry troop
 * data, the info result and a search result, go through loadFromTroopInfo and then refreshAll.
 * Only the info result also recomputes userRole. The owner-name callback answers the friend info
 * request that is made when no owner name is found locally.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.QQToast;

/**
 * Updates the troop info screen from friend-list callbacks. Each callback is ignored unless it
 * concerns the troop in troopUin or the owner in ownerUin.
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
        // troopUin must hold a decimal number, or parseLong throws. Only result code 0 is
        // accepted.
        if (Long.parseLong(activity.troopUin) == l && i == 0)
        {
            activity.location = s;
            activity.refreshLocationRow();
        }
    }
    
    protected void onUpdateFriendInfo(String uin, boolean success)
    {
        // The nickname is read again from the friend manager rather than taken from the callback;
        // an empty one leaves alias and the shown name unchanged.
        if ((!success)||(!uin.equals(activity.ownerUin)))
        {
            return;
        }
        else
        {
            String nickname = ((FriendManager)activity.app.getManager("FRIEND_MANAGER"))
              .getNickname(activity.ownerUin);
            if (!TextUtils.isEmpty(nickname))
            {
                activity.alias = nickname;
                activity.setOwnerName(nickname);
            }
            return;
        }
    }
    
    protected void onGetTroopInfoResult(boolean success, String troopUin)
    {
        // troopUin is null-checked before equals; a failed result or another troop's uin ends the
        // call.
        if (!success
                || (activity.troopUin == null)|| !activity.troopUin.equals(troopUin))
        {
            return;
        }
        // The troop info comes from the friend manager by uin, not from the callback; a null
        // result skips both the load and the refresh.
        TroopInfo troopInfo = ((FriendManager) activity.app
                .getManager("FRIEND_MANAGER")).getTroopInfo(troopUin);
        if (troopInfo != null)
        {
            activity.loadFromTroopInfo(troopInfo);
            String myUin = activity.app.getCurrentAccountUin();
            // userRole starts at 2. It becomes 1 when the current account equals ownerUin or
            // appears in Administrator, which is split on '|' and compared ignoring case. Example:
            // "111|222" with account 222 gives 1.
            activity.userRole = 2;
            // ownerUin is read after loadFromTroopInfo, so the test uses whatever that call leaves
            // in it.
            if (myUin.equals(activity.ownerUin))
            {
                activity.userRole = 1;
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
                                activity.userRole = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // refreshAll runs last so it sees both the loaded data and the new role.
            activity.refreshAll();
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
        if (troopInfo.troopuin.equals(activity.troopUin))
        {
            // Only result 0 loads the troop, and any other value does nothing; userRole is not
            // recomputed here.
            switch (result)
            {
                default:
                    break;
                case 0:
                    activity.loadFromTroopInfo(troopInfo);
                    activity.refreshAll();
                    break;
            }
        }
    }
    
    protected void onUpdateTroopHead(boolean success, String num)
    {
        // Failed results and an unset troopUin are dropped before the equals test.
        if ((!success)|| activity.troopUin == null)
        {
            return;
        }
        if (activity.troopUin.equals(num))
        {
            // The troop's face is looked up by troopUin, then set as the background of faceImage.
            Drawable cachedDrawable = activity.app
                    .getTroopFaceDrawable(activity.troopUin);
            activity.faceImage.setBackgroundDrawable(cachedDrawable);
        }
    }
    
    protected void onModifyTroopInfo(boolean success, TroopInfo troopInfo)
    {
        // Any non-null troopInfo shows a toast, whichever troop it names, and a null one shows
        // nothing. The 0 passed is the duration argument, and the toast is placed using the title
        // bar height.
        if (troopInfo != null)
        {
            if (success)
            {
                QQToast.makeText(activity,
                        activity.getString(R.string.troop_modify_success), 0)
                        .show(activity.getTitleBarHeight());
            } else
            {
                QQToast.makeText(activity,
                        activity.getString(R.string.troop_modify_fail), 0)
                        .show(activity.getTitleBarHeight());
            }
        }
    }
}
