/*
 * Delayed task that hides the guide's video view again (visibility 8, GONE), reaching it through
 * the touch listener that posted it.
 */
package unnamed;

class UserguideHideTask
  implements Runnable
{
  final UserguideTouchListener listener;
  
  UserguideHideTask(UserguideTouchListener paramUserguideTouchListener)
  {
    this.listener = paramUserguideTouchListener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.videoView.setVisibility(8);
  }
}
