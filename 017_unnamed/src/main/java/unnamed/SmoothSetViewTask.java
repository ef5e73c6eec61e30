/*
 * Binds data to a row view later and then clears the pending runnable in the shared
 * SmoothTaskState. It binds only when data and expectedTag are non-null and the view's tag still
 * equals expectedTag or is null. That leaves alone a view that has meanwhile been retagged for
 * another row.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

public class SmoothSetViewTask
  implements Runnable
{
  final BaseWhatASmoothAdapter adapter;
  final View view;
  final Object data;
  final Object expectedTag;
  final int position;
  final SmoothTaskState state;

  public SmoothSetViewTask(BaseWhatASmoothAdapter paramBaseWhatASmoothAdapter, View paramView, Object paramObject1, Object paramObject2, int paramInt, SmoothTaskState paramSmoothTaskState)
  {
    this.adapter = paramBaseWhatASmoothAdapter;
    this.view = paramView;
    this.data = paramObject1;
    this.expectedTag = paramObject2;
    this.position = paramInt;
    this.state = paramSmoothTaskState;
  }

  @Override
  public void run()
  {
    Object localObject = this.view.getTag();
    if ((this.data != null) && (this.expectedTag != null) && ((this.expectedTag.equals(localObject)) || (localObject == null)))
    {
      this.adapter.bindData(this.view, this.data);
      // After binding, the view's tag becomes tagBase + position.
      this.view.setTag(this.adapter.tagBase + this.position);
    }
    // The pending slot is cleared even when binding was skipped, so the next task can be
    // scheduled.
    SmoothTaskState.setPendingRunnable(this.state, null);
  }
}
