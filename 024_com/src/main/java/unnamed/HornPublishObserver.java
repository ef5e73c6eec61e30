/*
 * Handles the result of publishing a horn for the publish screen. On success it clears the
 * free-horn flag on the shared handler, replaces the shared horn list with the returned items, and
 * finishes the host with result 1. On failure it maps the return code to a toast or to the
 * activity's unavailable state. The publish button is re-enabled after either outcome, and a
 * successful list fetch tells the activity its list changed.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseHornListActivity;
import com.tencent.mobileqq.activity.HornPublishActivity;
import com.tencent.mobileqq.app.NearHornObserver;
import com.tencent.mobileqq.data.HornDetail;

import java.util.Iterator;
import java.util.List;

public class HornPublishObserver extends NearHornObserver
{
    public HornPublishObserver(HornPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPublishHornResult(boolean flag, List list, int i, String s)
    {
        activity.requestContext = s;
        if (flag)
        {
            BaseHornListActivity.mHornHandler.clearFlag("Vip_nearby_freeHorn");
            if (BaseHornListActivity.mHornHandler.hornList != null)
            {
                BaseHornListActivity.mHornHandler.hornList.clear();
                HornDetail horndetail;
                // Clears then refills, so the shared list ends up holding exactly the returned
                // items in their order.
                for (Iterator iterator = list.iterator(); iterator.hasNext(); BaseHornListActivity.mHornHandler.hornList.add(horndetail))
                {
                    horndetail = (HornDetail)iterator.next();
                }

            }
            activity.host.setResult(1);
            activity.host.finish();
        } else
        {
            switch (i)
            {
            case 100351:
                // Code 100351 shows its toast only while a free chance remains; otherwise the
                // screen is switched to its unavailable state.
                if (BaseHornListActivity.mHornHandler.hasFreeChance())
                {
                    activity.host.showToast(R.string.horn_publish_failed_100351);
                } else
                {
                    activity.onPublishUnavailable();
                }
                break;

            case 100353:
                activity.host.showToast(R.string.horn_publish_failed_100353);
                break;

            case 100354:
                activity.host.showToast(R.string.horn_publish_failed_100354);
                break;

            case 100355:
                String s1 = activity.host.getResources().getString(R.string.horn_publish_failed_100355);
                // The toast text is the segment after the first '=' in the reply string, falling
                // back to the resource text: "code=Try later" shows "Try later", while "a=b=c"
                // shows only "b".
                String as[] = s.split("=");
                String s2 = s1;
                if (as.length > 1)
                {
                    s2 = as[1];
                }
                activity.host.showToast(s2);
                break;

            case 210000:
                activity.host.showToast(R.string.horn_publish_failed_210000);
                break;

            case 210001:
                activity.onPublishUnavailable();
                break;

            default:
                activity.host.showToast(R.string.horn_publish_failed);
                break;
            }
        }
        activity.publishButton.setEnabled(true);
    }

    @Override
    protected void onGetHornList(boolean flag, List list, Boolean boolean1, int i, String s)
    {
        if (flag)
        {
            activity.onHornListUpdated();
        }
    }

    final HornPublishActivity activity;
}
