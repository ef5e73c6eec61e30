package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.filemanager.activity.OnlineFileSessionActivity;

import java.util.TimerTask;

/**
 * Timer task that only posts OnlineFileSessionCheckRunnable to the main looper, creating a new
 * Handler on each run.
 */
public class OnlineFileSessionCheckTask extends TimerTask
{
    final OnlineFileSessionActivity activity;

    public OnlineFileSessionCheckTask(OnlineFileSessionActivity paramOnlineFileSessionActivity)
    {
        this.activity = paramOnlineFileSessionActivity;
    }

    @Override
    public void run()
    {
        // the session check touches the UI, so it runs on the main thread
        new Handler(Looper.getMainLooper()).post(new OnlineFileSessionCheckRunnable(this));
    }
}
