/*
 * Task that calls the history's reloadDelayed when run; whoever posts it decides when.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;

public class ReloadRunnable implements Runnable
{
    final ChatHistory history;

    public ReloadRunnable(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        history.reloadDelayed();
    }
}
