package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;

public class LoadGroupInfoTask implements Runnable
{
    final TroopInfoActivity activity;
    public LoadGroupInfoTask(TroopInfoActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void run()
    {
        // The cached catalog is reused only when its id equals groupClassId as a string; otherwise
        // it is fetched. A null result posts nothing, and a found one posts its display name to
        // handler as what 2.
        String groupCode = String.valueOf(activity.groupClassId);
        GroupCatalogBean bean =
                GroupCatalogTool.getInstance(activity).loadCachedCatalog();
        if (bean == null || !groupCode.equals(bean.id))
        {
            bean = GroupCatalogTool
                    .getInstance(activity).fetchCatalog(activity, groupCode);
        }
        if (bean != null)
        {
            activity.groupDesc = bean.getDisplayName();
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            message.obj = activity.groupDesc;
            activity.handler.sendMessage(message);
        }
    }
}
