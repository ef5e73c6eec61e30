/*
 * Runnable that, once its delay expires, logs and treats the prepare step as cancelled by calling
 * onCancelled.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkBasePrepareActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class PrepareTimeoutTask implements Runnable
{
    final QlinkBasePrepareActivity activity;

    public PrepareTimeoutTask(QlinkBasePrepareActivity prepare)
    {
        activity = prepare;
    }

    @Override
    public void run()
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmekz3ZWsi6LCHY2/wbM08YmscMTma9WUxzjS9AplM2n02g==");
        QlinkAppUtil.Log.info(QlinkBasePrepareActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: TimeoutTimer running...");
        activity.onCancelled();
        // timeoutTask is cleared after onCancelled, so the field no longer points at this finished
        // task.
        activity.timeoutTask = null;
    }
}
