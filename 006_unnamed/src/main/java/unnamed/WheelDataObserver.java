/*
 * Redraws the WheelView when its adapter's data changes. onChanged calls invalidateWheel(false)
 * and onInvalidated calls invalidateWheel(true).
 */
package unnamed;

import android.database.DataSetObserver;

import com.tencent.mobileqq.widget.wheel.WheelView;

public class WheelDataObserver
  extends DataSetObserver
{
  final WheelView wheelView;
  
  public WheelDataObserver(WheelView paramWheelView)
  {
    wheelView = paramWheelView;
  }
  
  @Override
  public void onChanged()
  {
    wheelView.invalidateWheel(false);
  }
  
  @Override
  public void onInvalidated()
  {
    wheelView.invalidateWheel(true);
  }
}
