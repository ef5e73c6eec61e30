/*
 * Holds scroll state for a BaseWhatASmoothAdapter: a pending Runnable plus paused and running
 * flags, read and written only through static accessors. Each setter returns the value it stored,
 * so the call can sit inside an expression.
 */
package unnamed;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

public class SmoothScrollHelper
{
    final BaseWhatASmoothAdapter adapter;

    private Runnable pendingTask;

    private boolean paused;

    private boolean running;

    /**
     * Both flags start false and no task is pending.
     */
    private SmoothScrollHelper(BaseWhatASmoothAdapter adapter)
    {
        this.adapter = adapter;
        paused = false;
        running = false;
    }

    // Accessor constructor; the second argument is unused.
    public SmoothScrollHelper(BaseWhatASmoothAdapter adapter, SmoothAdapterAccess access)
    {
        this(adapter);
    }

    public static Runnable getPendingTask(SmoothScrollHelper helper)
    {
        return helper.pendingTask;
    }

    /**
     * Returns the task just stored, so a caller can assign and use it in one step.
     */
    public static Runnable setPendingTask(SmoothScrollHelper helper, Runnable task)
    {
        helper.pendingTask = task;
        return task;
    }

    public static boolean isPaused(SmoothScrollHelper helper)
    {
        return helper.paused;
    }

    public static boolean setRunning(SmoothScrollHelper helper, boolean running)
    {
        helper.running = running;
        return running;
    }

    public static boolean isRunning(SmoothScrollHelper helper)
    {
        return helper.running;
    }

    public static boolean setPaused(SmoothScrollHelper helper, boolean paused)
    {
        helper.paused = paused;
        return paused;
    }
}
