/*
 * Runs on the main thread, posted by OnlineFileSessionCheckTask. It refreshes
 * OnlineFileSessionActivity's sessions and closes the screen when none remain.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.filemanager.activity.OnlineFileSessionActivity;

class OnlineFileSessionCheckRunnable
    implements Runnable
{
    final OnlineFileSessionCheckTask task;

    OnlineFileSessionCheckRunnable(OnlineFileSessionCheckTask paramOnlineFileSessionCheckTask)
    {
        this.task = paramOnlineFileSessionCheckTask;
    }

    @Override
    public void run()
    {
        // Everything here depends on updateSessions returning true. When it returns false, nothing
        // is redrawn and the screen stays open even if no session is left.
        if (OnlineFileSessionActivity._access$100(this.task.activity).getOnlineFileSessionCenter().updateSessions(OnlineFileSessionActivity._access$000(this.task.activity), 1))
        {
            OnlineFileSessionActivity._access$200(this.task.activity).notifyDataSetChanged();
            // close the screen once no session is left
            if (OnlineFileSessionActivity._access$100(this.task.activity).getOnlineFileSessionCenter().getSessionCount(OnlineFileSessionActivity._access$000(this.task.activity)) == 0)
            {
                Intent localIntent = new Intent();
                // -1 is Activity.RESULT_OK; the Intent carries no extras.
                this.task.activity.setResult(-1, localIntent);
                this.task.activity.finish();
            }
        }
    }
}
