/*
 * Keeps one process-wide integer state updated from incoming command bundles, and calls the
 * registered listener when the value changes.
 */
package cooperation.velnelia;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives state values under the command name "velnelia.notify_state"; state and listener are
 * static, so every instance shares them.
 */
public class VelneliaRemoteCommand
  extends RemoteCommand
{
  private static final AtomicInteger currentState = new AtomicInteger();
  private static VelneliaRemoteCommand.OnStateChangeListener stateListener;
  
  public VelneliaRemoteCommand()
  {
    super("velnelia.notify_state");
  }
  
  @Override
  public Bundle invoke(Bundle paramBundle, RemoteCommand.OnInvokeFinishLinstener paramOnInvokeFinishLinstener)
  {
    // If the bundle has no "param_state" key, the current value is the default, so the call
    // changes nothing.
    int state = paramBundle.getInt("param_state", currentState.get());
    // Only a different value updates the state and fires the callback, so repeating the same state
    // notifies no one.
    if (state != currentState.get())
    {
      currentState.set(state);
      if (stateListener != null) {
        stateListener.onStateChanged(currentState.get());
      }
    }
    return new Bundle();
  }
  
  public void setStateListener(VelneliaRemoteCommand.OnStateChangeListener paramOnStateChangeListener)
  {
    // Replaces the single shared listener for every instance; passing null turns notification off.
    stateListener = paramOnStateChangeListener;
  }
  
  public static abstract interface OnStateChangeListener
  {
    public abstract void onStateChanged(int paramInt);
  }
}
