/*
 * Defers a text update. When run, it passes its adapter, view, text, position and shared
 * SmoothTaskState to BaseWhatASmoothAdapter.applyText, so the update can be posted now and applied
 * later.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

public class SmoothSetTextTask
  implements Runnable
{
  final BaseWhatASmoothAdapter adapter;
  final View view;
  final String text;
  final int position;
  final SmoothTaskState state;

  public SmoothSetTextTask(BaseWhatASmoothAdapter paramBaseWhatASmoothAdapter, View paramView, String paramString, int paramInt, SmoothTaskState paramSmoothTaskState)
  {
    this.adapter = paramBaseWhatASmoothAdapter;
    this.view = paramView;
    this.text = paramString;
    this.position = paramInt;
    this.state = paramSmoothTaskState;
  }

  @Override
  public void run()
  {
    BaseWhatASmoothAdapter.applyText(this.adapter, this.view, this.text, this.position, this.state);
  }
}
