/*
 * Forwards only thread-monitor-end notifications with method type 10 to
 * FrameMonitor.resetFrameState and ignores every other type.
 */
package unnamed;

import mqq.util.AbstractUnifiedMonitor;

class MonitorThreadCallback
  implements AbstractUnifiedMonitor.ThreadMonitorCallback
{
  final FrameMonitor frameMonitor;
  
  MonitorThreadCallback(FrameMonitor paramFrameMonitor)
  {
    frameMonitor = paramFrameMonitor;
  }
  
  @Override
  public void onThreadMonitorEnd(int methodType)
  {
    if (methodType == 10) {
      frameMonitor.resetFrameState();
    }
  }
}
