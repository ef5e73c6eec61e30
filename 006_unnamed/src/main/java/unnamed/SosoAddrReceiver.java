/*
 * Keeps the activity's address provider in step with broadcasts: an update type re-initialises it
 * and a clear type clears it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;
import com.tencent.qphone.base.util.QLog;

public class SosoAddrReceiver extends BroadcastReceiver
{
    public SosoAddrReceiver(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without the type extra is treated as an update. Any type other than update
        // or clear is ignored.
        int type = intent.getIntExtra("com.tencent.receiver.soso.type", SosoSrvAddrProvider.ACTION_SOSO_TYPE_UPDATE);
        if (type == SosoSrvAddrProvider.ACTION_SOSO_TYPE_UPDATE)
        {
            if (QLog.isColorLevel()) QLog.d("QQBrowser", 2, "soso receiver ACTION_SOSO_TYPE_UPDATE");
            activity.initSosoSrvAddrProvider();
        }
        else if (type == SosoSrvAddrProvider.ACTION_SOSO_TYPE_CLEAR)
        {
            if (QLog.isColorLevel()) QLog.d("QQBrowser", 2, "soso receiver ACTION_SOSO_TYPE_CLEAR");
            activity.clearSosoSrvAddrProvider();
        }
    }

    final QQBrowserActivity activity;
}
