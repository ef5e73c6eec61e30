/*
 * Shows a short toast on the activity when client binding times out, then clears the activity's
 * bindTimeoutTask reference.
 */
package unnamed;

import android.widget.Toast;

class BindTimeoutToastTask
        implements Runnable
{
    final ClientKeyBindTimeoutTask timeoutTask;

    BindTimeoutToastTask(ClientKeyBindTimeoutTask timeoutTask)
    {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.timeoutTask.request.activity, "获取绑定Client超时", 0).show();
        this.timeoutTask.request.activity.bindTimeoutTask = null;
    }
}
