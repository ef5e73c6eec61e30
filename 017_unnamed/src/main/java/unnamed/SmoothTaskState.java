/*
 * Shared state for the smooth-adapter tasks: the runnable now pending, plus loading and cancelled
 * flags. Reads and writes go through static methods that take the state object, and each setter
 * returns the value it stored.
 */
package unnamed;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

public class SmoothTaskState
{
  private Runnable pendingRunnable;
  final BaseWhatASmoothAdapter adapter;
  private boolean loading = false;
  private boolean cancelled = false;

  private SmoothTaskState(BaseWhatASmoothAdapter paramBaseWhatASmoothAdapter)
  {
    this.adapter = paramBaseWhatASmoothAdapter;
  }

  /**
   * The SmoothSetViewTask argument is ignored; it only selects this public constructor over the
   * private one.
   */
  public SmoothTaskState(BaseWhatASmoothAdapter paramBaseWhatASmoothAdapter, SmoothSetViewTask paramSmoothSetViewTask)
  {
    this(paramBaseWhatASmoothAdapter);
  }

  public static Runnable getPendingRunnable(SmoothTaskState paramSmoothTaskState)
  {
    return paramSmoothTaskState.pendingRunnable;
  }

  /**
   * SmoothSetViewTask.run passes null here when it finishes, freeing the slot.
   */
  public static Runnable setPendingRunnable(SmoothTaskState paramSmoothTaskState, Runnable paramRunnable)
  {
    paramSmoothTaskState.pendingRunnable = paramRunnable;
    return paramRunnable;
  }

  public static boolean isLoading(SmoothTaskState paramSmoothTaskState)
  {
    return paramSmoothTaskState.loading;
  }

  public static boolean setCancelled(SmoothTaskState paramSmoothTaskState, boolean paramBoolean)
  {
    paramSmoothTaskState.cancelled = paramBoolean;
    return paramBoolean;
  }

  public static boolean isCancelled(SmoothTaskState paramSmoothTaskState)
  {
    return paramSmoothTaskState.cancelled;
  }

  public static boolean setLoading(SmoothTaskState paramSmoothTaskState, boolean paramBoolean)
  {
    paramSmoothTaskState.loading = paramBoolean;
    return paramBoolean;
  }
}
